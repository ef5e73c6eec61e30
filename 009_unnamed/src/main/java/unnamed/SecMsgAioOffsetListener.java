/*
 * Finishes the return to typing after the input panel was animated by a given offset. It hides the
 * search and tip views, moves the panel back by that offset, shows and focuses the input view,
 * then flips the activity's mode between 1 and 2 and updates the toggle button's icon and
 * description to match.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class SecMsgAioOffsetListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;
	final int offset;

	public SecMsgAioOffsetListener(SecMsgSessionAIOActivity activity, int offset) {
		this.activity = activity;
		this.offset = offset;
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	public void onAnimationEnd(Animation paramAnimation) {
		SecMsgSessionAIOActivity.getSearchView(this.activity).setVisibility(8);
		this.activity.inputPanel.setAnimation(null);
		this.activity.maskPanel.setAnimation(null);
		// Moves the panel by minus the offset, so an offset of 120 shifts it up 120 pixels.
		this.activity.inputPanel.offsetTopAndBottom(-this.offset);
		this.activity.inputView.setVisibility(0);
		SecMsgSessionAIOActivity.getTipView(this.activity).setVisibility(8);
		this.activity.inputView.requestFocus();
		// Toggle between mode 1 and mode 2
		if (this.activity.modeState.getMode() == 2) {
			this.activity.modeState.setMode(1);
			// The icon and description set here go with mode 1; the else branch sets the pair for
			// mode 2.
			SecMsgSessionAIOActivity.getToggleButton(this.activity).setImageResource(2130840498);
			SecMsgSessionAIOActivity.getToggleButton(this.activity).setContentDescription(this.activity.getString(2131363631));
		} else {
			this.activity.modeState.setMode(2);
			SecMsgSessionAIOActivity.getToggleButton(this.activity).setImageResource(2130840499);
			SecMsgSessionAIOActivity.getToggleButton(this.activity).setContentDescription(this.activity.getString(2131363632));
		}
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
