/*
 * Feeds a ViewPager one page per SearchItem of the latest search result. updateResults rebuilds
 * the item list, copies the result's groups and total into type-0 items in mode 0, and adds a
 * placeholder item when the list would be empty. It then binds one cached SearchResultPageView per
 * item title and notifies the pager. instantiateItem and destroyItem only attach and detach those
 * cached views, and getItemPosition makes every notify rebuild all pages.
 */
package com.tencent.mobileqq.ocr.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResourceStringUtil;
import unnamed.SearchGroup;
import unnamed.SearchHost;
import unnamed.SearchItem;
import unnamed.SearchResult;
import unnamed.SearchResultPageView;

public class SearchResultViewPagerAdapter extends PagerAdapter {

	public List<SearchItem> items = new ArrayList<SearchItem>();
	
	/**
	 * Groups of the latest result, kept so the placeholder item can carry them.
	 */
	List<SearchGroup> resultGroups; 
	
	/**
	 * One page view per item title, created in refreshViews and kept across updates, so items with
	 * the same title share one view.
	 */
	Map<String, SearchResultPageView> viewsByKey = new HashMap<String, SearchResultPageView>();
	
	public SearchHost host;
	SearchResultFragment fragment;
	ViewPager viewPager;
	
	public SearchResultViewPagerAdapter(SearchHost host, SearchResultFragment fragment, ViewPager viewPager) {
		this.host = host;
		this.fragment = fragment;
		this.viewPager = viewPager;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
	
	public List<SearchItem> updateResults(String keyword, int mode, SearchResult result) {
		
		if (result != null) {
			resultGroups = result.groups;
		} else {
			resultGroups = null;
		}
		
		// A new list replaces the old one, so a list returned by an earlier call is not changed.
		items = new ArrayList<SearchItem>();
		if (result != null && result.items != null) {
			items.addAll(result.items);
		}
		
		// Only in mode 0 do the type-0 items receive the full result's groups and total.
		if (mode == 0 && result != null && result.items != null && result.items.size() > 0) {
			for (SearchItem i : items) {
				if (i.type == 0) {
					i.groups = result.groups;
					i.total = result.total;
				}
			}
		}
		
		// With no items a single placeholder page is added so the pager is never empty; its mode
		// is -1 when there are no groups to show.
		if (items.size() == 0) {
			SearchItem i = new SearchItem();
			i.title = ResourceStringUtil.getString(2131712759);
			i.type = 0;
			i.groups = resultGroups;
			if (i.groups != null && i.groups.size() > 0) {
				i.mode = mode;
			} else {
				i.mode = -1;
			}
			i.keyword = keyword;
			items.add(0, i);
		}
		
		// Views are bound before notifyDataSetChanged because instantiateItem only looks them up
		// by title.
		refreshViews(host.getContext());
		
		super.notifyDataSetChanged();
		
		return items;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-instantiate every page on each notify, so
		// pages follow the rebuilt list.
		return POSITION_NONE;
	}
	
	void refreshViews(Context context) {
		
		for (int i = 0; i < items.size(); i++) {
			SearchItem item = items.get(i);
			SearchResultPageView v;
			if (viewsByKey.containsKey(item.title)) {
				v = viewsByKey.get(item.title);
			} else {
				v = new SearchResultPageView(host, fragment);
				viewsByKey.put(item.title, v);
			}
			v.setTotal(item.total);
			v.bind(context, item);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	
		SearchItem item = items.get(position);
		SearchResultPageView v = viewsByKey.get(item.title);
		View view = v.bind(host.getContext(), item);
		// The cached view may still be attached to this container from an earlier instantiate;
		// detaching it first keeps addView from getting a view that already has this parent.
		container.removeView(view);
		container.addView(view);
		
		return view;
	}

	public void refreshItem(int index) {
		SearchItem item = items.get(index);
		// This relies on refreshViews having already created a view for the item's title.
		viewsByKey.get(item.title).refresh();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	
		View view = (View) object;
		// The view is only detached; it stays in viewsByKey for reuse.
		container.removeView(view);
	}

}
