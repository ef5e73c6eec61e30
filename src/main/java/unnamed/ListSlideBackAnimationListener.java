package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

/**
 * The list settling back as the typing panel closes: the keyboard goes first (closing it runs this
 * animation once more); once no panel is open, the reply field shows again with what was typed.
 */
public class ListSlideBackAnimationListener implements Animation.AnimationListener {
	final SecMsgSessionAIOActivity activity;

	public ListSlideBackAnimationListener(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.chatListView.setAnimation(null);
		if (activity.panelContainer.getCurrentPanel() != 0) {
			activity.panelContainer.hidePanels();
			return;
		}
		EditText reply = SecMsgSessionAIOActivity.getReplyEdit(activity);
		reply.setVisibility(View.VISIBLE);
		reply.setText(activity.inputEdit.getText());
		activity.inputEdit.setVisibility(View.GONE);
		SecMsgSessionAIOActivity.getPaperView(activity).setVisibility(View.VISIBLE);
		SecMsgSessionAIOActivity.getEmoticonSwitch(activity).setImageResource(R.drawable.sec_msg_emo_btn);
		SecMsgSessionAIOActivity.getEmoticonSwitch(activity).setContentDescription(activity.getString(R.string.sec_msg_show_emoticons));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
