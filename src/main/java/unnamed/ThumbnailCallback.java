/*
 * Receives a frame bitmap and sets it as the background of the view's surface. The background is
 * set through the window activity's runOnUiThread, so the surface is touched on the UI thread
 * whatever thread delivers the frame.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/** The frame where a video was paused: shown on the video's surface, which goes dark while paused. */
public class ThumbnailCallback implements FileManagerUtil.VideoThumbCallback {
	private final LocalVideoFileView view;

	public ThumbnailCallback(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void onThumbCreated(final Bitmap frame) {
		final Activity activity = LocalVideoFileView.getWindowActivity(this.view);
		// A null frame or a null activity means nothing is shown.
		if (frame == null || activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The surface is looked up again when the runnable runs, because it may be null by
				// then.
				SurfaceView surface = LocalVideoFileView.getSurfaceView(view);
				if (surface != null) {
					surface.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), frame));
				}
			}
		});
	}
}
