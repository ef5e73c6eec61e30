/*
 * Decodes the image file at the first path argument on a background thread and shows it in the
 * preview's portraitView, or shows a toast when decoding gives no bitmap.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.qphone.base.util.QLog;

public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

	final NewPhotoPreview preview;
	
	 
	public ThumbnailTask(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = null;
		try
	    {
	      // decodeFile returns null for a missing or undecodable file. An OutOfMemoryError is
	      // logged and also gives null, so onPostExecute handles a single failure case.
	      Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
	      bmp = bitmap;
	    }
	    catch (OutOfMemoryError oom)
	    {
	      if (QLog.isColorLevel()) {
	        QLog.e(NewPhotoPreview.TAG, 2, "handlePortrait oom");
	      }
	    }
		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		 
		if (result == null)
	    {
	      Toast.makeText(this.preview, this.preview.getResources().getString(R.string.outsend), Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	    	this.preview.portraitView.setImageBitmap(result);
	    }
	}
}
