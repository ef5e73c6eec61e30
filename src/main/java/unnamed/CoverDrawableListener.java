/*
 * Passes the loaded cover's intrinsic size to the activity's UI handler as a MSG_RESIZE_COVER
 * message, so the resize runs on that handler's thread.
 */
package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/** Once the open troop's cover picture has loaded, has the cover fitted to its size. */
public class CoverDrawableListener implements URLDrawable.URLDrawableListener {
	final OpenTroopInfoActivity activity;

	public CoverDrawableListener(OpenTroopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadSuccessed(URLDrawable drawable) {
		// The width goes in arg1 and the height in arg2 of the message.
		activity.uiHandler.obtainMessage(OpenTroopInfoActivity.MSG_RESIZE_COVER, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight()).sendToTarget();
	}

	/**
	 * A failed, cancelled or still-loading cover sends no message.
	 */
	@Override
	public void onLoadFialed(URLDrawable drawable, Throwable cause) {
	}

	@Override
	public void onLoadCanceled(URLDrawable drawable) {
	}

	@Override
	public void onLoadProgressed(URLDrawable drawable, int progress) {
	}
}
