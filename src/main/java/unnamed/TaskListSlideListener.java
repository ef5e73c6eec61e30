package unnamed;

import android.view.View;

import com.tencent.mobileqq.widget.SlideDetectListView;
import com.welveno.mpfile.LiteMpFileDownloadActivity;
import com.welveno.mpfile.MpfileTaskInfo;

/** Marks the download row slid open (its delete button shows) and clears the mark when it closes. */
public class TaskListSlideListener implements SlideDetectListView.OnSlideListener {
	private final LiteMpFileDownloadActivity activity;

	public TaskListSlideListener(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	public void onSlideOpened(SlideDetectListView list, View itemView, int position) {
		int index = position - list.getHeaderViewsCount();
		if (index < 0 || index >= LiteMpFileDownloadActivity.getTaskList(activity).size()) {
			return;
		}
		MpfileTaskInfo task = (MpfileTaskInfo) LiteMpFileDownloadActivity.getTaskList(activity).get(index);
		LiteMpFileDownloadActivity.setSelectedId(activity, task.fileId);
		activity.refreshList();
	}

	public void onSlideClosed(SlideDetectListView list, View itemView, int position) {
		LiteMpFileDownloadActivity.setSelectedId(activity, "");
		activity.refreshList();
	}
}
