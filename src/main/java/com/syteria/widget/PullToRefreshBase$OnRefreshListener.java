package com.syteria.widget;

import android.view.View;

/**
 * Told when a pull down is released past the header (refresh), when a pull up is (load more), and
 * when the refresh is marked complete.
 */
public interface PullToRefreshBase$OnRefreshListener<V extends View> {
	void onRefresh(PullToRefreshBase<V> refreshView);

	void onLoadMore(PullToRefreshBase<V> refreshView);

	void onRefreshComplete(PullToRefreshBase<V> refreshView);
}
