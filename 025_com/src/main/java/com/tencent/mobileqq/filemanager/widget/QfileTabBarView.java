/*
 * Hosts a file-assistant tab strip: a TabBarView holds the titles, and a container shows the
 * content view of the one selected tab. Tabs are registered in order under a running index.
 * getTabView builds the content view for an index from its registered type on first use and caches
 * it. selectTab swaps the shown view and calls the pause, resume and switch hooks. File-list
 * events are forwarded only to the current tab, so one must be selected first; reset clears
 * everything for a fresh set of tabs.
 */
package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.fileassistant.QfileBaseTabView;
import com.tencent.mobileqq.filemanager.activity.localfile.QfileLocalFileAppTabView;
import com.tencent.mobileqq.filemanager.activity.localfile.QfileLocalFileDocTabView;
import com.tencent.mobileqq.filemanager.activity.localfile.QfileLocalFileMediaTabView;
import com.tencent.mobileqq.filemanager.activity.localfile.QfileLocalFileOtherTabView;
import com.tencent.mobileqq.filemanager.activity.localfile.QfileLocalFilePicTabView;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAllFileTabView;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAppFileTabView;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentDocFileTabView;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentMediaFileTabView;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentPicFileTabView;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.TabBarChangeListener;

public class QfileTabBarView extends RelativeLayout
		implements View.OnClickListener {

	RelativeLayout tabContainer; // 每个tab的内容view 的父view
	/**
	 * Next index to assign; both add methods store under it and then increment it, so indices run
	 * 0, 1, 2 in the order tabs are added.
	 */
	public int tabCount = 0;
	public int tabOffset = 0;
	public TabBarView tabBar; // 每个tab的标题view 的父view
	QfileBaseTabView currentTabView = null; // 当前所显示的tab，也是响应事件的目标tab
	BaseFileAssistantActivity activity = null; // 框架所在Activity实例
	String uin; // 框架所在的Activity的uin值，为null或空时创建不带uin的tab
	// key为tab的索引，value为 addTab(String label, Class cls)中传入的cls
	HashMap tabClassMap = new HashMap();
	// key为tab的索引，value为实例化的QfileBaseTabView对象
	HashMap tabViewCache = new HashMap();
	// key为tab的索引，value为 addTabOfType(int type, String label)中传入的type
	HashMap tabTypeMap = new LinkedHashMap();

	public QfileTabBarView(Context context) {
		this(context, null);
	}

	public QfileTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.file_tab_bar, this);

		// The hosting context must be a BaseFileAssistantActivity or this cast throws; every tab
		// view is later built with it.
		activity = (BaseFileAssistantActivity) context;

		tabBar = (TabBarView) findViewById(R.id.file_tab_bar_layout);

		tabContainer = (RelativeLayout) findViewById(R.id.container_layout);
		// tabChangeListener is declared further down, but field initializers run before the
		// constructor body, so it is already set here.
		tabBar.setOnTabChangeListener(tabChangeListener);

	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	/**
	 * 添加一个tab
	 * 
	 * @param label
	 *            tab 的标题
	 * @param cls
	 *            tab view的class，记录在tabClassMap中
	 */

	public void addTab(String label, Class cls) {
		tabBar.addTab(tabCount, label);
		// getTabView reads only tabTypeMap, so an index registered here has no type for it to
		// build a view from.
		tabClassMap.put(tabCount, cls);
		tabCount++;
	}

	public void addTabOfType(int type, String label) {
		tabBar.addTab(tabCount, label);
		tabTypeMap.put(tabCount, type);
		tabCount++;
	}
	
	public void setSelectedTab(int type)
	{
		// Walks tabTypeMap in insertion order and counts the position of the first entry with the
		// type. For example, types 3, 4, 5 at indices 0–2 with type 5 requested give i = 2. If
		// nothing matches, the selection is left unchanged.
		int i = 0;
		int temp;
		for(Object key : tabTypeMap.keySet())
		{
			temp = (Integer)key;
			if((Integer)tabTypeMap.get(temp) == type )
			{
				tabBar.resetSelection();
				tabBar.setSelectedTab(i, true);
				break;
			}
			i ++;
		}
	}

	/**
	 * These forwards need a current tab, which selectTab sets; before any selection, or after
	 * reset, currentTabView is null.
	 */
	public void onFilesUpdated(ArrayList list) {
		currentTabView.onFilesUpdated(list);
	}

	public void onFilesRemoved(ArrayList list) {
		currentTabView.onFilesRemoved(list);
	}

	public void onFilesAdded(ArrayList list) {
		currentTabView.onFilesAdded(list);
	}

	public void onFilesSelected(ArrayList list) {
		currentTabView.onFilesSelected(list);
	}

	public void onFilesSorted(ArrayList list) {
		currentTabView.onFilesSorted(list);
	}

	public void onFilesRefreshed(ArrayList list) {
		currentTabView.onFilesRefreshed(list);
	}
	
	public QfileBaseTabView getTabView(int index) {
		QfileBaseTabView localtab = (QfileBaseTabView) tabViewCache.get(index);

		if (null == localtab) {
			// A uin counts only if it has non-whitespace text; then recent-file tabs (types 3–7)
			// get the uin constructor, while local and cloud tabs never receive it.
			boolean boolUin = (uin != null) && (uin.trim().length() != 0);
			// The index must have been added with addTabOfType; an unlisted type falls through to
			// default and leaves localtab null.
			int type = (Integer)tabTypeMap.get(index);
			switch (type) {
			case 3:
				if (boolUin) {
					localtab = new QfileRecentAllFileTabView(activity, uin);
				} else {
					localtab = new QfileRecentAllFileTabView(activity);
				}
				localtab.init();
				break;
			case 4:
				if (boolUin) {
					localtab = new QfileRecentDocFileTabView(activity, uin);
				} else {
					localtab = new QfileRecentDocFileTabView(activity);
				}
				localtab.init();
				break;
			case 5:
				if (boolUin) {
					localtab = new QfileRecentPicFileTabView(activity, uin);
				} else {
					localtab = new QfileRecentPicFileTabView(activity);
				}
				localtab.init();
				break;
			case 6:
				if (boolUin) {
					localtab = new QfileRecentMediaFileTabView(activity, uin);
				} else {
					localtab = new QfileRecentMediaFileTabView(activity);
				}
				localtab.init();
				break;
			case 7:
				if (boolUin) {
					localtab = new QfileRecentAppFileTabView(activity, uin);
				} else {
					localtab = new QfileRecentAppFileTabView(activity);
				}
				localtab.init();
				break;

			case 8:
				localtab = new QfileLocalFileAppTabView(activity);
				localtab.init();
				break;
			case 9:
				localtab = new QfileLocalFilePicTabView(activity);
				localtab.init();
				break;
			case 10:
				localtab = new QfileLocalFileDocTabView(activity);
				localtab.init();
				break;
			case 11:
				localtab = new QfileLocalFileMediaTabView(activity);
				localtab.init();
				break;
			case 12:
				localtab = new QfileLocalFileOtherTabView(activity);
				localtab.init();
				break;
			
			// Types 13–17 share one cloud view class and differ only in the category string passed
			// to it.
			case 13:
				localtab = new QfileCloudFileTabView(activity,"picture");
				localtab.init();
				break;
			case 14:
				localtab = new QfileCloudFileTabView(activity,"document");
				localtab.init();
				break;
			case 15:
				localtab = new QfileCloudFileTabView(activity,"video");
				localtab.init();
				break;
			case 16:
				localtab = new QfileCloudFileTabView(activity,"music");
				localtab.init();
				break;
			case 17:
				localtab = new QfileCloudFileTabView(activity,"other");
				localtab.init();
				break;
			default:
				break;
			}
			// Caching means each view is built and init() runs once per index; a stored null reads
			// back as null, so that index is retried on the next call.
			tabViewCache.put(index, localtab);
		}
		return localtab;
	}

	/**
	 * tab切换时是否通知新旧tab（onSwitchOut/onSwitchIn），默认为true
	 * @return 是否通知
	 */
	boolean canSwitchTab() {
		return true;
	}

	/**
	 * 切换到指定索引的tab
	 * @param position tab的索引
	 */
	public void selectTab(int position) {
		QfileBaseTabView actualNewTab = getTabView(position);

		// A null view, or the tab that is already current, makes this call a no-op.
		if (actualNewTab != null && this.currentTabView != actualNewTab) {
			
			if (currentTabView != null ) {
				if(canSwitchTab())
				{
					// The old tab gets onSwitchOut then onTabPause before it is detached; the new
					// tab gets onTabResume then onSwitchIn before it is attached.
					currentTabView.onSwitchOut();
				}
				currentTabView.onTabPause();
				
			}
			tabContainer.removeView(currentTabView);
			currentTabView = actualNewTab;
			if (currentTabView != null) {
				currentTabView.onTabResume();
				if(canSwitchTab())
				{
					currentTabView.onSwitchIn();
				}
				tabContainer.addView(currentTabView);
			}
		}
	}
	
	public int getCurrentTabHeight() {
		return currentTabView.getTabHeight();
	}

	public void setTabFrameHeight(int height) {
		if (activity.isCloudFileEnabled()) {
			if (currentTabView instanceof QfileBaseCloudFileTabView) {
				// With cloud files on and a cloud tab current, the tab's own height is added; for
				// example, 500 plus a tab height of 80 gives 580.
				height = height + currentTabView.getTabHeight();
			}
		}
		LayoutParams param1 = new LayoutParams(LayoutParams.FILL_PARENT,
				height);
		currentTabView.setLayoutParams(param1);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 响应tab切换事件
	 */
	private TabBarView$OnTabChangeListener tabChangeListener = new TabBarChangeListener(this);

	/**
	 * 更新当前tab中各条目数据
	 */
	public void refreshCurrentTab() {
		if (currentTabView != null) {
			currentTabView.refresh();
		}

	}

	/**
	 * 恢复到初始状态，并通知所有已创建的tab
	 */
	public void reset() {
		int childCount = tabBar.getChildCount();
		// removeTab(0) always drops the first tab, so repeating it childCount times empties the
		// bar even as indices shift.
		for (int i = 0; i < childCount; i++)
			tabBar.removeTab(0);
		// Each cached view is released before the caches are cleared; null entries are skipped.
		for (Object key : tabViewCache.keySet()) {
			QfileBaseTabView item = (QfileBaseTabView) tabViewCache.get(key);
			if(item != null)
				item.release();
		}
		tabCount = 0;
		tabBar.setSelected(false);
		tabTypeMap.clear();
		tabViewCache.clear();
		tabClassMap.clear();
		// currentTabView is cleared here, so after reset() no tab is current until the next
		// selectTab.
		tabContainer.removeView(currentTabView);
		currentTabView = null;
	}

	public void updateTabBar() {
		tabBar.resetSelection();
	}
}
