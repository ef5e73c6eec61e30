/*
 * When the progress dialog is cancelled, dismisses it and re-enables the action button, so another
 * request can be started.
 */
package unnamed;

import android.content.DialogInterface;

class ChatHistoryCancelListener implements DialogInterface.OnCancelListener {
	final ChatHistoryHandler handler;

	ChatHistoryCancelListener(ChatHistoryHandler chats) {
		this.handler = chats;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		this.handler.history.progressDialog.dismiss();
		this.handler.history.actionButton.setEnabled(true);
	}
}
