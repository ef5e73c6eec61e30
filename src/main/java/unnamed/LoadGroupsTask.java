package unnamed;

import com.tencent.mobileqq.activity.DiscusstionListActivity;

/** Loads the discussion groups off the UI thread. */
public class LoadGroupsTask implements Runnable {
	final DiscusstionListActivity activity;

	public LoadGroupsTask(DiscusstionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadGroups();
	}
}
