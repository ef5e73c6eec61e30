package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/**
 * Waits for the open troop's list to have its size, then (once) fits the cover to a cover
 * picture that had loaded before the list could be measured.
 */
public class OpenTroopPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final OpenTroopInfoActivity activity;

	public OpenTroopPreDrawListener(OpenTroopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (activity.listView.getHeight() <= 0) {
			return true;
		}
		activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
		Drawable cover = activity.headerCoverImage.getBackground();
		if (cover instanceof URLDrawable && ((URLDrawable) cover).getStatus() == URLDrawable.SUCCESSED) {
			activity.uiHandler.obtainMessage(OpenTroopInfoActivity.MSG_RESIZE_COVER, cover.getIntrinsicWidth(),
					cover.getIntrinsicHeight()).sendToTarget();
		}
		return true;
	}
}
