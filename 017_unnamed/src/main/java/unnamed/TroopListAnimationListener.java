/*
 * At the end of an animation, clears it from the troop list's content view, moves that view
 * vertically by the stored offset and requests layout; start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

public class TroopListAnimationListener implements Animation.AnimationListener {
	final TroopListActivity activity;
	final int offset;

	public TroopListAnimationListener(TroopListActivity _activity, int _offset) {
		activity = _activity;
		offset = _offset;
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	public void onAnimationEnd(Animation paramAnimation) {
		activity.contentView.setAnimation(null);
		// A positive offset moves the view down and a negative one moves it up.
		activity.contentView.offsetTopAndBottom(offset);
		activity.contentView.requestLayout();
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
