/*
 * Dialog button listener that passes a fixed on or off value to the activity's toggleBubble. The
 * value is fixed at construction, so switching on and switching off each need their own instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleToggleDialogListener implements DialogInterface.OnClickListener {

	final ChatBubbleSettingActivity activity;
	final boolean enable;

	public BubbleToggleDialogListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, boolean paramBoolean) {
		this.activity = paramChatBubbleSettingActivity;
		this.enable = paramBoolean;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.toggleBubble(this.enable);
	}
}
