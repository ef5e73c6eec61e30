package unnamed;

import com.tencent.mobileqq.activity.AddDiscusstionActivity;

/** Loads the friends to choose from off the UI thread. */
public class LoadFriendsTask implements Runnable {
	final AddDiscusstionActivity activity;

	public LoadFriendsTask(AddDiscusstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFriends();
	}
}
