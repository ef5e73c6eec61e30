package unnamed;

import android.os.AsyncTask;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.transfile.AbsDownloader;

/**
 * Shares the shown picture with a friend: makes sure its file is on disk off the UI thread, then
 * opens the forward screen with it.
 */
public class ForwardTask extends AsyncTask<Void, Void, Void>
{
	final ImagePreviewActivity activity;
	final URLDrawable drawable;

	public ForwardTask(ImagePreviewActivity activity, URLDrawable drawable)
	{
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		if (!AbsDownloader.hasFile(drawable.getURL().toString())) {
			drawable.downloadImediatly();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		if (!activity.isFinishing()) {
			activity.forwardImage(drawable, activity.model.getCurrentInfo());
		}
	}
}
