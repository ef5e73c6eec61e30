package com.welveno.mpfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the download list: each task's file name, its state or progress, the button that
 * stops or starts it again, and the delete button of the row slid open.
 */
public class MpfileTaskListAdapter extends BaseAdapter {
	private final LiteMpFileDownloadActivity activity;
	private final View.OnClickListener itemClickListener;
	private final View.OnClickListener actionClickListener;
	private List taskList = new ArrayList();
	private SlideDetectListView listView;

	public MpfileTaskListAdapter(LiteMpFileDownloadActivity activity, View.OnClickListener itemClickListener,
			View.OnClickListener actionClickListener) {
		this.activity = activity;
		this.itemClickListener = itemClickListener;
		this.actionClickListener = actionClickListener;
	}

	public void setTaskList(List taskList) {
		this.taskList = taskList;
	}

	public void setListView(SlideDetectListView listView) {
		this.listView = listView;
	}

	public SlideDetectListView getListView() {
		return listView;
	}

	public int getCount() {
		return taskList.size();
	}

	public Object getItem(int position) {
		return taskList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.lite_mpfile_task_item, parent, false);
		}
		MpfileTaskInfo task = (MpfileTaskInfo) getItem(position);
		((TextView) view.findViewById(R.id.mpfile_task_name)).setText(task.fileName);
		TextView status = (TextView) view.findViewById(R.id.mpfile_task_status);
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.mpfile_task_progress);
		Button action = (Button) view.findViewById(R.id.mpfile_task_action);
		Button delete = (Button) view.findViewById(R.id.mpfile_task_delete);

		progress.setVisibility(View.GONE);
		action.setVisibility(View.VISIBLE);
		switch (task.state) {
		case MpfileTaskInfo.STATE_RUNNING:
			status.setText(activity.getString(R.string.mpfile_task_running, FileUtil.formatSize(task.receivedSize),
					FileUtil.formatSize(task.fileSize)));
			progress.setVisibility(View.VISIBLE);
			progress.setProgress(task.fileSize == 0 ? 0 : (int) (100 * task.receivedSize / task.fileSize));
			action.setText(R.string.mpfile_task_cancel);
			break;
		case MpfileTaskInfo.STATE_DONE:
			status.setText(R.string.mpfile_task_done);
			action.setVisibility(View.GONE);
			break;
		case MpfileTaskInfo.STATE_FAILED:
			status.setText(R.string.mpfile_task_failed);
			action.setText(R.string.mpfile_task_restart);
			break;
		case MpfileTaskInfo.STATE_CANCELLED:
			status.setText(R.string.mpfile_task_cancelled);
			action.setText(R.string.mpfile_task_restart);
			break;
		default:
			status.setText(R.string.mpfile_task_waiting);
			action.setText(R.string.mpfile_task_cancel);
			break;
		}
		action.setTag(task);
		action.setOnClickListener(actionClickListener);
		delete.setTag(task);
		delete.setOnClickListener(itemClickListener);
		delete.setVisibility(task.fileId != null && task.fileId.equals(LiteMpFileDownloadActivity.getSelectedId(activity))
				? View.VISIBLE : View.GONE);
		return view;
	}
}
