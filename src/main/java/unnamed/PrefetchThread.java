package unnamed;

import com.syteria.activities.QZoneFriendFeedActivity;

/**
 * Started when the friend feed screen is created: loads the feeds kept on this device off the UI
 * thread, so the list shows them (through the service's feed event) before the server answers;
 * then FriendFeedRunnable, on the UI thread, schedules the end of the refresh.
 */
public class PrefetchThread extends Thread {
	final QZoneFriendFeedActivity activity;

	public PrefetchThread(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.feedService.refreshFeeds();
		this.activity.runOnUiThread(new FriendFeedRunnable(this));
	}
}
