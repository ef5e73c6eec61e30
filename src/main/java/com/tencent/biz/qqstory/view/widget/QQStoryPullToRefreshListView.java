package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The story screens' list: pulled down at its top it asks its PullToRefreshListener to refresh;
 * scrolled to its end, its footer (loadMoreLayout) asks its LoadMoreListener for more.
 */
public class QQStoryPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	public interface LoadMoreListener {
		/** Starts loading the next page; false when nothing is loaded. */
		boolean onLoadMore();
	}

	/**
	 * The footer that loads the next page when the list reaches its end; after a failed load it
	 * waits to be tapped before it asks again.
	 */
	public class LoadMoreLayout extends TextView implements View.OnClickListener {
		LoadMoreListener loadMoreListener;
		boolean loading;
		boolean failed;
		boolean hasMore = true;

		LoadMoreLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
			setText("");
			setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			failed = false;
			loadMore();
		}

		public void setLoadMoreListener(LoadMoreListener listener) {
			loadMoreListener = listener;
		}

		void loadMore() {
			if (loading || !hasMore || loadMoreListener == null)
				return;
			loading = loadMoreListener.onLoadMore();
			if (loading)
				setText("正在加载…");
		}

		/** The page asked for has come (or failed); hasMore says whether another may be asked for. */
		public void onLoadMoreComplete(boolean success, boolean hasMore) {
			loading = false;
			failed = !success;
			this.hasMore = hasMore;
			setText(success ? (hasMore ? "" : "没有更多了") : "加载失败，点击重试");
		}
	}

	public final LoadMoreLayout loadMoreLayout;
	/** The list the rows scroll in (this view itself). */
	public final ListView innerListView = this;
	private PullToRefreshListener refreshListener;
	private boolean dragEnable = true;
	private boolean refreshing;
	private float downY = -1;

	public QQStoryPullToRefreshListView(Context context) {
		this(context, null);
	}

	public QQStoryPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadMoreLayout = new LoadMoreLayout(context);
		addFooterView(loadMoreLayout, null, false);
		setOnScrollListener(this);
	}

	public void setPullToRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener;
	}

	/** Asks the listener to refresh, unless a refresh is under way. */
	public void refresh() {
		if (!refreshing && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh();
		}
	}

	/** Whether pulling the list down from its top refreshes it. */
	public void setDragEnable(boolean enable) {
		dragEnable = enable;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete(boolean success) {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = dragEnable && getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// Pulled down from the top by more than 60dp: refresh.
				if (downY >= 0 && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density)
					refresh();
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount && !loadMoreLayout.failed)
			loadMoreLayout.loadMore();
	}
}
