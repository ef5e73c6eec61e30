package com.tencent.widget.pull2refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollListener;

/**
 * A list that is refreshed from its top and loaded further at its end: it holds a RecyclerView and
 * asks its refresh callback for new items, and is told when each request has ended.
 */
public class XRecyclerView extends FrameLayout {
	private final RecyclerView recyclerView;
	private XRecyclerView$RefreshCallback refreshCallback;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean hasMoreData = true;
	/** The content's scroll totals and the last scroll state, kept by the list's ScrollListener. */
	private int totalDx;
	private int totalDy;
	private int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.recyclerView = new RecyclerView(context);
		this.recyclerView.addOnScrollListener(new ScrollListener(this));
		addView(this.recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public RecyclerView getRecyclerView() {
		return this.recyclerView;
	}

	public void setRefreshCallback(XRecyclerView$RefreshCallback callback) {
		this.refreshCallback = callback;
	}

	/** Refreshes from the top as a user's pull does. */
	public void manualRefresh() {
		scrollToTop();
		startRefresh(false);
	}

	private void startRefresh(boolean isMachineRefresh) {
		if (this.refreshing || this.refreshCallback == null)
			return;
		this.refreshing = true;
		this.refreshCallback.startTopRefresh(this, isMachineRefresh);
	}

	public boolean isRefreshing() {
		return this.refreshing;
	}

	/** The top refresh has ended; hasMore tells whether the end may be loaded further. */
	public void refreshComplete(boolean success, boolean hasMore) {
		this.refreshing = false;
		if (success)
			this.hasMoreData = hasMore;
		if (this.refreshCallback != null)
			this.refreshCallback.endOfRefresh();
	}

	/** Asks for more items at the end, unless a request runs or there are no more. */
	public void loadMore(int loadType) {
		if (this.loadingMore || !this.hasMoreData || this.refreshCallback == null)
			return;
		this.loadingMore = true;
		this.refreshCallback.startLoadMore(this, loadType);
	}

	/** The list loads further itself: its ScrollListener asks it once the list stops near its end. */
	public static XRecyclerView getLoadMoreHelper(XRecyclerView view) {
		return view;
	}

	/** Near the end is within two items of it. */
	public int getVisibleThreshold() {
		return 2;
	}

	/** Only the ScrollListener starts it (true): it asks with load type 0, which no callback reads. */
	public void startLoadMore(boolean byScroll) {
		loadMore(0);
	}

	/** Told by the ScrollListener when a settling scroll has stopped; nothing here waits for it. */
	public void onSettleFinished() {
	}

	public static int getTotalDx(XRecyclerView view) {
		return view.totalDx;
	}

	public static void setTotalDx(XRecyclerView view, int totalDx) {
		view.totalDx = totalDx;
	}

	public static int getTotalDy(XRecyclerView view) {
		return view.totalDy;
	}

	public static void setTotalDy(XRecyclerView view, int totalDy) {
		view.totalDy = totalDy;
	}

	public static int getLastScrollState(XRecyclerView view) {
		return view.lastScrollState;
	}

	public static void setLastScrollState(XRecyclerView view, int state) {
		view.lastScrollState = state;
	}

	/** The load at the end has ended; hasMore tells whether there is more to load. */
	public void setLoadMoreComplete(boolean success, boolean hasMore) {
		this.loadingMore = false;
		if (success)
			this.hasMoreData = hasMore;
	}

	public boolean hasMoreData() {
		return this.hasMoreData;
	}

	public void scrollToTop() {
		this.recyclerView.scrollToPosition(0);
	}

	/** The position of the first item shown, 0 when none is. */
	public int getFirstVisiblePosition() {
		if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			int position = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
			return position < 0 ? 0 : position;
		}
		return 0;
	}

	/** Lets go of the callback and the adapter once the list's screen is gone. */
	public void destroy() {
		this.refreshCallback = null;
		this.recyclerView.setAdapter(null);
	}
}
