/*
 * On click, starts a ClearHistoryThread, so clearing runs off the thread that delivers the dialog
 * click.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class ClearHistoryStartListener implements DialogInterface.OnClickListener {

	final ChatHistory history;

	public ClearHistoryStartListener(ChatHistory paramChatHistory) {
		this.history = paramChatHistory;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new ClearHistoryThread(this).start();
	}
}
