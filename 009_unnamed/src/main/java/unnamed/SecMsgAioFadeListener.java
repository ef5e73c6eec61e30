/*
 * Restores the chat input area when a fade animation ends: the search view is made visible and the
 * animations are detached from the input and mask panels.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class SecMsgAioFadeListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public SecMsgAioFadeListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	public void onAnimationEnd(Animation paramAnimation) {
		SecMsgSessionAIOActivity.getSearchView(this.activity).setVisibility(0);
		this.activity.modeState.getMode();
		this.activity.inputPanel.setAnimation(null);
		this.activity.maskPanel.setAnimation(null);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}
}
