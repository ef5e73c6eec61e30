package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.Frame;

/**
 * Set on the two animations of the message tab's popup (Conversation.playHideAnimation): when the
 * popup has slid away, its float button (the popup's layer, which playShowAnimation made visible)
 * is gone again.
 */
public class HeaderAnimationListener implements Animation.AnimationListener {
	private final Frame conversation;

	public HeaderAnimationListener(Frame conversation) {
		this.conversation = conversation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View floatButton = conversation.findViewById(R.id.conversation_popup);
		if (floatButton != null) {
			floatButton.setVisibility(View.GONE);
		}
	}
}
