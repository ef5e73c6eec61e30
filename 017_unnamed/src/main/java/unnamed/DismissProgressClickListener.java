/*
 * Dialog button listener that re-enables the action button and dismisses the wait dialog, leaving
 * the waiting state without starting a request.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class DismissProgressClickListener implements DialogInterface.OnClickListener {

	final ChatHistory history;

	public DismissProgressClickListener(ChatHistory paramChatHistory) {

		this.history = paramChatHistory;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.history.actionButton.setEnabled(true);
		this.history.waitDialog.dismiss();
	}
}
