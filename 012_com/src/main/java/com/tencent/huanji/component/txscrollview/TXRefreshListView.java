/*
 * A pull-to-refresh list that uses an Android ListView as the scroll base's content view and puts
 * its own loading rows inside the list as header and footer views. The base's separate loading
 * layouts (headerLoadingLayout, footerLoadingLayout) show during the pull, and the in-list rows
 * (headerLayout, footerLayout) show while refreshing. reset, onRefreshing and onRefreshFinish swap
 * between the two and shift the scroll offset by the row's content size so the content does not
 * jump. isAtStart and isAtEnd tell the base when a pull may begin, and scrollState picks which end
 * each method handles.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.TXRefreshListViewScrollListener;

public class TXRefreshListView extends TXRefreshScrollViewBase {
   	
	/**
	 * Holds the adapter as passed in. The ListView itself may hold a wrapper that also counts the
	 * header and footer rows, so getAdapter2 and the list's getAdapter can differ.
	 */
	protected ListAdapter listAdapter;
	protected ITXRefreshListLoadingLayoutCreateCallBack createLoadingLayoutCallBack; 
	
	public TXRefreshListView(Context context) {
		super(context);
	}

	public TXRefreshListView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public TXRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The direction is always vertical; only the pull mode is chosen here.
	 */
	public TXRefreshListView(Context context, TXScrollViewBase$ScrollMode mode) {
		super(context, TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
	}

	@Override
	protected View createContentView(Context context) {
		return	createListView(context);
	}	
	
	public void setAdapter(ListAdapter adapter) {
		// The header and footer rows are already added in createListView, so the ListView wraps
		// this adapter around them.
		this.listAdapter = adapter;
		((ListView) contentView).setAdapter(adapter);
	}
	
	public ListAdapter getAdapter2() {
		return this.listAdapter;
	}
	
	public void setDivider(Drawable divider) {
		((ListView) contentView).setDivider(divider);
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean b) {
		((ListView) contentView).setVerticalScrollBarEnabled(b);
	}
	
	public void setSelector(Drawable drawable){
		// A null drawable is ignored rather than passed to the list.
		if(contentView != null && drawable != null){
			 ((ListView) contentView).setSelector(drawable);
		}
	}
	
	public void setSelector(int resID){
		if(contentView != null){
			((ListView) contentView).setSelector(resID);
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		((ListView) contentView).setOnItemClickListener(listener);
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		((ListView) contentView).setOnItemSelectedListener(listener);
	}
	
	@Override
	protected void reset(){
		// If the in-list row for the active end is visible, it is hidden and the base layout gets
		// onPullEnd. When the list sits at that edge, the edge is selected again and the view
		// scrolls by the row's size so the base layout fills the space the row left. Example: a
		// header of size 100 gives scrollToClamped(-100) before super.reset animates back.
		TXLoadingLayoutBase loadingLayout = null;
		TXLoadingLayoutBase otherLoadingLayout = null;
		
		int offsetToReset = 0;
		
		boolean doScroll = false;
		int selection = 0;
		
		if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && headerLoadingLayout != null && this.headerLayout != null){
			loadingLayout = headerLoadingLayout;
			otherLoadingLayout = headerLayout;
			offsetToReset = -headerLoadingLayout.getContentSize();
			selection = 0;
			// The tolerance of one covers the header frame, which is list position 0.
			if (Math.abs(((ListView) contentView).getFirstVisiblePosition() - selection) <= 1) {
				doScroll = true;
			}
		}else if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && footerLoadingLayout != null && this.footerLayout != null) {
			loadingLayout = footerLoadingLayout;
			otherLoadingLayout = footerLayout;
			// getCount includes the header and footer rows, so the last position is the footer
			// frame itself.
			selection = ((ListView) contentView).getCount() - 1;
			offsetToReset = footerLoadingLayout.getContentSize();
			if (Math.abs(((ListView) contentView).getLastVisiblePosition() - selection) <= 1) {
				doScroll = true;
			}
		}
		
		// Hide the header or footer view
		if (null != otherLoadingLayout && otherLoadingLayout.getVisibility() == VISIBLE) {
			otherLoadingLayout.setVisibility(View.GONE);
			loadingLayout.onPullEnd();
			
			if(doScroll){
				((ListView) contentView).setSelection(selection);
				scrollToClamped(offsetToReset);	
			}	
		}
		super.reset();
	}
	
	@Override
	protected void onRefreshing(){
		 // The list's own adapter is read here, so with header or footer rows present it may be
		 // the wrapper.
		 ListAdapter adapter = ((ListView) contentView).getAdapter();

		// An empty list uses the default behaviour
		if (adapter == null || adapter.isEmpty()) {
			super.onRefreshing();
			return;
		}
		
		TXLoadingLayoutBase loadingLayout = null;
		TXLoadingLayoutBase originalFooterLayout = null;
		TXLoadingLayoutBase otherLoadingLayout = null;
		
		
		int offsetToScrollTo = 0;
		int selection = 0;
		
		// A scroll state whose layouts are null leaves every layout variable null, so only the
		// scroll steps below run.
		if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && headerLoadingLayout != null && headerLayout != null) {
			loadingLayout = headerLoadingLayout;
			originalFooterLayout = headerLayout;
			otherLoadingLayout = footerLayout;
			selection = 0;
			offsetToScrollTo = getScrollY() + headerLoadingLayout.getContentSize();
		} else if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && footerLoadingLayout != null && footerLayout != null) {
			loadingLayout = footerLoadingLayout;
			originalFooterLayout = footerLayout;
			otherLoadingLayout= headerLayout;
			selection = ((ListView) contentView).getCount() - 1;
			offsetToScrollTo = getScrollY() - footerLoadingLayout.getContentSize();
		}
	
		if (null != loadingLayout) {
			// The base loading layout is reset for the next pull, while the in-list row takes over
			// the refreshing display.
			loadingLayout.reset();
			loadingLayout.onPullStart();
		}
		
		if(null != otherLoadingLayout) {
			otherLoadingLayout.setVisibility(View.GONE);
		}

		// Showing this row adds its height to the list, which is why the scroll offset is shifted
		// by the same content size next.
		if (null != originalFooterLayout) {
			originalFooterLayout.setVisibility(View.VISIBLE);
			originalFooterLayout.onRefreshing();
		}			

		// Finally move the refreshing view into sight
		showLoadingLayout = false;
		// Example: at scrollY -150 with a header of 100, the view jumps to -50 with the header row
		// shown and position 0 selected. The smooth scroll then animates the remaining 50 pixels
		// to 0.
		scrollToClamped(offsetToScrollTo);
		((ListView) contentView).setSelection(selection);
		smoothScrollToWithListener(0, new TXRefreshListViewScrollListener(this));
	}
	
	@Override
	protected void onRefreshFinish(){
		// The start end is cleaned up like reset, but it calls the base reset directly and skips
		// this class's override. The end side instead keeps the footer row visible, resets the
		// base footer layout and scrolls back to 0.
		TXLoadingLayoutBase loadingLayout = null;
		TXLoadingLayoutBase originalFooterLayout = null;
		
		
		int offsetToScrollTo = 0;
		int selection = 0;
		boolean doScroll = false;
		
		if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && headerLoadingLayout != null && this.headerLayout != null){
			loadingLayout = headerLoadingLayout;
			originalFooterLayout = headerLayout;
			offsetToScrollTo = -headerLoadingLayout.getContentSize();
			selection = 0;
			if (Math.abs(((ListView) contentView).getFirstVisiblePosition() - selection) <= 1) {
				doScroll = true;
			}
			
			// Hide the header view
			if (null != originalFooterLayout && originalFooterLayout.getVisibility() == VISIBLE) {
				originalFooterLayout.setVisibility(View.GONE);
				loadingLayout.onPullEnd();

				if(doScroll){
					((ListView) contentView).setSelection(selection);
					scrollToClamped(offsetToScrollTo);	
				}	
			}
			super.reset();
		}else if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && footerLoadingLayout != null && this.footerLayout != null) {
			loadingLayout = footerLoadingLayout;
			originalFooterLayout = footerLayout;
			selection = ((ListView) contentView).getCount() - 1;
			offsetToScrollTo = getScrollY() - footerLoadingLayout.getContentSize();
			
			if (null != loadingLayout) {
				loadingLayout.reset();
				loadingLayout.onPullStart();
			}

			if (null != originalFooterLayout) {
				originalFooterLayout.setVisibility(View.VISIBLE);
				if(getAdapter2() != null){
					getAdapter2().getCount();
				}
				originalFooterLayout.setLastUpdatedLabel("null");
			}			

			showLoadingLayout = false;
			smoothScrollTo(0);
		}
		
	}
	
	@Override
	protected TXLoadingLayoutBase createLoadingLayout(Context context,TXScrollViewBase$ScrollMode mode) {
		// A layout from the callback wins; RefreshListLoading is used when there is no callback or
		// it returns null.
		TXLoadingLayoutBase layout = null;
		if(null != createLoadingLayoutCallBack){
			 layout = createLoadingLayoutCallBack.createLoadingLayout(context, mode);
		}
		if(null == layout){
			layout = new RefreshListLoading(context, TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
		  }
		  return layout;
	}
	
	/**
	 * Wraps a new loading layout in a frame and adds it to the list as a header or footer view.
	 */
	protected TXLoadingLayoutBase addLoadingLayoutToList(Context context, ListView listView, TXScrollViewBase$ScrollMode mode) {
		  // The frame stays in the list as a permanent row, so hiding the inner layout collapses
		  // the row without removing any list views.
		  FrameLayout frameLayout = new FrameLayout(getContext());
		  android.widget.FrameLayout.LayoutParams lp = new
		   android.widget.FrameLayout.LayoutParams(
		   android.widget.FrameLayout.LayoutParams.FILL_PARENT,
		   android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
		   android.view.Gravity.CENTER_HORIZONTAL);

		  TXLoadingLayoutBase layoutBase = createLoadingLayout(context, mode);
		  // The row starts GONE so it has no height until a refresh shows it.
		  layoutBase.setVisibility(View.GONE);
		  frameLayout.addView(layoutBase, lp);
		  
		  if (mode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
		   // With isSelectable false, the row does not act as a selectable or clickable item.
		   listView.addHeaderView(frameLayout, null, false);
		  } else {
		   listView.addFooterView(frameLayout, null, false);
		  }
		  return layoutBase;
		 }
	
	protected ListView createListView(Context context) {
		ListView listView = new ListView(context);
  
		 // Any other scroll mode adds no rows and leaves headerLayout and footerLayout unassigned
		 // here.
		 if (scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
		    headerLayout = addLoadingLayoutToList(context, listView, TXScrollViewBase$ScrollMode.PULL_FROM_START);
		   } else if (scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_END) {
		    footerLayout = addLoadingLayoutToList(context, listView, TXScrollViewBase$ScrollMode.PULL_FROM_END);
		   } else if (scrollMode == TXScrollViewBase$ScrollMode.BOTH) {
		    headerLayout = addLoadingLayoutToList(context, listView, TXScrollViewBase$ScrollMode.PULL_FROM_START);
		    footerLayout = addLoadingLayoutToList(context, listView, TXScrollViewBase$ScrollMode.PULL_FROM_END);
		   }
		  return listView;
	}
	
	@Override
	protected boolean isAtStart() {
		// With no adapter or an empty one, the list counts as being at the start so a pull can
		// begin.
		Adapter adapter = ((ListView) contentView).getAdapter();

		if (null != adapter && !adapter.isEmpty()) {
			// Position 1 is also accepted because the collapsed header frame occupies position 0.
			if (((ListView) contentView).getFirstVisiblePosition() <= 1) {
				View firstVisibleChild = ((ListView) contentView).getChildAt(0);
				if (firstVisibleChild != null) {
					// If the list has no children, this falls through to false.
					return firstVisibleChild.getTop() >= ((ListView) contentView).getTop();
				}
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected boolean isAtEnd(){
		Adapter adapter = ((ListView) contentView).getAdapter();

		if (null != adapter && !adapter.isEmpty()) {
			// The footer frame is the last position, so being one short of it still counts as the
			// end.
			int lastItemPosition = ((ListView) contentView).getCount() - 1;
			int lastVisiblePosition = ((ListView) contentView).getLastVisiblePosition();

			if (lastVisiblePosition >= lastItemPosition - 1) {
				// Turns an adapter position into a child index. Example: with first visible 10 and
				// last visible 17, the child index is 7.
				final int childIndex = lastVisiblePosition - ((ListView) contentView).getFirstVisiblePosition();
				final View lastVisibleChild = ((ListView) contentView).getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= ((ListView) contentView).getBottom();
				}
			}
		} else {
			return true;
		}
		return false;
	}
		
	public void setCreateLoadingLayoutCallBack(ITXRefreshListLoadingLayoutCreateCallBack callBack){
		createLoadingLayoutCallBack = callBack;
	}
	
	public void setOnScrollListener (final AbsListView.OnScrollListener listener) {
		  // Does nothing until the content view exists.
		  if (null != contentView) {
		   ((ListView) contentView).setOnScrollListener(listener);
		  }
		 }
	
	public ListView getListView(){
		return (ListView) contentView;
	}

	public void setOverscrollFooter(Drawable drawable) {
		if(null != contentView) {
			// The method is looked up by name at run time. Any exception from the lookup or the
			// call is printed and ignored, so the footer is simply left unchanged.
			try {
				((ListView)contentView).getClass().getMethod("setOverscrollFooter", new Class<?>[]{ Drawable.class }).invoke(contentView, drawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setSelection(int selection){
		((ListView) contentView).setSelection(selection);
	}
	
	public void setCacheColorHint(int color){
		((ListView) contentView).setCacheColorHint(color);
	}


}
