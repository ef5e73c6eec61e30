/*
 * Shows the queue of write tasks held by the write-operation service as a sliding list and offers
 * an action sheet for each task. uiHandler is registered with the service only between onResume
 * and onPause, so list refreshes and progress messages arrive only while the screen is in front.
 * showTaskMenu stores the chosen task and its state in currentTask and lastTaskType. On every
 * later refresh, updateTaskList checks these two fields to decide whether the open sheet has gone
 * stale.
 */
package com.syteria.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishQueueDataSetObserver;
import unnamed.FailedTaskMenuListener;
import unnamed.RunningTaskMenuListener;
import unnamed.TaskMenuDismissListener;
import unnamed.TaskRemovedRunnable;
import unnamed.TaskButtonClickListener;
import unnamed.TaskItemClickListener;
import unnamed.TaskSlideListener;
import unnamed.PublishQueueHandler;
import unnamed.PublishQueueAdapter;
import unnamed.PublishQueueViewHolder;

/**
 * 描述：空间发件箱界面
 */
public class QZonePublishQueueAcitvity extends QZoneTitleBarActivity{
	@SuppressWarnings("unused")
	private static final String TAG = "QZonePublishQueueAcitvity";
	
	/**
	 * State of currentTask when it was last seen. Each refresh compares it with the task's current
	 * state to detect a change to state 2.
	 */
	public int lastTaskType;
	/**
	 * Task whose action sheet is open. It is set only after the sheet is built, and cleared again
	 * if building fails.
	 */
	public QZoneQueueTask currentTask;
	/**
	 * Adapter-facing copy of the service's task list, cleared and refilled in full on each
	 * refresh.
	 */
	public List taskList = new ArrayList();
	public SlideDetectListView taskListView;
	public PublishQueueAdapter taskAdapter;
	public ActionSheet actionSheet = null;
	public QZoneWriteOperationService writeService;
	public int itemSize;
	public int itemSpacing;
	private static String generatTaskTag(QZoneQueueTask task)
	{
		// Combines task id and uploaded bytes, so task 7 with 1024 bytes gives "7_1024". A null
		// task gives null instead of throwing.
		return  task == null ? null :task.taskId + "_" + task.getUploadedBytes();
	}
	
 	private View.OnClickListener buttonClickListener = new TaskButtonClickListener(this);
	public View.OnClickListener itemClickListener = new TaskItemClickListener(this);
	
	private SlideDetectListView.OnSlideListener slideListener = new TaskSlideListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化数据
		writeService = QZoneBusinessService.getInstance().getWriteOperationService();
		// 初始化界面
		initViews();
	}
	
	/**
	 * Dimensions are read first. The adapter then gets the list view and both listeners before
	 * setAdapter, and the data-set observer attached last is told of every notifyDataSetChanged.
	 */
	private void initViews() {
		itemSize = getResources().getDimensionPixelSize(2131361949);
		itemSpacing = getResources().getDimensionPixelSize(2131361950);
		
		setContentView(2130903398);
        setTitle("发件箱");
        leftTextView.setText(2131427512);
        
		taskListView = (SlideDetectListView)findViewById(R.id.publish_list);
		taskListView.setOnSlideListener(slideListener);
		
		taskAdapter = new PublishQueueAdapter(this, this);
		taskAdapter.listView = taskListView;
		taskAdapter.onButtonClickListener = buttonClickListener;
		taskAdapter.onItemClickListener = itemClickListener;
		taskListView.setAdapter(taskAdapter);
		taskAdapter.registerDataSetObserver(new PublishQueueDataSetObserver(this));
	}

	@Override
	public void onResume() {
		writeService.addhandler(uiHandler);
		updateTaskList();
		super.onResume();
	}

	@Override
	public void onPause() {
		writeService.removehandler(uiHandler);
		super.onPause();
	}
	
	private void updateTaskList()
	{
		// With an empty queue the list is just cleared. Otherwise the open sheet is closed if
		// currentTask has left the queue, or if its state changed since the menu opened and is now
		// 2 (for example lastTaskType 1 and state 2), because the sheet's buttons were chosen for
		// the old state. In any other case the current state is remembered.
		int n = writeService.getWriteTaskList().size();
		List list = writeService.getWriteTaskList();
		QZLog.i("QZLog", "QZonePublishQueueAcitvity.updateTaskList task size:" + n);
		if(n <= 0)
		{
			taskList.clear();
			taskAdapter.notifyDataSetChanged();
		}else
		{
			if(list != null && currentTask != null && !list.contains(currentTask))
			{
				try
				{
					if(actionSheet != null && actionSheet.isShowing())
						actionSheet.dismiss();
				} catch (Exception e)
				{
				}
			}else if(list != null && currentTask != null && lastTaskType != currentTask.state && currentTask.state == 2)
			{
				try
				{
					if(actionSheet != null && actionSheet.isShowing())
						actionSheet.dismiss();
				} catch (Exception e)
				{
				}
			}else if(list != null && currentTask != null)
			{
				lastTaskType = currentTask.state;
			}
			taskList.clear();
			taskList.addAll(list);
			taskAdapter.notifyDataSetChanged();
			// Every non-empty refresh also asks the service to start its queue.
			writeService.startQueueIfNeed();
		}
	}

	public Handler handler = new PublishQueueHandler(this);
	
	@Override
	public final void handleMessage(Message msg)
	{
         // 999933 rebuilds the whole list. 999973 carries a task in obj and redraws only the row
         // whose view is tagged with that task object. It returns quietly if that row is off
         // screen or holds no view holder under R.id.panel.
         if(msg.what == 999933)
         {
        	 updateTaskList();
         }
         else if(msg.what == 999973 && msg.obj != null)
         {
        	 QZoneQueueTask task = (QZoneQueueTask)msg.obj;

        	 View convertView = taskListView.findViewWithTag(task);
        	 if(convertView == null || convertView.getTag(R.id.panel) == null)
 				return;
 			PublishQueueViewHolder holder = (PublishQueueViewHolder)convertView.getTag(R.id.panel);
 			taskAdapter.updateProgress(holder, task);
         }
	}

	public final void showTaskMenu(QZoneQueueTask task)
	{	
		if(task == null)
			return;
		 
		// State 2 gets FailedTaskMenuListener and one extra button before the common one. Any
		// other state gets RunningTaskMenuListener.
		ActionSheet.OnButtonClickListener listener = task.state == 2 ? new FailedTaskMenuListener(this, task)
			:new RunningTaskMenuListener(this, task);

		try
		{
			// A sheet that is still open is dismissed first, so at most one is showing.
			if(actionSheet != null && actionSheet.isShowing())
				actionSheet.dismiss();
		} catch (Exception e1)
		{
		}

		try{
			actionSheet = com.tencent.widget.ActionSheet.create(this);
			if(task.state == 2)
				actionSheet.addButton(actionSheet.context.getText(2131427635), 1);
			actionSheet.addButton(actionSheet.context.getText(2131427636), 1);
			actionSheet.addCancelButton(actionSheet.context.getText(2131427651));
			actionSheet.onButtonClickListener = listener;
			actionSheet.setOnDismissListener(new TaskMenuDismissListener(this));
			// Tracking starts only once the sheet is built. The catch resets both fields and the
			// sheet, so updateTaskList does not follow a menu that never appeared.
			currentTask = task;
			lastTaskType = currentTask.state;
			actionSheet.show();
		} catch (Exception e)
		{
			currentTask = null;
			lastTaskType = 0;
			actionSheet = null;
		}
	}

	public final void dismissActionSheet()
	{
		try
		{
			if(actionSheet != null && actionSheet.isShowing())
				actionSheet.dismiss();
		} catch (Exception e)
		{
		}
	}
	/**
	 * For result code -7 or any of the listed codes, the task is kept and only a toast is shown.
	 * Otherwise it is removed from the service and TaskRemovedRunnable is posted to the UI thread.
	 */
	private void removeTask(QZoneQueueTask task)
	{
		if(task == null)
			return;
		
		if(task.resultCode == -7)
		{
			toast("文件不存在或者已经损坏，请检查。");
		}
		else if(task.resultCode == -11531 || task.resultCode == -11207 || task.resultCode == -11402 || task.resultCode == -11215 || task.resultCode == -4011)
			toast("内容中可能含有敏感字，请检查。");
		else{
			writeService.removeTask(task);
			runOnUiThread(new TaskRemovedRunnable(this));
		}

	}
	/**
	 * Refuses tasks no longer in the service's list. Tasks in state 0 or 2 are cancelled in the
	 * service directly; any other task must first accept task.cancel(). A false result or any
	 * exception only shows a toast.
	 */
	private void cancelTask(QZoneQueueTask task)
	{
		if(task == null)
			return;
		 
		try
		{
		if(!writeService.getWriteTaskList().contains(task))
		{
			toast("不能取消该上传任务!");
			return;
		}
		if(task.state == 2 || task.state == 0)
		{
			writeService.cancelTask(task);
			return;
		}
		boolean b = task.cancel();
		if(b)
		   writeService.cancelTask(task);
		else
		{
			QZLog.i("QZonePublishQueueAcitvity", "cancel fail");
			toast("不能取消该上传任务!");
		}
		}catch(Exception e)
		{
			QZLog.e("QZonePublishQueueAcitvity", "syncronized ", e);
			toast("不能取消该上传任务!");
		}
	}
	
	@Override
	public void onDestroy() 
	{

		super.onDestroy();
	}
}
