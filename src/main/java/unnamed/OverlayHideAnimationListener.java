package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

/** The fade that runs when the reply field is tapped: then the input panel opens, with the keyboard on the typing field. */
public class OverlayHideAnimationListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public OverlayHideAnimationListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.chatListView.setAnimation(null);
		activity.panelContainer.switchToPanel(1);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
