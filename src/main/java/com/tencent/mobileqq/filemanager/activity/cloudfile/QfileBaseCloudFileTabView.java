package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileFileAdapterFacade;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * A tab of the account's cloud files: the files of one category as the cloud lists them, page by
 * page, grouped by the day of each file into an expandable list. A subclass asks the cloud for a
 * page (requestPage); the answer's files go into fileList (onPageLoaded) and the tab shows them
 * again.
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
	public int totalCount;
	/** The page of the list to ask for next (0 is the first). */
	protected int nextPage;
	public QfileBaseExpandableListAdapter adapter;
	public ExpandableListView listView;
	/** The list's "more" row: shown while the cloud has more pages, a tap asks for the next one. */
	public ViewerMoreRelativeLayout footerView;
	/** An answer has come in since the tab was (re)loaded. */
	public boolean dataLoaded;
	/** The cloud said there are more pages after the last one. */
	protected boolean hasMore;
	/** A page has been asked for and its answer has not come in. */
	protected boolean refreshing;

	public QfileBaseCloudFileTabView(BaseFileAssistantActivity activity, String category)
	{
		super(activity);
		this.category = category;
	}

	/** Asks the cloud for a page of the category's list (0 is the first). */
	protected abstract void requestPage(int page);

	@Override
	public void init()
	{
		Context context = getContext();
		this.listView = new ExpandableListView(context);
		this.listView.setGroupIndicator(null);
		this.footerView = new ViewerMoreRelativeLayout(context);
		this.footerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadMore();
			}
		});
		this.listView.addFooterView(this.footerView);
		setListFooter();
		this.adapter = new CloudFileListAdapter(context, this.groupedItems);
		this.listView.setAdapter(this.adapter);
		addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		refresh();
	}

	/** Loads the list again from its first page. */
	@Override
	public void refresh()
	{
		this.nextPage = 0;
		this.dataLoaded = false;
		setRefreshing(true);
		requestPage(0);
	}

	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
		if (this.hasMore) {
			setShowLoading(this, refreshing);
		}
	}

	/** Takes a page the cloud listed: the first page replaces the list, a later one adds to it. */
	public void onPageLoaded(List<VelneLiaFileInfo> files, int page, boolean more, int total)
	{
		if (page == 0) {
			this.fileList.clear();
		}
		if (files != null) {
			this.fileList.addAll(files);
		}
		this.hasMore = more;
		this.totalCount = total;
		this.nextPage = page + 1;
		this.dataLoaded = true;
		setRefreshing(false);
		refreshList();
		setListFooter();
	}

	/** The page asked for did not come: the list stays as it is. */
	public void onPageFailed()
	{
		setRefreshing(false);
		setListFooter();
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

	/** Puts fileList into groupedItems by day. */
	public void buildGroups()
	{
		this.groupedItems.clear();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		for (VelneLiaFileInfo info : this.fileList) {
			long time = info.fileTime > 0 ? info.fileTime : info.modifyTime;
			String day = format.format(new Date(time));
			List<VelneLiaFileInfo> group = this.groupedItems.get(day);
			if (group == null) {
				group = new ArrayList<VelneLiaFileInfo>();
				this.groupedItems.put(day, group);
			}
			group.add(info);
		}
	}

	/** Groups the files again and shows them, every day open. */
	public void refreshList()
	{
		buildGroups();
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		if (this.listView != null) {
			for (int i = 0; i < this.groupedItems.size(); i++) {
				this.listView.expandGroup(i);
			}
		}
	}

	public void updateView()
	{
		refreshList();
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

	/** Asks for the page after the last one, when there is one and none is being asked for. */
	public void loadMore()
	{
		if (this.hasMore && !this.refreshing) {
			setRefreshing(true);
			requestPage(this.nextPage);
		}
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

	/**
	 * The rows of the list: a day's row shows the day; a file's row its icon (or thumbnail), its
	 * name and its size.
	 */
	static class CloudFileListAdapter extends QfileBaseExpandableListAdapter
	{
		CloudFileListAdapter(Context context, Object data)
		{
			super(context, data);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			RowViews row;
			if (convertView != null && convertView.getTag() instanceof RowViews) {
				row = (RowViews) convertView.getTag();
			} else {
				row = new RowViews(parent.getContext());
				convertView = row.root;
			}
			VelneLiaFileInfo info = (VelneLiaFileInfo) getChild(groupPosition, childPosition);
			if (info != null) {
				row.name.setText(info.fileName);
				row.size.setText(FileUtil.formatFileSize(info.fileSize));
				String thumb = info.localThumbPath != null ? info.localThumbPath : info.thumbPath;
				if (thumb != null && FileUtil.fileExists(thumb)) {
					QfileFileAdapterFacade.loadFileImage(row.icon, thumb, FileManagerUtil.FILE_TYPE_IMAGE);
				} else {
					QfileFileAdapterFacade.bindIcon(row.icon, info.fileName, FileManagerUtil.FILE_TYPE_UNKNOWN);
				}
			}
			return convertView;
		}
	}

	static class RowViews
	{
		final LinearLayout root;
		final AsyncImageView icon;
		final TextView name;
		final TextView size;

		RowViews(Context context)
		{
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			int iconSize = (int) (40 * density);
			this.root = new LinearLayout(context);
			this.root.setOrientation(LinearLayout.HORIZONTAL);
			this.root.setGravity(Gravity.CENTER_VERTICAL);
			this.root.setPadding(pad, pad, pad, pad);
			this.root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.icon = new AsyncImageView(context);
			this.root.addView(this.icon, new LinearLayout.LayoutParams(iconSize, iconSize));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			this.name = new TextView(context);
			this.name.setSingleLine(true);
			this.size = new TextView(context);
			this.size.setTextColor(0xFF777777);
			texts.addView(this.name);
			texts.addView(this.size);
			this.root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			this.root.setTag(this);
		}
	}
}
