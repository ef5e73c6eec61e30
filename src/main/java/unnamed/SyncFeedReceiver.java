package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.activities.QZoneFriendFeedActivity;

/**
 * Registered by the friend feed screen for its sync-my-feed-message broadcast: the unread counts
 * of the feed messages have changed, so the screen reads them again and updates its badge.
 */
public class SyncFeedReceiver extends BroadcastReceiver {
	final QZoneFriendFeedActivity activity;

	public SyncFeedReceiver(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.refreshUnreadBadges();
	}
}
