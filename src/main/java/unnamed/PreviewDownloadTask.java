package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;

/**
 * Started once the preview's enter animation is over: finds out whether the raw (original) photo
 * is on disk already, then shows the raw-photo button when one may still be fetched, and starts
 * the download of the shown picture if it is not loaded.
 */
public class PreviewDownloadTask extends AsyncTask<Void, Void, Boolean>
{
	final ImagePreviewActivity activity;
	final ImageInfo info;

	public PreviewDownloadTask(ImagePreviewActivity activity, ImageInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return Boolean.valueOf(ImagePreviewActivity.hasDiskCache(activity, info, 131075));
	}

	@Override
	protected void onPostExecute(Boolean rawCached)
	{
		if (isCancelled() || activity.isFinishing()) {
			return;
		}
		activity.updateRawPhotoButton(info, rawCached.booleanValue());
		View shown = activity.gallery.getSelectedView();
		if (shown instanceof ImageView && ((ImageView)shown).getDrawable() instanceof URLDrawable) {
			URLDrawable drawable = (URLDrawable)((ImageView)shown).getDrawable();
			if (drawable.getStatus() != 1) {
				drawable.startDownload();
			}
		}
	}
}
