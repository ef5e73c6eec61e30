/*
 * Switches the chat screen to its tip display. The search view is shown when the animation starts
 * and again at its end, when the panel animations are detached, the tip view is shown and the
 * input view is hidden.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class SecMsgAioSwitchInListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public SecMsgAioSwitchInListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation paramAnimation) {
		SecMsgSessionAIOActivity.getSearchView(this.activity).setVisibility(0);
	}

	public void onAnimationEnd(Animation paramAnimation) {
		SecMsgSessionAIOActivity.getSearchView(this.activity).setVisibility(0);
		this.activity.inputPanel.setAnimation(null);
		this.activity.maskPanel.setAnimation(null);
		SecMsgSessionAIOActivity.getTipView(this.activity).setVisibility(0);
		this.activity.inputView.setVisibility(8);
		// The tip takes the input view's current text, so it shows what was typed while the input
		// is hidden.
		SecMsgSessionAIOActivity.getTipView(this.activity).setText(this.activity.inputView.getText());
		this.activity.modeState.getMode();
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
