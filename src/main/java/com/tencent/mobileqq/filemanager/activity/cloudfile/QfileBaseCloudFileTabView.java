package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FileManager;
import com.tencent.mobileqq.filemanager.app.VelneLiaFileManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.widget.BubblePopupWindow;
import com.tencent.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CloudFileTabObserver;
import unnamed.FileItemClickListener;
import unnamed.FileOpenClickListener;
import unnamed.GroupCollapseListener;
import unnamed.ListGlobalLayoutListener;
import unnamed.ScrollToLastClickListener;
import unnamed.SelectItemRunnable;
import unnamed.TabGlobalLayoutListener;
import unnamed.TabRefreshRunnable;
import unnamed.VelneLiaFileListAdapter;

/**
 * A tab of the account's cloud files: the files of one category as the cloud lists them, page by
 * page, grouped by the time of each file into an expandable list (buildGroups). A
 * subclass asks the cloud for a page (requestPage) and puts the answer's files into fileList. The
 * rows are VelneLiaFileListAdapter's: a tap (FileItemClickListener) opens the file, or in select
 * mode picks or drops it; the row's state button (FileOpenClickListener) downloads, pauses, retries
 * or opens it; a long press offers to delete it (FileItemLongClickListener), and the answer comes to the tab's CloudFileTabObserver.
 */
public abstract class QfileBaseCloudFileTabView extends QfileBaseTabView
{
	public static final String TAG = "QfileBaseCloudFileTabView";

	/** The category the tab lists: "picture", "document", "video", "music" or "other". */
	public String category;
	/** The category's files in the order the cloud listed them. */
	public final List<VelneLiaFileInfo> fileList = new ArrayList<VelneLiaFileInfo>();
	/** fileList by day ("yyyy-MM-dd" of the file's time), in the order the days first appear. */
	public final LinkedHashMap<String, List<VelneLiaFileInfo>> groupedItems = new LinkedHashMap<String, List<VelneLiaFileInfo>>();
	/** The files the cloud holds in the category, as its last answer said. */
	public long totalCount;
	/** The page of the list to ask for next (0 is the first). */
	protected int nextPage;
	public VelneLiaFileListAdapter adapter;
	/** The adapter again, under the name the tab's group listeners use. */
	public QfileBaseExpandableListAdapter expandableListView;
	public ExpandableListView listView;
	/** The list again, under the name the tab's select task uses. */
	public ExpandableListView previewAdapter;
	/** What the tab's helpers ask of the screen: the "more" row's turning, the statistics. */
	public final Presenter presenter = new Presenter();
	/** Hears the answers to a delete, thumbnails and transfers of the tab's files. */
	protected CloudFileTabObserver tabObserver;
	private TabGlobalLayoutListener tabLayoutListener;
	private ListGlobalLayoutListener listLayoutListener;
	/** The delete menu a long press on a row shows (FileItemLongClickListener), or null. */
	public BubblePopupWindow popupMenu;
	/** The list's "more" row: shown while the cloud has more pages, a tap asks for the next one. */
	public ViewerMoreRelativeLayout footerView;
	/** An answer has come in since the tab was (re)loaded. */
	public boolean dataLoaded;
	/** The cloud said there are more pages after the last one. */
	protected boolean hasMore;
	/** The answer to come replaces the list (the first page was asked for). */
	protected boolean refreshing;

	public QfileBaseCloudFileTabView(BaseFileAssistantActivity activity, String category)
	{
		super(activity);
		this.category = category;
		activity.setReporter(presenter.getReporter());
	}

	/** Asks the cloud for a page of the category's list (0 is the first). */
	protected abstract void requestPage(int page);

	@Override
	public void init()
	{
		Context context = getContext();
		this.listView = new ExpandableListView(context);
		this.previewAdapter = this.listView;
		this.listView.setGroupIndicator(null);
		this.footerView = new ViewerMoreRelativeLayout(context);
		this.footerView.setOnClickListener(new ScrollToLastClickListener(this));
		this.listView.addFooterView(this.footerView);
		setListFooter();
		this.adapter = new VelneLiaFileListAdapter(context, this.groupedItems, this.activity, null, new FileItemClickListener(this),
				new FileItemLongClickListener(this), new FileOpenClickListener(this));
		this.expandableListView = this.adapter;
		this.listView.setAdapter(this.adapter);
		this.listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.tabLayoutListener = new TabGlobalLayoutListener(this);
		getViewTreeObserver().addOnGlobalLayoutListener(this.tabLayoutListener);
		this.listLayoutListener = new ListGlobalLayoutListener(this);
		this.listView.getViewTreeObserver().addOnGlobalLayoutListener(this.listLayoutListener);
		QQAppInterface app = this.activity.app;
		if (app != null) {
			this.tabObserver = new CloudFileTabObserver(this);
			app.getFileManagerNotifyCenter().addObserver(this.tabObserver);
		}
		refresh();
	}

	@Override
	public void release()
	{
		QQAppInterface app = this.activity.app;
		if (app != null && this.tabObserver != null) {
			app.getFileManagerNotifyCenter().deleteObserver(this.tabObserver);
		}
		this.tabObserver = null;
		if (this.tabLayoutListener != null) {
			getViewTreeObserver().removeOnGlobalLayoutListener(this.tabLayoutListener);
			this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this.listLayoutListener);
			this.tabLayoutListener = null;
		}
	}

	/** The tab shows again: its rows show the files' current state. */
	@Override
	public void onSwitchIn()
	{
		post(new TabRefreshRunnable(this));
	}

	/** The list takes the tab's height. */
	public void adjustListHeight()
	{
		if (this.listView == null || getHeight() == 0) {
			return;
		}
		ViewGroup.LayoutParams params = this.listView.getLayoutParams();
		if (params != null && params.height != getHeight()) {
			params.height = getHeight();
			this.listView.setLayoutParams(params);
		}
	}

	/** Shows group (its first row) at the top of the list, once the list is there. */
	public void setSelect(int group)
	{
		post(new SelectItemRunnable(this, group));
	}

	/** Loads the list again from its first page: the answer replaces the list. */
	@Override
	public void refresh()
	{
		this.nextPage = 0;
		this.dataLoaded = false;
		setRefreshing(true);
		requestPage(this.nextPage++);
	}

	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
		if (this.hasMore) {
			setShowLoading(this, refreshing);
		}
	}

	/** Shows the "more" row while the cloud has more pages (turning while one is asked for), else hides it. */
	public void setListFooter()
	{
		if (this.footerView == null) {
			return;
		}
		if (this.hasMore) {
			this.footerView.setVisible();
			this.footerView.setLoading(this.refreshing);
		} else {
			this.footerView.setGone();
		}
	}

	public void refreshFooter()
	{
		setListFooter();
	}

	/** A download of one of the tab's files was started: its row shows the new state. */
	public void onDownloadEntityAdded(FileManagerEntity entity)
	{
		refreshList();
	}

	public void reload()
	{
		refresh();
	}

	/** Every page of the list has come in. */
	public boolean isLoadFinished()
	{
		return this.dataLoaded && !this.hasMore;
	}

	/** Empties groupedItems; a subclass puts fileList into it again and shows it. */
	public void buildGroups()
	{
		this.groupedItems.clear();
	}

	/** Groups the files again and shows them, every group open. */
	public void refreshList()
	{
		buildGroups();
	}

	/** Shows groupedItems as they are, every group open. */
	public void updateView()
	{
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		if (this.listView != null) {
			for (int i = 0; i < this.groupedItems.size(); i++) {
				this.listView.expandGroup(i);
			}
		}
	}

	/** Takes a file off the list (the same object, or one with its fileId); true when one was there. */
	public boolean removeFileItem(VelneLiaFileInfo info)
	{
		if (info == null) {
			return false;
		}
		boolean removed = false;
		Iterator<VelneLiaFileInfo> it = this.fileList.iterator();
		while (it.hasNext()) {
			VelneLiaFileInfo item = it.next();
			if (item == info || (info.fileId != null && info.fileId.equals(item.fileId))) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			if (this.totalCount > 0) {
				this.totalCount--;
			}
			refreshList();
		}
		return removed;
	}

	/** Asks for the page after the last one, when there is one: its answer adds to the list. */
	public void loadMore()
	{
		if (this.hasMore) {
			this.refreshing = false;
			requestPage(this.nextPage++);
		}
	}

	/** The cloud was asked to delete a file (FileMenuClickListener): the rows show again; its answer comes to tabObserver. */
	public void onDeleteRequested()
	{
		this.popupMenu = null;
		this.adapter.setSelectedPosition(-1);
		setListFooter();
		updateView();
	}

	/**
	 * A tap on a file's row (FileItemClickListener; state is the row's transfer state, -1 for a grid
	 * cell): the file viewer shows the file (QfileCloudFileTabView picks it in select mode).
	 */
	public void onFileItemClick(VelneLiaFileInfo file, int state, boolean thumbnail)
	{
		FileManagerEntity entity = this.activity.app == null ? null : this.activity.app.getFileManagerDataCenter().findVelneLiaEntity(file.fileId);
		ForwardFileInfo info = new ForwardFileInfo();
		info.setType(10001);
		info.setCloudType(2);
		info.setFileName(file.fileName);
		info.setFileSize(file.fileSize);
		info.setUuid(file.fileId);
		if (entity != null) {
			info.setSessionId(entity.nSessionId);
			info.setUniseq(entity.uniseq);
			info.setLocalPath(entity.strFilePath);
		}
		Intent intent = new Intent(this.activity, QfileFileViewerActivity.class);
		intent.putExtra("fileinfo", info);
		this.activity.startActivityForResult(intent, 102);
	}

	/** The rows' taps are counted (FileItemClickListener) while the tab has an account. */
	public static boolean isReportEnabled(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.app != null;
	}

	public static QQAppInterface getAppForReport(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface getAppForLookup(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface getAppForAccount(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface getAppForPause(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.app;
	}

	public static void refreshTab(QfileBaseCloudFileTabView tab)
	{
		tab.refreshList();
	}

	/** Shows the "more" row turning (a page being asked for) or still. */
	public static void setShowLoading(QfileBaseCloudFileTabView tab, boolean loading)
	{
		if (tab.footerView != null) {
			tab.footerView.setLoading(loading);
		}
	}

	public static boolean isMoreAvailable(QfileBaseCloudFileTabView tab)
	{
		return tab.hasMore;
	}

	public static void requestMore(QfileBaseCloudFileTabView tab)
	{
		tab.loadMore();
	}

	public static boolean isSelectMode(QfileBaseCloudFileTabView tab)
	{
		return tab.activity.isSelectMode();
	}

	/** The file records, whose thumbnail paths the tab's observer keeps. */
	public static ManagerHolder<FileManager> getThumbnailHolder(QfileBaseCloudFileTabView tab)
	{
		return new ManagerHolder<FileManager>(tab.activity.app.getFileManager());
	}

	/** The rows that follow the transfers of the tab's files. */
	public static ManagerHolder<TransferRows> getTransferHolder(QfileBaseCloudFileTabView tab)
	{
		return new ManagerHolder<TransferRows>(tab.new TransferRows());
	}

	/** The cloud drive's client, which gives the thumbnails of the listed files. */
	public static ManagerHolder<VelneLiaFileManager> getFileOperator(QfileBaseCloudFileTabView tab)
	{
		return new ManagerHolder<VelneLiaFileManager>(tab.activity.app.getVelneLiaFileManager());
	}

	/** The screen the tab is on, to start the file viewer from. */
	public static BaseFileAssistantActivity getContextForViewer(QfileBaseCloudFileTabView tab)
	{
		return tab.activity;
	}

	public static BaseFileAssistantActivity getActivityForViewer(QfileBaseCloudFileTabView tab)
	{
		return tab.activity;
	}

	/** Runs task on the tab's UI thread (answers of the cloud come on other threads). */
	public static void postRefresh(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	public static void postObserverRefresh(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	public static void postTransferRefresh(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	public static void postListResult(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	public static void postListError(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	public static void postListCleared(QfileBaseCloudFileTabView tab, Runnable task)
	{
		tab.post(task);
	}

	/** One of the app's file managers, as the tab's helpers ask for it. */
	public static class ManagerHolder<T>
	{
		private final T manager;

		ManagerHolder(T manager)
		{
			this.manager = manager;
		}

		public T getManager()
		{
			return this.manager;
		}
	}

	/** The rows that follow transfers: the row of the record whose transfer moved on shows it. */
	public class TransferRows
	{
		public void start(long uniseq)
		{
			updateView();
		}
	}

	/** The screen's part that the tab's helpers reach: the "more" row's turning and the statistics. */
	public class Presenter
	{
		private final Reporter reporter = new Reporter();

		/** The "more" row turns (a request is on its way) or stops. */
		public void setLoading(boolean loading)
		{
			setShowLoading(QfileBaseCloudFileTabView.this, loading);
		}

		public Reporter getReporter()
		{
			return this.reporter;
		}
	}

	/** Counts the actions on the tab's files (the statistics service's click events). */
	public class Reporter
	{
		private void report(String action)
		{
			ReportController.reportClickEvent(activity.app, "CliOper", "", "", "Cloud_file", action, 0, 0, category, "", "", "");
		}

		public void reportUpload()
		{
			report("upload");
		}

		public void reportDownload()
		{
			report("download");
		}

		public void reportShare()
		{
			report("share");
		}

		public void reportRename()
		{
			report("rename");
		}

		public void reportDelete()
		{
			report("delete");
		}

		public void reportMove()
		{
			report("move");
		}

		public void reportRetry()
		{
			report("retry");
		}

		public void reportOpen()
		{
			report("open");
		}

		public void reportPause()
		{
			report("pause");
		}
	}
}
