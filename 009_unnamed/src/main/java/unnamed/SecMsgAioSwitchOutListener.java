/*
 * Leaves the tip display and returns to typing. The search view is hidden when the animation
 * starts; at its end the panel animations are detached, the tip is hidden, and the input is shown
 * and focused.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class SecMsgAioSwitchOutListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public SecMsgAioSwitchOutListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation paramAnimation) {
		SecMsgSessionAIOActivity.getSearchView(this.activity).setVisibility(8);
	}

	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.inputPanel.setAnimation(null);
		this.activity.maskPanel.setAnimation(null);
		SecMsgSessionAIOActivity.getTipView(this.activity).setVisibility(8);
		this.activity.inputView.setVisibility(0);
		this.activity.inputView.requestFocus();
		// Always sets mode 1 with its matching icon and description, unlike the offset listener,
		// which flips between modes 1 and 2.
		this.activity.modeState.setMode(1);
		SecMsgSessionAIOActivity.getToggleButton(this.activity).setImageResource(2130840498);
		SecMsgSessionAIOActivity.getToggleButton(this.activity).setContentDescription(this.activity.getString(2131363631));
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
