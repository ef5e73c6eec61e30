package unnamed;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.mpfile.LiteMpFileDownloadActivity;
import com.welveno.mpfile.MpfileTaskManager;

/**
 * Loads the download list for its screen: follows the task list from now on and shows what it
 * holds.
 */
public class TaskListLoadRunnable implements Runnable {
	private final LiteMpFileDownloadActivity activity;

	public TaskListLoadRunnable(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MpfileTaskManager manager = ((DataLineHandler) activity.app.getBusinessHandler(8)).getMpfileTaskManager();
		manager.addObserver(activity);
		activity.update(manager, null);
	}
}
