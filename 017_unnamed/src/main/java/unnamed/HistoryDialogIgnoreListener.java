/*
 * Dialog button listener whose click handler is empty, so the button it serves changes nothing in
 * the history activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class HistoryDialogIgnoreListener implements DialogInterface.OnClickListener {

	final ChatHistory history;

	public HistoryDialogIgnoreListener(ChatHistory paramChatHistory) {
		
		this.history = paramChatHistory;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
