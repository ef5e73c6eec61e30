/*
 * Shows a paged list of recent files with an empty placeholder and a "more" row. onCreate
 * registers the observer with app.a(), takes the adapter's data list from app.a(), builds the
 * adapter and only then binds views, because bindViews calls methods on the adapter. It then adds
 * the footer views and attaches the adapter. updateMoreLayout and updateEmptyState then decide
 * which footer shows. finish removes the observer and makes two more app.a() calls; onDestroy
 * removes the observer again.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.List;

import unnamed.RecentEmptyClickListener;
import unnamed.RecentFileObserver;
import unnamed.RecentItemClickListener;
import unnamed.RecentMenuClickListener;
import unnamed.RecentMoreClickListener;
import unnamed.RecentSheetCancelListener;
import unnamed.RecentSheetDismissListener;
import unnamed.RecentSheetItemListener;
import unnamed.RecentSlideListener;

public class FMRecentFileActivity extends BaseFileAssistantActivity implements View.OnClickListener {

	public static String TAG = "FMActivity<FileAssistant> ";
	
	public static final int REQUEST_LOCAL = 0;
	public static final int REQUEST_OFFLINE = 1;
	public static final int REQUEST_CLOUDLET = 2;
	public static final int REQUEST_FILEVIEWER = 3;
	
	LayoutInflater inflater = null;
	public SlideDetectListView listView;
	NoFileRelativeLayout emptyLayout = null;
	public ViewerMoreRelativeLayout moreLayout;
	
	public long lastUpdateTime = -1;
	List recentFiles = null;
	public RecentFileAdapter adapter = null;
	int pageIndex = 0;
	boolean hasMore;
	
	ScrollerRunnable scroller; 

	public View.OnClickListener itemClickListener = new RecentItemClickListener(this);
	public View.OnClickListener moreClickListener = new RecentMoreClickListener(this);
	public View.OnClickListener menuClickListener = new RecentMenuClickListener(this);
	public View.OnClickListener emptyClickListener = new RecentEmptyClickListener(this); 
	
	/**
	 * Registered in onCreate and removed in both finish and onDestroy.
	 */
	private FMObserver observer = new RecentFileObserver(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(2130903471);
        
        inflater = LayoutInflater.from(getActivity());
        
        // register and listen for results
        app.a().addObserver(observer);
        
        recentFiles = app.a().a_3();
        // The adapter must exist before bindViews, which calls adapter.a(...) twice; building it
        // later would make those calls fail on a null adapter.
        adapter = new RecentFileAdapter(this, recentFiles, this, itemClickListener, menuClickListener, emptyClickListener);
        // init views
        bindViews();
        setupTitle();
        addFooterViews();
        listView.setAdapter(adapter);
        listView.setTranscriptMode(0);
        // The "more" row is hidden when fewer than 30 files are loaded. For example, 12 files
        // gives updateMoreLayout(true): the row is gone and hasMore is set to true.
        updateMoreLayout(recentFiles.size() < 30);
        updateEmptyState();
	}
	
	
	/**
	 * An empty list shows the placeholder and hides the "more" row. A non-empty list only hides
	 * the placeholder and leaves the "more" row as updateMoreLayout last set it.
	 */
	public final void updateEmptyState() {
		if (recentFiles.size() == 0) {
			emptyLayout.setVisible();
			moreLayout.setGone();
		} else {
			emptyLayout.setGone();
		}
		adapter.notifyDataSetChanged();
    }
	
	private void bindViews() {
    	listView = (SlideDetectListView)findViewById(2131298081);
    	scroller = new ScrollerRunnable(listView);
    	listView.setSelection(0);
    	adapter.a(listView);
    	adapter.a(Integer.valueOf(-1));
    	listView.setOnSlideListener(new RecentSlideListener(this));
    }

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void setupTitle() {
		// The statistic is recorded only when the left view's text contains the given string
		// resource.
		if (leftView.getText().toString().contains(getString(2131494714))) {
			// statistics
			StatisticAssist.add(getActivity(), app.a(), "fm_dt_fm");
		}		
		this.setTitle(2131492994);
	}

	private void addFooterViews() {
		// Both footer views are created here; updateEmptyState and updateMoreLayout later use them
		// without null checks.
		try {
			emptyLayout = new NoFileRelativeLayout(this);
			listView.a(emptyLayout);
			moreLayout = new ViewerMoreRelativeLayout(this);
			moreLayout.setOnClickListener(moreClickListener);
			listView.b(moreLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scroller != null)
			scroller.a();
		if (observer != null) {
			app.a().deleteObserver(observer);
		}
	}
	
	@Override
    public void finish() {
    	super.finish();
    	if (observer != null) {
    		app.a().deleteObserver(observer);
    	}
    	// These two app.a() calls run on finish only, not when the activity is destroyed without
    	// finishing.
    	app.a().b_3();
    	app.a().a_4();
    }
	
	public void showActionSheet(){
		// The sheet offers only the first entry of the string array and attaches separate
		// listeners for item clicks, dismiss and cancel.
		ActionSheet actionSheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);
		String[] menuArray = getResources().getStringArray(2131230748);
		actionSheet.a(menuArray[0], 3);
		actionSheet.a(new RecentSheetItemListener(this, actionSheet));
		actionSheet.setOnDismissListener(new RecentSheetDismissListener(this));
		actionSheet.setOnCancelListener(new RecentSheetCancelListener(this));
		
		actionSheet.d(2131494505);
		actionSheet.show();
	}
	
	public boolean getHasMore() {
		
		return hasMore;
	}
	
	public void updateMoreLayout(boolean isHide) {
		if (isHide) {
        	moreLayout.setGone();
        } else {
        	moreLayout.setVisible();
        }
        // The argument is stored unchanged, so getHasMore returns true exactly when the "more" row
        // was hidden.
        hasMore = isHide;
	}
}
