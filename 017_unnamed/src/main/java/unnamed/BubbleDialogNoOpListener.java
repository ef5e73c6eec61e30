/*
 * Dialog button listener with an empty click handler, so pressing the button it is set on changes
 * no bubble state.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleDialogNoOpListener implements DialogInterface.OnClickListener {

	final ChatBubbleSettingActivity activity;

	public BubbleDialogNoOpListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity) {
		this.activity = paramChatBubbleSettingActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
