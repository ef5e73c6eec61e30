package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

/** When the upload popup's closing animation ends, the popup is hidden. */
public class PopupAnimationListener implements Animation.AnimationListener {
	final TroopFileBroswerActivity activity;

	public PopupAnimationListener(TroopFileBroswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.popupView.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
