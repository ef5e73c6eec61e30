/*
 * On click, hides the hint view given at construction and cancels the activity's confirm dialog;
 * unlike dismiss, cancel also fires any cancel listener the dialog has.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleHintDismissListener implements View.OnClickListener {

	final ChatBubbleSettingActivity activity;
	final View hintView;

	public BubbleHintDismissListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView) 
	{
		this.activity = paramChatBubbleSettingActivity;
		this.hintView = paramView;
	}

	public void onClick(View paramView) {
		this.hintView.setVisibility(View.GONE);
		this.activity.confirmDialog.cancel();
	}
}
