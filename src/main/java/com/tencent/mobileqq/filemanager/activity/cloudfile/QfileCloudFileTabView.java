package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.app.VelneLiaFileManager;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.List;

/**
 * The cloud files tab of one category (the file assistant's QfileTabBarView makes one for each of
 * "picture", "document", "video", "music" and "other"). It asks the cloud drive for the category's
 * list page by page and hears the answers through the file manager's notify center.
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
			this.listObserver = new ListObserver();
			app.getFileManagerNotifyCenter().addObserver(this.listObserver);
		}
		super.init();
	}

	@Override
	public void release()
	{
		QQAppInterface app = this.activity.app;
		if (app != null && this.listObserver != null) {
			app.getFileManagerNotifyCenter().deleteObserver(this.listObserver);
		}
		this.listObserver = null;
	}

	@Override
	protected void requestPage(int page)
	{
		if (this.fileManager == null) {
			onPageFailed();
			return;
		}
		this.fileManager.requestFileList(this.currentCategory, page);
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

	public void setLoadingState(boolean loading)
	{
		setRefreshing(loading);
	}

	/** The answer coming in is to a request for the first page, so it replaces the list. */
	public static boolean shouldClearList(QfileCloudFileTabView view)
	{
		return view.nextPage == 0;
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

	/** Hears the cloud's answers about the list of this tab's category. */
	class ListObserver extends FMObserver
	{
		@Override
		protected void onVelneLiaFileListUpdated(String folderId, boolean end, int page, long timestamp, List<VelneLiaFileInfo> fileList, int totalCount)
		{
			if (currentCategory.equals(folderId)) {
				onPageLoaded(fileList, page, !end, totalCount);
			}
		}

		@Override
		protected void onVelneLiaFileListFailed(int errCode, String errMsg, String folderId)
		{
			if (currentCategory.equals(folderId)) {
				onPageFailed();
			}
		}
	}
}
