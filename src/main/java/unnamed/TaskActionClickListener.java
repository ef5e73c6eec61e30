package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.mpfile.LiteMpFileDownloadActivity;
import com.welveno.mpfile.MpfileTaskInfo;
import com.welveno.mpfile.MpfileTaskManager;

/** The button of a download row: stops a download that runs, starts a failed or stopped one again. */
public class TaskActionClickListener implements View.OnClickListener {
	private final LiteMpFileDownloadActivity activity;

	public TaskActionClickListener(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MpfileTaskInfo task = (MpfileTaskInfo) v.getTag();
		if (task == null) {
			return;
		}
		MpfileTaskManager manager = ((DataLineHandler) activity.app.getBusinessHandler(8)).getMpfileTaskManager();
		if (task.state == MpfileTaskInfo.STATE_FAILED || task.state == MpfileTaskInfo.STATE_CANCELLED) {
			manager.startTask(task.fileId, task.fileName, task.fileSize);
		} else if (task.state != MpfileTaskInfo.STATE_DONE) {
			manager.cancelTask(task.fileId);
		}
	}
}
