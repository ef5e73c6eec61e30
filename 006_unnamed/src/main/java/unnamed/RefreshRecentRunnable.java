/*
 * Runnable that refreshes the activity's discussion list when posted or run.
 */
package unnamed;

import com.tencent.biz.ShareActivity;

public class RefreshRecentRunnable implements Runnable {

	final ShareActivity activity;

	public RefreshRecentRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshDiscussionList();
	}

}
