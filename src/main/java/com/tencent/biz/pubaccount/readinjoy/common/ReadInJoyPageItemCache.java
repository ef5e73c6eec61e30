package com.tencent.biz.pubaccount.readinjoy.common;

/** What a channel page keeps between its refreshes: when it was last refreshed and last left. */
public class ReadInJoyPageItemCache {
	public long lastRefreshTime;
	public long lastExitTime;
}
