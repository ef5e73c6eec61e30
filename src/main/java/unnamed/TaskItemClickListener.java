package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.mpfile.LiteMpFileDownloadActivity;
import com.welveno.mpfile.MpfileTaskInfo;

/** The delete button of the download row slid open: drops that task and closes the row. */
public class TaskItemClickListener implements View.OnClickListener {
	private final LiteMpFileDownloadActivity activity;

	public TaskItemClickListener(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MpfileTaskInfo task = (MpfileTaskInfo) v.getTag();
		if (task == null) {
			return;
		}
		LiteMpFileDownloadActivity.setSelectedId(activity, "");
		LiteMpFileDownloadActivity.getListView(activity).resetSlideState();
		((DataLineHandler) activity.app.getBusinessHandler(8)).getMpfileTaskManager().deleteTask(task.fileId);
	}
}
