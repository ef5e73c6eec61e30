/*
 * Another empty dialog button listener; a click leaves the history activity's state and requests
 * untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class HistoryDialogNoOpListener implements DialogInterface.OnClickListener {

	final ChatHistory history;

	public HistoryDialogNoOpListener(ChatHistory paramChatHistory) {
		this.history = paramChatHistory;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
