package com.syteria.widget;

/** Told once each time the list is scrolled to a new last item. */
public interface PullToRefreshBase$OnLastItemVisibleListener {
	void onLastItemVisible();
}
