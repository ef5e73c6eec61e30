package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.app.VelneLiaFileManager;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.List;

import unnamed.ChildViewHolder;
import unnamed.CloudFileTabClickAdapter;
import unnamed.DeselectClickListener;
import unnamed.FileListObserver;
import unnamed.SelectClickListener;
import unnamed.TimeGroupingRunnable;

/**
 * The cloud files tab of one category (the file assistant's QfileTabBarView makes one for each of
 * "picture", "document", "video", "music" and "other"). It asks the cloud drive for the category's
 * list page by page and hears the answers through the file manager's notify center
 * (FileListObserver).
 */
public class QfileCloudFileTabView extends QfileBaseCloudFileTabView
{
	/** The category shown (the tab's category; answers for another one are dropped). */
	public String currentCategory;
	/** The files listed so far (the same list as fileList). */
	public final List<VelneLiaFileInfo> velneLiaFiles = this.fileList;
	/** Where the cloud's next page starts, as its last answer said. */
	public String nextCookie;
	/** The version of the list data the cloud's last answer had. */
	public int dataVersion;
	/** The kind of page the cloud's last answer was. */
	public int pageType;
	/** The list is in edit mode (files are checked for an action). */
	public boolean editMode;
	/** The footer's "more" button, once the footer made it. */
	public TextView footerTextView;

	private VelneLiaFileManager fileManager;
	private FMObserver listObserver;
	/** Handles the bottom bar's buttons for this tab. */
	protected IClickListener_Ver51 clickListener;

	public QfileCloudFileTabView(BaseFileAssistantActivity activity, String category)
	{
		super(activity, category);
		this.currentCategory = category;
	}

	@Override
	public void init()
	{
		QQAppInterface app = this.activity.app;
		if (app != null) {
			this.fileManager = app.getVelneLiaFileManager();
			this.listObserver = new FileListObserver(this);
			app.getFileManagerNotifyCenter().addObserver(this.listObserver);
		}
		this.clickListener = new CloudFileTabClickAdapter(this);
		super.init();
	}

	public IClickListener_Ver51 getClickListener()
	{
		return this.clickListener;
	}

	@Override
	public void release()
	{
		QQAppInterface app = this.activity.app;
		if (app != null && this.listObserver != null) {
			app.getFileManagerNotifyCenter().deleteObserver(this.listObserver);
		}
		this.listObserver = null;
		super.release();
	}

	@Override
	protected void requestPage(int page)
	{
		if (this.fileManager == null) {
			setLoadingState(false);
			return;
		}
		this.fileManager.requestFileList(this.currentCategory, page);
	}

	/** Puts fileList into groupedItems by time and shows them (TimeGroupingRunnable). */
	@Override
	public void buildGroups()
	{
		super.buildGroups();
		new TimeGroupingRunnable(this).run();
	}

	public void refreshListView()
	{
		refreshList();
	}

	public void updateAdapter()
	{
		refreshList();
	}

	public void notifyDataChanged()
	{
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public void reload()
	{
		refresh();
	}

	/** Whether the list shows what the cloud answered (false after a request failed). */
	public void setLoadingState(boolean loaded)
	{
		this.dataLoaded = loaded;
	}

	/** The answer coming in is to a request for the first page, so it replaces the list. */
	public static boolean shouldClearList(QfileCloudFileTabView view)
	{
		return view.nextPage <= 1;
	}

	public static boolean isRefreshing(QfileCloudFileTabView view)
	{
		return view.refreshing;
	}

	public static void setLoadingFooter(QfileCloudFileTabView view, boolean loading)
	{
		setShowLoading(view, loading);
	}

	public static boolean hasNetworkConnection(QfileCloudFileTabView view)
	{
		return NetworkUtil.isNetworkAvailable(view.getContext());
	}

	/** The list shows again, e.g. after a file was picked or dropped. */
	public void updateSelectionState()
	{
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		this.activity.refreshSendBar();
	}

	public static void setListLoaded(QfileCloudFileTabView view, boolean loaded)
	{
		view.dataLoaded = loaded;
	}

	public static void setHasMore(QfileCloudFileTabView view, boolean hasMore)
	{
		view.hasMore = hasMore;
	}

	/** Files can be picked (to send them to the chat the file assistant was opened from). */
	public static boolean isSelectEnabled(QfileCloudFileTabView view)
	{
		return view.activity.isSelectMode();
	}

	/** Picks or drops a file; true when that changed the picked files. */
	public static boolean setFileSelected(QfileCloudFileTabView view, VelneLiaFileInfo file, boolean selected)
	{
		if (file == null || FMDataCache.isSelected(file) == selected) {
			return false;
		}
		if (selected) {
			FMDataCache.addSelected(file);
		} else {
			FMDataCache.removeSelected(file);
		}
		return true;
	}

	/** In select mode a tap on a file's row picks it (SelectClickListener) or drops it (DeselectClickListener). */
	@Override
	public void onFileItemClick(VelneLiaFileInfo file, int state, boolean thumbnail)
	{
		if (!isSelectEnabled(this)) {
			super.onFileItemClick(file, state, thumbnail);
			return;
		}
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View row = this.listView.getChildAt(i);
			if (row.getTag() instanceof ChildViewHolder && ((ChildViewHolder) row.getTag()).fileInfo == file) {
				View.OnClickListener tap = FMDataCache.isSelected(file) ? new DeselectClickListener(this) : new SelectClickListener(this);
				tap.onClick(row);
				return;
			}
		}
	}

	/** A tap on a file's row (its tag) in select mode: picks the file (select) or drops it. */
	public static void handleItemClick(QfileCloudFileTabView view, View v, boolean select)
	{
		Object tag = v.getTag();
		if (tag instanceof ChildViewHolder && setFileSelected(view, (VelneLiaFileInfo) ((ChildViewHolder) tag).fileInfo, select)) {
			view.updateSelectionState();
		}
	}
}
