/*
 * Runs off the UI thread to reload the activity's session list from its sync manager and store it
 * back on the activity, then posts a SecMsgListFinishTask to the UI thread to finish the refresh.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionListActivity;

public class SecMsgListFetchTask implements Runnable {
	final SecMsgSessionListActivity activity;

	public SecMsgListFetchTask(SecMsgSessionListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// With no sync manager nothing happens, so the finish task is never posted and the
		// activity's flags stay as they were.
		if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
			int i = 0;
			// A null list counts as size 0, both before and after the reload.
			if (SecMsgSessionListActivity.getSessionList(this.activity) != null) {
				i = SecMsgSessionListActivity.getSessionList(this.activity).size();
			}
			SecMsgSessionListActivity.setSessionList(this.activity, SecMsgSessionListActivity.getSyncManager(this.activity).loadSessionList(true));
			int j = 0;
			if (SecMsgSessionListActivity.getSessionList(this.activity) != null) {
				j = SecMsgSessionListActivity.getSessionList(this.activity).size();
			}
			if (i == j) {
				SecMsgSessionListActivity.setListChanged(this.activity, true);
			}
			this.activity.runOnUiThread(new SecMsgListFinishTask(this));
		}
	}
}
