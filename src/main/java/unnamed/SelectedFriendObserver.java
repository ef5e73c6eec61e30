package unnamed;

import com.tencent.qqreadinjoy.authorize.SelectedFriendListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

/**
 * The friends list of a feeds setting watches the setting's results: a friend taken off the
 * setting (keeping the user's feeds from him, or hiding his) leaves the list.
 */
public class SelectedFriendObserver extends ReadInJoyObserver {
	private final SelectedFriendListActivity activity;

	public SelectedFriendObserver(SelectedFriendListActivity activity) {
		this.activity = activity;
	}

	/** The result of keeping the user's feeds from a friend (on) or not (off). */
	@Override
	public void onFirstFlag(boolean success, long uin, boolean on) {
		if (success && !on) {
			SelectedFriendListActivity.onUinRemoved(this.activity, uin);
		}
	}

	/** The result of hiding a friend's feeds (on) or not (off). */
	@Override
	public void onSecondFlag(boolean success, long uin, boolean on) {
		if (success && !on) {
			SelectedFriendListActivity.onUinRemoved(this.activity, uin);
		}
	}
}
