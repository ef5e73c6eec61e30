package com.tencent.mobileqq.activity;

/** Loads the discussion's members again when the screen comes back to the front. */
public class ReloadMembersTask implements Runnable {
	final DiscusstionManagementActivity activity;

	public ReloadMembersTask(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMembers(activity.groupId);
	}
}
