/*
 * Background thread that calls clearAllMessages for the activity's uin and uinType, then dismisses
 * the wait dialog, so the dialog stays up until clearing returns.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;

class ClearHistoryThread extends Thread {

	final ClearHistoryStartListener listener;

	ClearHistoryThread(ClearHistoryStartListener paramClearHistoryStartListener) {

		this.listener = paramClearHistoryStartListener;

	}

	public void run() {
		this.listener.history.clearAllMessages(this.listener.history.uin, this.listener.history.uinType);
		this.listener.history.waitDialog.dismiss();
	}
}
