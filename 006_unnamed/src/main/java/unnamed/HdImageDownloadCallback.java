/*
 * Receives the outcome of a high-resolution image load for PhotoViewActivity. A finished load for
 * this callback's url is handed to PhotoViewHighResDisplayRunnable on the UI thread. A cancelled
 * load shows a failure message and schedules PhotoViewHighResDismissRunnable. Neither path runs
 * once the activity is finishing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.ui.homepage.album.PhotoViewActivity;

public class HdImageDownloadCallback implements ImageLoader$ImageLoadListener
{
	public HdImageDownloadCallback(PhotoViewActivity activity, String url) {
		this.url = "";
		this.activity = activity;
		this.url = url;
	}

	final PhotoViewActivity activity;
	/**
	 * This is the url the callback waits for. onLoaded ignores results for any other url, and the
	 * display runnable reads it to find the cached file.
	 */
	String url;
	/**
	 * A cancelled load is handled exactly like a failed one (the loader reports both here).
	 */
	@Override
	public void onCancelled(String arg0, ImageLoader$Options arg1) 
	{
		onImageFailed(arg0, arg1);
	}
	@Override
	public void onStart(String arg0, ImageLoader$Options arg1)
	{
	}
	// The loader reports a failed load through onCancelled.
	public void onImageFailed(String arg0, ImageLoader$Options arg1) 
	{
		if(!activity.isFinishing())
		{
			activity.showLoadingDialog("下载高清大图失败, 请稍后再试");
			// PhotoViewHighResDismissRunnable is posted on the activity's handler to run 1000 ms
			// after the message appears.
			activity.handler.postDelayed(new PhotoViewHighResDismissRunnable(this), 1000);
		}
	}
	@Override
	public void onLoaded(String arg0, Drawable arg1, ImageLoader$Options arg2)
	{
		if(!activity.isFinishing() && arg0 != null && arg0.equals(url))
		{
			activity.runOnUiThread(new PhotoViewHighResDisplayRunnable(this, arg0, arg2));
		}
	}
	@Override
	public void onProgress(String arg0, float arg1, ImageLoader$Options arg2) 
	{
		
	}
}
