package com.syteria.widget;

/** Which ends of a PullToRefreshBase can be pulled: down at the top (refresh), up at the bottom (load more). */
public enum PullToRefreshBase$Mode {
	DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

	public boolean canPullDown() {
		return this == PULL_DOWN_TO_REFRESH || this == BOTH;
	}

	public boolean canPullUp() {
		return this == PULL_UP_TO_REFRESH || this == BOTH;
	}
}
