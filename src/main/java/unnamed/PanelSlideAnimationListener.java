package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

/** The list sliding down as the emoticon panel closes: then the panels close, and the reply field shows what was typed. */
public class PanelSlideAnimationListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public PanelSlideAnimationListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.chatListView.setAnimation(null);
		activity.bottomBar.setAnimation(null);
		activity.panelContainer.hidePanels();
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
