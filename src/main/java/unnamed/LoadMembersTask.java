package unnamed;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;

/** Loads the discussion's name and members off the UI thread. */
public class LoadMembersTask implements Runnable {
	final DiscusstionManagementActivity activity;

	public LoadMembersTask(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.displayName = activity.getGroupName(activity.groupId);
		activity.loadMembers(activity.groupId);
	}
}
