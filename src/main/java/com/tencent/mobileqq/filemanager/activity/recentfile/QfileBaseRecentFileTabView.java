package com.tencent.mobileqq.filemanager.activity.recentfile;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.DeleteConfirmListener;
import unnamed.FileStatusObserver;
import unnamed.RecentTabLayoutListener;
import unnamed.SheetCancelListener;
import unnamed.SheetDismissListener;

/**
 * A tab of the recent files: the account's recent file records, grouped by the subclass (by day,
 * by document kind, ...) into an expandable list. A subclass gives the task that rebuilds the
 * groups from recentFiles, the task that puts one new file into them, and the listener of the
 * bottom bar's buttons; the tab runs the tasks on the UI thread and follows dataline transfers.
 * A long press on a row offers to delete its file (DeleteConfirmListener); when that sheet goes
 * away the pick is cleared (SheetDismissListener), and when it is cancelled (cancel row, a tap
 * outside, Back) too (SheetCancelListener).
 */
public abstract class QfileBaseRecentFileTabView extends QfileBaseTabView
{
	public static final String TAG = "QfileBaseRecentFileTabView";

	/** Group name to the files of the group, in the order the groups show. */
	public LinkedHashMap<String, List<FileManagerEntity>> groupedFiles = new LinkedHashMap<String, List<FileManagerEntity>>();
	/** All recent file records, newest first. */
	public List<FileManagerEntity> recentFiles = new ArrayList<FileManagerEntity>();
	public boolean isLoading;
	public QfileRecentFileBaseExpandableListAdapter fileAdapter;
	/** Session of the file whose delete was asked for last. */
	public long selectedSessionId;

	protected ExpandableListView listView;
	protected IClickListener_Ver51 clickListener;
	private DataLineObserver dataLineObserver;
	private FMObserver fileObserver;

	public QfileBaseRecentFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileBaseRecentFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	/** Rebuilds groupedFiles from recentFiles and shows them. */
	protected abstract Runnable createRefreshTask();

	/** Puts one new file at the head of its group; null when the file does not belong to the tab. */
	protected abstract Runnable createInsertTask(FileManagerEntity entity);

	/** Handles the bottom bar's buttons for this tab. */
	protected abstract IClickListener_Ver51 createClickListener();

	/** An extra file-manager observer of the tab (thumbnails, ...); none by default. */
	protected FMObserver createFileObserver()
	{
		return null;
	}

	public IClickListener_Ver51 getClickListener()
	{
		return this.clickListener;
	}

	@Override
	public void init()
	{
		this.listView = new ExpandableListView(this.activity);
		this.listView.setGroupIndicator(null);
		addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.fileAdapter = new QfileRecentFileBaseExpandableListAdapter(this.activity, this.groupedFiles, this.activity, null, new OpenFileClickListener(), new DeleteSheetLongClickListener(), null);
		this.listView.setAdapter(this.fileAdapter);
		this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new RecentTabLayoutListener(this));
		this.clickListener = createClickListener();
		QQAppInterface app = this.activity.app;
		if (app != null)
		{
			this.dataLineObserver = new FileStatusObserver(this);
			app.addObserver(this.dataLineObserver);
			this.fileObserver = createFileObserver();
			if (this.fileObserver != null) {
				app.getFileManagerNotifyCenter().addObserver(this.fileObserver);
			}
		}
		refresh();
	}

	/** Reads the recent records again and rebuilds the groups. */
	@Override
	public void refresh()
	{
		QQAppInterface app = this.activity.app;
		if ((app == null) || (this.isLoading)) {
			return;
		}
		this.isLoading = true;
		List list = app.getFileManager().getRecentFiles();
		this.recentFiles = (list != null) ? new ArrayList<FileManagerEntity>(list) : new ArrayList<FileManagerEntity>();
		this.activity.runOnUiThread(createRefreshTask());
	}

	@Override
	public void onFilesAdded(ArrayList list)
	{
		if (list == null) {
			return;
		}
		for (Object o : list)
		{
			if (o instanceof FileManagerEntity)
			{
				FileManagerEntity entity = (FileManagerEntity)o;
				if (!this.recentFiles.contains(entity)) {
					this.recentFiles.add(0, entity);
				}
				Runnable task = createInsertTask(entity);
				if (task != null) {
					this.activity.runOnUiThread(task);
				}
			}
		}
	}

	@Override
	public void onFilesRemoved(ArrayList list)
	{
		if (list == null) {
			return;
		}
		for (Object o : list)
		{
			if (o instanceof FileManagerEntity) {
				onFileDeleted((FileManagerEntity)o);
			}
		}
	}

	@Override
	public void release()
	{
		QQAppInterface app = this.activity.app;
		if (app != null)
		{
			if (this.dataLineObserver != null) {
				app.removeObserver(this.dataLineObserver);
			}
			if (this.fileObserver != null) {
				app.getFileManagerNotifyCenter().deleteObserver(this.fileObserver);
			}
		}
		this.dataLineObserver = null;
		this.fileObserver = null;
	}

	public void notifyDataChanged()
	{
		if (this.fileAdapter != null) {
			this.fileAdapter.notifyDataSetChanged();
		}
	}

	/** Scrolls to a group. */
	public void setSelect(int groupPosition)
	{
		if ((this.listView != null) && (groupPosition < this.groupedFiles.size())) {
			this.listView.setSelectedGroup(groupPosition);
		}
	}

	/** Shows the groups, opened when expand is true. */
	public void updateView(boolean expand)
	{
		if ((this.listView == null) || (this.fileAdapter == null)) {
			return;
		}
		int count = this.fileAdapter.getGroupCount();
		for (int i = 0; i < count; i++)
		{
			if (expand) {
				this.listView.expandGroup(i);
			} else {
				this.listView.collapseGroup(i);
			}
		}
	}

	/** A file was deleted: it leaves the list and its group, and an emptied group goes. */
	public void onFileDeleted(FileManagerEntity entity)
	{
		if (entity == null) {
			return;
		}
		this.recentFiles.remove(entity);
		Iterator<List<FileManagerEntity>> it = this.groupedFiles.values().iterator();
		while (it.hasNext())
		{
			List<FileManagerEntity> group = it.next();
			group.remove(entity);
			if (group.isEmpty()) {
				it.remove();
			}
		}
		notifyDataChanged();
	}

	/** After a layout pass, groups added since are opened as well. */
	public void onGlobalLayoutChanged()
	{
		if ((this.listView == null) || (this.fileAdapter == null)) {
			return;
		}
		int count = this.fileAdapter.getGroupCount();
		for (int i = 0; i < count; i++)
		{
			if (!this.listView.isGroupExpanded(i)) {
				this.listView.expandGroup(i);
			}
		}
	}

	/** Shows a file of the list in the file viewer (its extra "fileinfo" is a ForwardFileInfo). */
	protected void openFile(FileManagerEntity entity)
	{
		ForwardFileInfo info = new ForwardFileInfo();
		info.setType(10000);
		info.setCloudType(entity.cloudType);
		info.setSessionId(entity.nSessionId);
		info.setUniseq(entity.uniseq);
		info.setFileName(entity.fileName);
		info.setFileSize(entity.fileSize);
		info.setLocalPath(entity.strFilePath);
		info.setUuid(entity.Uuid);
		Intent intent = new Intent();
		intent.setClass(this.activity, QfileFileViewerActivity.class);
		intent.putExtra("fileinfo", info);
		this.activity.startActivityForResult(intent, 102);
	}

	/** The list shows what the file manager holds after a delete or a dismissed dialog: a deleted file leaves it. */
	public static void refreshFileList(QfileBaseRecentFileTabView tab)
	{
		QQAppInterface app = tab.activity.app;
		List held = app == null ? null : app.getFileManager().getRecentFiles();
		if (held != null)
		{
			for (FileManagerEntity entity : new ArrayList<FileManagerEntity>(tab.recentFiles))
			{
				if (!held.contains(entity)) {
					tab.onFileDeleted(entity);
				}
			}
		}
		tab.notifyDataChanged();
	}

	// The app, as the helpers of the tab ask for it.

	public static QQAppInterface appForDelete(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForConfirmedDelete(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForLookup(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForSendStart(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForRecvStart(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForRecvResult(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForRecvResultNotify(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForSendResult(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForSendResultNotify(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForProgress(QfileBaseRecentFileTabView tab)
	{
		return tab.activity.app;
	}

	/** A long press on a row (out of select mode) picks its file and offers to delete it. */
	private class DeleteSheetLongClickListener implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View v)
		{
			Object tag = v.getTag();
			if (activity.isSelectMode() || !(tag instanceof QfileRecentFileBaseExpandableListAdapter$RecentItemHolder)) {
				return false;
			}
			Object entity = ((QfileRecentFileBaseExpandableListAdapter$RecentItemHolder)tag).entity;
			if (!(entity instanceof FileManagerEntity)) {
				return false;
			}
			selectedSessionId = ((FileManagerEntity)entity).nSessionId;
			fileAdapter.setSelectedItem(entity);
			ActionSheet sheet = ActionSheet.create(activity);
			sheet.addButton(activity.getString(R.string.qfile_delete));
			sheet.addCancelButton(android.R.string.cancel);
			sheet.setOnButtonClickListener(new DeleteConfirmListener(QfileBaseRecentFileTabView.this, sheet));
			sheet.setOnDismissListener(new SheetDismissListener(QfileBaseRecentFileTabView.this));
			sheet.setOnCancelListener(new SheetCancelListener(QfileBaseRecentFileTabView.this));
			sheet.show();
			return true;
		}
	}

	/** A tap on a row opens its file. The row carries its item holder, which holds the entity. */
	private class OpenFileClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Object tag = v.getTag();
			if (tag instanceof QfileRecentFileBaseExpandableListAdapter$RecentItemHolder)
			{
				Object entity = ((QfileRecentFileBaseExpandableListAdapter$RecentItemHolder)tag).entity;
				if (entity instanceof FileManagerEntity) {
					openFile((FileManagerEntity)entity);
				}
			}
			else if (tag instanceof FileManagerEntity)
			{
				openFile((FileManagerEntity)tag);
			}
		}
	}
}
