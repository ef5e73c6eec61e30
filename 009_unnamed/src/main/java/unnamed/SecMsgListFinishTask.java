/*
 * On the UI thread, it clears the owning activity's refreshing flag, redraws the list, and only
 * then clears its syncing flag.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionListActivity;

class SecMsgListFinishTask implements Runnable {
	final SecMsgListFetchTask owner;

	SecMsgListFinishTask(SecMsgListFetchTask secmsglistfetchtask) {
		this.owner = secmsglistfetchtask;
	}

	public void run() {
		SecMsgSessionListActivity.setRefreshing(this.owner.activity, false);
		this.owner.activity.refreshList();
		SecMsgSessionListActivity.setSyncing(this.owner.activity, false);
	}
}
