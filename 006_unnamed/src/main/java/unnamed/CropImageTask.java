package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.syteria.view.util.DialogUtils;

class CropImageTask extends AsyncTask<Object, Object, Boolean>
{
	final DialogUtils.LoadingDialog dialog;
	final SaveCropListener owner;

	CropImageTask(SaveCropListener owner, DialogUtils.LoadingDialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground(Object... params)
	{
		return owner.activity.saveCroppedBitmap();
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		dialog.dismiss();
		if (result)
		{
			Intent intent = new Intent();
			// On success, the result intent carries whatever killPictureProcess returns under the
			// key CROP_IMAGE_URL, and then the activity finishes with RESULT_OK.
			intent.putExtra("CROP_IMAGE_URL", owner.activity.killPictureProcess());
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
		}
		else
		{
			owner.activity.toast("裁剪失败，请重试!");
		}
	}
}
