/*
 * Shows the item resource center, where compound items are grouped by subcategory. Each
 * subcategory name becomes a tab in the navigation strip and a page in the view pager. Tab clicks
 * move the pager, and page swipes move the tab highlight when there are at least two pages. The
 * selected page index is tracked in mCurrentPos and is written to preferences when the activity is
 * destroyed. onCreate must finish the base class setup before initData builds the tabs and pages.
 */
package com.tencent.qqpicshow.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import android.support.v4.view.ViewPager;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.mgr.PreferenceUtil;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.ui.adapter.NavigationAdapter;
import com.tencent.qqpicshow.ui.adapter.ResCenterItemPageAdapter;
import com.tencent.qqpicshow.ui.view.NavigationHorizontalScrollView;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.ArrayUtil;
import com.tencent.snslib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ResCenterItemActivity extends BaseGridLoadPicActivity{
	public static String SELECT_INDEX="select_index";
	private List<Pair<ItemManager.ItemSubcategory, List<Item>>> itemList;
	private ResCenterItemPageAdapter mPageAdapter;
	/**
	 * Index of the last selected page. It starts at 0, is updated by onPageSelected, and is saved
	 * in onDestroy.
	 */
	private int mCurrentPos=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Constants.HELP_IN_ITEM_CENTER);
		mItemType=0;
		
		mNavBar.setTitle("创意库");
		mNavigation.setOnNavigationItemClickListener(new NavigationHorizontalScrollView.OnNavigationItemClickListener() {
			
			@Override
			public void click(int position) {
				mViewPager.setCurrentItem(position, true);
			}
		});
		
		initData();
		
	}
	
	/**
	 * Finds the page index of a subcategory by comparing its name with each entry in order. An
	 * empty name, a null list or no match all return 0, the same as a match on the first entry.
	 * For example, with subcategories [A, B, C], "C" returns 2 and "D" returns 0.
	 */
	public int getIndexByContext(String content){
		TSLog.d("content:"+content);
		
		if(TextUtils.isEmpty(content)||itemList==null){
			return 0;
		}
		for(int i=0;i<itemList.size();i++){
			if(content.equals(itemList.get(i).first.name))
			{
				return i;
			}
		}
		
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!NetworkUtil.isNetworkAvailable()) {
			mCenterTips.showNetWorkFailure(this);
		}
		
	}
	
	private void initData() {
		// Sets the inherited resource-type field to 0 for items; the frame center sets 1.
		ResType = 0;
		itemList = ItemManager.getInstance().getCompoundItemList();
		initMenu();
		initPage();
	}


	private void initPage() {
		mPageAdapter = new ResCenterItemPageAdapter(ResCenterItemActivity.this, itemList);
		
		mViewPager.setAdapter(mPageAdapter);
		// Runs after setAdapter, because the pager has no pages to select before then. On first
		// creation mCurrentPos is still 0.
		mViewPager.setCurrentItem(mCurrentPos);
		if(ArrayUtil.len(itemList) > 1) {
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageSelected(int pos) {
					// Records the selection before moving the tab, so onDestroy saves the page the
					// user last reached.
					mCurrentPos = pos;
					mNavigation.onSelectPosition(pos);	
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
		}else {
			mViewPager.setOnPageChangeListener(null);
		}
		
		mViewPager.setOffscreenPageLimit(10);
	}
	
	
	private void initMenu() {
		List<String> navs = new ArrayList<String>();
		if(itemList != null){
			for(int i=0; i<itemList.size(); i++){
				navs.add(itemList.get(i).first.name);
			}
		}
		// The last argument 0 makes NavigationAdapter use the item-group accessibility text.
		NavigationAdapter adapter = new NavigationAdapter(ResCenterItemActivity.this,navs,0);
		mNavigation.setAdapter(adapter);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mPageAdapter) {
			mPageAdapter.clearData();
		}
		mPageAdapter = null;
		if (null != mViewPager) {
			mViewPager.setAdapter(null);
		}
		// Saves the index as a long under this key, after the adapter has been released.
		PreferenceUtil.putLong("res_center_item_viewpager_pos",mCurrentPos);
	}
}
