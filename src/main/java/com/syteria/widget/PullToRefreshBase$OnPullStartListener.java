package com.syteria.widget;

/** Told when the user starts pulling the header (or footer) into view. */
public interface PullToRefreshBase$OnPullStartListener {
	void onPullStart();
}
