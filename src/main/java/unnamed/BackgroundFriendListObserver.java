package unnamed;

import com.tencent.mobileqq.activity.MyBackgroundActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/** The friend-list observer that MyBackgroundActivity registers while it is open. */
public class BackgroundFriendListObserver extends FriendListObserver {
	final MyBackgroundActivity activity;

	public BackgroundFriendListObserver(MyBackgroundActivity activity) {
		this.activity = activity;
	}
}
