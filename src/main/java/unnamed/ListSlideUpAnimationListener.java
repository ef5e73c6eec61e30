package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

/**
 * The list and the bottom bar sliding up by the paper's height as the emoticon toggle is tapped:
 * then the emoticon panel opens and the toggle offers the keyboard.
 */
public class ListSlideUpAnimationListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;
	final int paperHeight;

	public ListSlideUpAnimationListener(SecMsgSessionAIOActivity activity, int paperHeight) {
		this.activity = activity;
		this.paperHeight = paperHeight;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.chatListView.setAnimation(null);
		activity.bottomBar.setAnimation(null);
		activity.panelContainer.switchToPanel(2);
		SecMsgSessionAIOActivity.getEmoticonSwitch(activity).setImageResource(R.drawable.sec_msg_keyboard_btn);
		SecMsgSessionAIOActivity.getEmoticonSwitch(activity).setContentDescription(activity.getString(R.string.sec_msg_show_keyboard));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
