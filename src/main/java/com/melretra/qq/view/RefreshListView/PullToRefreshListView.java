package com.melretra.qq.view.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.qq.R;

/**
 * A list that refreshes when pulled down from its top (its PullToRefreshHeader shows the pull) and
 * loads more when scrolled to its end while it has more data (its footer shows the loading, the
 * end or a failed load). The listener is told each; stopRefresh and stopLoadMore end them.
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {
	/** Told when the list is pulled down to refresh and when it reaches its end to load more. */
	public interface OnRefreshListener<V extends View> {
		void onPullDownRefresh();

		void onPullUpLoadMore();
	}

	private final PullToRefreshHeader header;
	private final ListView listView;
	private final TextView footer;
	private OnRefreshListener<ListView> listener;
	private boolean pullLoadEnabled;
	private boolean loadMoreEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new PullToRefreshHeader(context);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		footer = new TextView(context);
		footer.setVisibility(GONE);
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		this.listener = listener;
	}

	/** Whether pulling up at the end of the list loads more. */
	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/** Whether scrolling to the end of the list loads more. */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (!enabled) {
			footer.setVisibility(GONE);
		}
	}

	public void setHasMoreData(boolean hasMore) {
		hasMoreData = hasMore;
		if (!hasMore) {
			footer.setText(R.string.list_footer_no_more);
			footer.setVisibility(VISIBLE);
		}
	}

	/** Shows in the footer that the last load failed. */
	public void showLoadFailed(boolean failed) {
		loadingMore = false;
		footer.setText(R.string.list_footer_load_failed);
		footer.setVisibility(failed ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.onReset();
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setVisibility(GONE);
	}

	/** Scrolled by the user to the end of the list: loads more. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int total = listView.getCount();
		boolean atEnd = total > 1 && listView.getLastVisiblePosition() >= total - 1;
		if (scrollState == SCROLL_STATE_IDLE && atEnd && (loadMoreEnabled || pullLoadEnabled) && hasMoreData && !loadingMore
				&& !refreshing && listener != null) {
			loadingMore = true;
			footer.setText(R.string.list_footer_loading);
			footer.setVisibility(VISIBLE);
			listener.onPullUpLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private boolean atTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && atTop() && event.getY() > downY) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pulled = event.getY() - downY;
		int size = header.getContentSize();
		if (size <= 0) {
			size = (int) (60 * getResources().getDisplayMetrics().density);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(VISIBLE);
			header.onPull(Math.min(1f, pulled / size));
			if (pulled >= size) {
				header.onReleaseToRefresh();
			} else {
				header.onPullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulled >= size && listener != null) {
				refreshing = true;
				header.onRefreshing();
				listener.onPullDownRefresh();
			} else {
				stopRefresh();
			}
			return true;
		default:
			return true;
		}
	}
}
