package unnamed;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.mpfile.LiteMpFileDownloadActivity;

import java.util.List;

/** On the UI thread: takes the current task list into the download screen and redraws it. */
public class TaskListUpdateRunnable implements Runnable {
	private final LiteMpFileDownloadActivity activity;

	public TaskListUpdateRunnable(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		List tasks = ((DataLineHandler) activity.app.getBusinessHandler(8)).getMpfileTaskManager().getTaskList();
		LiteMpFileDownloadActivity.setTaskList(activity, tasks);
		LiteMpFileDownloadActivity.getAdapter(activity).setTaskList(tasks);
		activity.refreshList();
	}
}
