/*
 * Runs a sync pass for the activity. It reloads the session list through the sync manager and
 * discards the result. When the network is available, it then fetches the inbox, and if the
 * manager reports pending messages it sends message 2001 to the activity's handler.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionListActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

public class SecMsgListSyncTask implements Runnable {
	final SecMsgSessionListActivity activity;

	public SecMsgListSyncTask(SecMsgSessionListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (QLog.isColorLevel()) {
			QLog.d("SecMsgSessionListActivity", 2, "sync msgCache and fetch inbox");
		}
		if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
			SecMsgSessionListActivity.getSyncManager(this.activity).loadSessionList(true);
			// Without a network, only the local reload takes place.
			if (NetworkUtil.isNetworkAvailable(this.activity)) {
				if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
					SecMsgSessionListActivity.getSyncManager(this.activity).fetchInbox();
					if (SecMsgSessionListActivity.getSyncManager(this.activity).hasPendingMessages()) {
						// No message is sent when the activity has no handler, and the pending
						// messages get no other handling here.
						if (SecMsgSessionListActivity.getHandler(this.activity) != null) {
							SecMsgSessionListActivity.getHandler(this.activity).obtainMessage(2001).sendToTarget();
						}
					}
				}
			}
		}
	}
}
