/*
 * Shows the write service's pending publish queue in a slide-detect list, and lets the user act on
 * one task through an action sheet. onResume registers the activity's handler with the service and
 * reloads the list; onPause unregisters it, so service messages reach handleMessage only between
 * the two. handleMessage either reloads the whole list or redraws a single row. Each reload copies
 * the service's tasks into the shared tasks list that the adapter reads. When the menu opens,
 * selectedTask and lastTaskState record the task and its state, so a later reload can close a menu
 * whose task has left the queue or has changed state.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.business.task.QzonePostSealTask;
import com.syteria.business.task.QzoneQuoteQunPicTask;
import com.syteria.component.util.QZLog;
import com.syteria.view.ActionSheetDialog;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishQueueAdapter;
import unnamed.PublishQueueDataObserver;
import unnamed.PublishQueueDismissListener;
import unnamed.PublishQueueHideHandler;
import unnamed.PublishQueueItemClickListener;
import unnamed.PublishQueueRefreshRunnable;
import unnamed.PublishQueueRetryClickListener;
import unnamed.PublishQueueSlideListener;
import unnamed.PublishQueueViewHolder;

public class QZonePublishQueueAcitvity extends QZoneTitleBarActivity {
	private static final String TAG = "QZonePublishQueueAcitvity";
	public static final int ACTION_SHEET_RESUME_TASK_ID = 1;
	public static final int ACTION_SHEET_DELETE_TASK_ID = 2;
	public static final String KEY_LEFT_BUTTON_TITLE = "key_left_button_title";
	private QZoneWriteOperationService writeService;
	/**
	 * Snapshot of the service's queue that the adapter shows; refreshTaskList empties it and
	 * refills it from the service on each reload.
	 */
	public List<QZoneQueueTask> tasks = new ArrayList();
	public SlideDetectListView taskListView;
	public PublishQueueAdapter taskAdapter;
	/**
	 * The task whose action sheet was opened last. Its state at that moment is stored in
	 * lastTaskState, and refreshTaskList compares against both to decide whether the open sheet
	 * still applies.
	 */
	public QZoneQueueTask selectedTask;
	public int lastTaskState;
	private String leftButtonTitle;
	public int itemHeight;
	public int itemPadding;
	/** The row thumbnail's size: the row height less its padding above and below. */
	public int thumbClipWidth;
	public int thumbClipHeight;
	public ActionSheetDialog actionSheet = null;

	/**
	 * These static forwarders let the listener and adapter classes built with this activity call
	 * its instance methods; each passes its arguments straight through.
	 */
	public static String access$300(QZonePublishQueueAcitvity acitvity, QZoneQueueTask task, int index) {
		return acitvity.buildTaskKey(task, index);
	}

	public static void showTaskMenu(QZonePublishQueueAcitvity acitvity, QZoneQueueTask task) {
		acitvity.showTaskMenu(task);
	}

	public static void access$700(QZonePublishQueueAcitvity acitvity, QZoneQueueTask task) {
		acitvity.deleteTask(task);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		writeService = QZoneBusinessService.getInstance().getWriteOperationService();
		loadIntentTitle();
		initViews();
	}

	private void loadIntentTitle() {
		Intent localIntent = getIntent();
		if (localIntent != null) {
			leftButtonTitle = localIntent.getStringExtra(KEY_LEFT_BUTTON_TITLE);
		}
	}

	protected void initViews() {
		itemHeight = getResources().getDimensionPixelSize(
				R.dimen.qzone_publish_queue_item_height);
		itemPadding = getResources().getDimensionPixelSize(
				R.dimen.qzone_publish_queue_item_padding);
		thumbClipWidth = thumbClipHeight = itemHeight - 2 * itemPadding;
		setContentView(R.layout.qz_activity_publish_queue);
		setTitle("发件箱");
		// A missing or empty extra falls back to the cancel label.
		if ((leftButtonTitle == null) || (leftButtonTitle.length() == 0))
			leftView.setText(R.string.cancel);
		else
			leftView.setText(leftButtonTitle);
		taskListView = ((SlideDetectListView) findViewById(R.id.publish_task_list));
		taskListView.setOnSlideListener(slideListener);
		taskAdapter = new PublishQueueAdapter(this, this);
		taskAdapter.setListView(taskListView);
		taskAdapter.setItemClickListener(itemClickListener);
		taskAdapter.setDeleteClickListener(actionClickListener);
		taskListView.setAdapter(taskAdapter);
		taskAdapter.registerDataSetObserver(new PublishQueueDataObserver(this));
	}

	private View.OnClickListener itemClickListener = new PublishQueueItemClickListener(this);
	public View.OnClickListener actionClickListener = new PublishQueueRetryClickListener(this);
	private SlideDetectListView.OnSlideListener slideListener = new PublishQueueSlideListener(this);

	@Override
	public void onResume() {
		// The handler is registered before the first reload, so service messages can reach
		// handleMessage as soon as the list is filled.
		writeService.registerHandler(getHandler());
		refreshTaskList();
		super.onResume();
	}

	@Override
	public void onPause() {
		writeService.unregisterHandler(getHandler());
		super.onPause();
	}

	/**
	 * Rebuilds the list from the service and keeps the action sheet consistent with it. An empty
	 * queue clears the list and returns early, so startPublishing is not called. Otherwise the
	 * sheet is dismissed when the selected task has left the queue, or when its state has become 2
	 * since it was last seen. For example, recorded 1 and now 2 closes the sheet, while recorded 2
	 * and now 2 keeps it open and records 2 again. Finally the copy is shown and the service is
	 * told to start publishing.
	 */
	private void refreshTaskList() {
		int count = writeService.getPublishTasks().size();
		List<QZoneQueueTask> newGenTasks = writeService.getPublishTasks();
		QZLog.d("QZLog", "QZonePublishQueueAcitvity.updateTaskList task size:"
				+ count);
		if (count <= 0) {
			tasks.clear();
			taskAdapter.notifyDataSetChanged();
			return;
		}
		if ((newGenTasks != null) && (selectedTask != null)
				&& (!newGenTasks.contains(selectedTask))) {
			dismissActionSheet();
		} else if ((newGenTasks != null) && (selectedTask != null)) {
			int state = selectedTask.getState();
			if ((lastTaskState != state) && (state == 2))
				dismissActionSheet();
			else {
				lastTaskState = state;
			}

		}

		tasks.clear();
		tasks.addAll(newGenTasks);
		taskAdapter.notifyDataSetChanged();
		writeService.startPublishing();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 999933)
			refreshTaskList();
		else if ((msg.what == 999973) && (msg.obj != null)) {
			QZoneQueueTask task = (QZoneQueueTask) msg.obj;
			View view = taskListView.findViewWithTag(task);
			if ((view != null) && (view.getTag(R.id.task_holder) != null)) {
				PublishQueueViewHolder tag = (PublishQueueViewHolder) view.getTag(R.id.task_holder);
				PublishQueueAdapter.refreshItem(taskAdapter, tag, task);
			}
		}
	}

	public Handler handler = new PublishQueueHideHandler(this);

	/**
	 * Joins the task key and the position: key "abc" at index 3 gives "abc_3". A null task gives
	 * null rather than a string.
	 */
	public final String buildTaskKey(QZoneQueueTask task, int index) {
		return task == null ? null : task.getKey() + "_" + index;
	}

	/**
	 * Builds and shows a new action sheet for one task; a null task does nothing. Both buttons
	 * share one listener created for this task and are told apart by the ids set on them.
	 */
	public void showTaskMenu(QZoneQueueTask task) {
		if (task != null) {
			PublishQueueItemClickListener handler = new PublishQueueItemClickListener(this, task);
			actionSheet = new ActionSheetDialog(this,
					R.style.QZoneCustomDialogTheme);
			// a stalled task can be resumed, every task can be deleted
			if (task.getState() == 2) {
				// The resume label defaults to the seal-picture text and is replaced by a
				// type-specific text for mood, quoted-picture and seal-post tasks.
				int title = R.string.sign_in_sealPic_uploading_errorTip;
				if ((task instanceof QZoneUploadShuoShuoTask))
					title = R.string.sign_in_mood_uploading_errorTip;
				else if ((task instanceof QzoneQuoteQunPicTask))
					title = R.string.sign_in_quotePic_uploading_errorTip;
				else if ((task instanceof QzonePostSealTask))
					title = R.string.sign_in_publish_seal_postting_errorTip;
				actionSheet.addButton(title, 0, handler).setId(
						ACTION_SHEET_RESUME_TASK_ID);
			}
			actionSheet.addButton(R.string.sign_in_publish_seal_error_delete, 1,
					handler).setId(ACTION_SHEET_DELETE_TASK_ID);
			
			actionSheet.setOnDismissListener(new PublishQueueDismissListener(this));
			// Recorded just before showing, so that refreshTaskList can later close this sheet if
			// the task leaves the queue or moves into state 2.
			selectedTask = task;
			lastTaskState = selectedTask.getState();
			actionSheet.show();
		}
	}

	/**
	 * Any exception from checking or dismissing is swallowed, so a reload does not fail because of
	 * the sheet.
	 */
	private void dismissActionSheet() {
		try {
			if ((actionSheet != null) && (actionSheet.isShowing()))
				actionSheet.dismiss();
			return;
		} catch (Exception localException) {
		}
	}

	/**
	 * Re-submits the task rather than removing it, and a null task does nothing. A resultCode of
	 * -7 shows only a file-missing toast, and the five listed codes show only a sensitive-content
	 * toast. Any other task goes to retryPublish, after which the refresh runnable is posted to
	 * the UI thread.
	 */
	private void deleteTask(QZoneQueueTask task) {
		if (task != null) {
			if (task.resultCode == -7) {
				toast("文件不存在或者已经损坏，请检查。");
			} else if ((task.resultCode == -11531) || (task.resultCode == -11207)
					|| (task.resultCode == -11402) || (task.resultCode == -11215)
					|| (task.resultCode == -4011)) {
				toast("内容中可能含有敏感字，请检查。");
			} else {
				writeService.retryPublish(task);
				runOnUiThread(new PublishQueueRefreshRunnable(this));
			}
		}
	}

	/**
	 * Removes the task from the queue. Returns false, with a message, for null, a task not in the
	 * queue, a running task that cannot be cancelled, or an exception.
	 */
	public final boolean cancelTask(QZoneQueueTask taskCancel) {
		boolean flag = true;
		if (taskCancel == null)
			return false;
		try {
			if (writeService.getPublishTasks().contains(taskCancel)) {
				if ((taskCancel.getState() == 2)
						|| (taskCancel.getState() == 0)) {
					// Tasks in state 2 or 0 are removed without consulting canCancel; tasks in
					// other states are removed only when canCancel agrees. Each removal is
					// followed by schedulePersist.
					writeService.removeFromQueue(taskCancel);
					writeService.schedulePersist();
				} else if (taskCancel.canCancel()) {
					writeService.removeFromQueue(taskCancel);
					writeService.schedulePersist();
				} else {
					QZLog.i("QZonePublishQueueAcitvity", "cancel fail");
					toast("不能取消该上传任务!");
					flag = false;
				}
			} else {
				toast("不能取消该上传任务!");
				flag = false;
			}
		} catch (Exception e) {
			QZLog.e("QZonePublishQueueAcitvity", "syncronized ", e);
			toast("不能取消该上传任务!");
			flag = false;
		}
		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
