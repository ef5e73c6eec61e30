/*
 * Shows the frame resource center, where frames are grouped by style. FrameManager supplies the
 * groups. Each style name becomes a tab in the horizontal navigation strip, and each style becomes
 * one page of the view pager. Tapping a tab scrolls the pager to the same index. When there is
 * more than one page, swiping the pager moves the tab highlight, so tab i and page i must stay in
 * the same list order. onCreate calls initData only after the base class has run, because the tabs
 * and pages are built on the inherited views. onDestroy releases the page adapter.
 */
package com.tencent.qqpicshow.ui.activity;

import android.os.Bundle;
import android.util.Pair;

import android.support.v4.view.ViewPager;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameManager;
import com.tencent.qqpicshow.model.ItemStyle;
import com.tencent.qqpicshow.ui.adapter.NavigationAdapter;
import com.tencent.qqpicshow.ui.adapter.ResCenterFramePageAdapter;
import com.tencent.qqpicshow.ui.view.NavigationHorizontalScrollView;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.ArrayUtil;
import com.tencent.snslib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ResCenterFrameActivity extends BaseGridLoadPicActivity{
	
	private List<Pair<ItemStyle, List<Frame>>> frameList;
	private ResCenterFramePageAdapter mPageAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(Constants.HELP_IN_FRAME_CENTER);
		mNavBar.setTitle("创意相框");
		mNavigation.setOnNavigationItemClickListener(new NavigationHorizontalScrollView.OnNavigationItemClickListener() {
			
			@Override
			public void click(int position) {
				mViewPager.setCurrentItem(position,true);
				TSLog.e("positon:"+position);
			}
		});
		
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!NetworkUtil.isNetworkAvailable()) {
			mCenterTips.showNetWorkFailure(this);
		}
		
	
	}
	
	private void initData() {
		// Sets the inherited resource-type field to 1 for frames; the item center sets 0.
		ResType = 1;
		frameList = FrameManager.getInstance().getFrameListByStyle();
		initMenu();
		initPage();
	}
	
	private void initPage() {
		mPageAdapter = new ResCenterFramePageAdapter(ResCenterFrameActivity.this, frameList);
		
		mViewPager.setAdapter(mPageAdapter);
		
		// With zero or one style there is no other page to sync the tabs with, so any earlier page
		// listener is removed.
		if(ArrayUtil.len(frameList) > 1)
		{
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageSelected(int pos) {
					mNavigation.onSelectPosition(pos);	
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
		}
		else
		{
			mViewPager.setOnPageChangeListener(null);
		}
		// Keeps up to ten pages on each side of the current one alive, so moving between styles
		// does not rebuild their grids.
		mViewPager.setOffscreenPageLimit(10);
	}
	
	
	private void initMenu() {
		List<String> navs = new ArrayList<String>();
		// A null list leaves the tab strip empty; otherwise tab names follow frameList order,
		// which is also the page order.
		if(frameList != null){
			for(int i=0; i<frameList.size(); i++){
				navs.add(frameList.get(i).first.name);
			}
		}
		// The last argument 1 makes NavigationAdapter use the frame-group accessibility text.
		NavigationAdapter adapter = new NavigationAdapter(ResCenterFrameActivity.this,navs,1);
		mNavigation.setAdapter(adapter);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter's data before detaching it from the pager, so the pages no longer
		// hold the frame lists.
		if (null != mPageAdapter) {
			mPageAdapter.clearData();
		}
		mPageAdapter = null;
		if (null != mViewPager) {
			mViewPager.setAdapter(null);
		}
	}
}
