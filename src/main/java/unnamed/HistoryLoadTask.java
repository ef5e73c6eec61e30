package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.data.SecMsgSession;

import java.util.ArrayList;

/**
 * Run off the UI thread when the chat list is pulled to its top: reads the session's whole history
 * from the store and hands the old and new message counts to the UI thread, which keeps the rows in
 * view; when nothing older came, there is no more history to ask for.
 */
public class HistoryLoadTask implements Runnable {
	final SecMsgSessionAIOActivity activity;

	public HistoryLoadTask(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void run() {
		SecMsgSession session = SecMsgSessionAIOActivity.getSession(activity);
		if (activity.secMsgManager == null || session == null) {
			SecMsgSessionAIOActivity.setHistoryLoading(activity, false);
			return;
		}
		ArrayList old = SecMsgSessionAIOActivity.getMessages(activity);
		final int oldCount = old == null ? 0 : old.size();
		ArrayList loaded = activity.secMsgManager.loadMessages(session.id, true);
		final int newCount = loaded == null ? 0 : loaded.size();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				SecMsgSessionAIOActivity.setMessages(activity, activity.secMsgManager.getMessages(SecMsgSessionAIOActivity.getSession(activity).id));
				SecMsgSessionAIOActivity.setNoMoreHistory(activity, newCount <= oldCount);
				SecMsgSessionAIOActivity.reloadList(activity, oldCount, newCount);
				SecMsgSessionAIOActivity.setHistoryLoading(activity, false);
			}
		});
	}
}
