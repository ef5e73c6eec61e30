/*
 * Declares the QZone feed requests, feed flags, URL and per-user QZone name storage that a Manager
 * implementation must supply.
 */
package com.tencent.mobileqq.model;

import mqq.manager.Manager;

public interface QZoneManager extends Manager {
	/**
	 * Int codes 1 and 2. Note that setFeedType takes a plain int rather than
	 * QZoneManager$FeedType.
	 */
	final public static int GETFEEDTYPE_SWITCHTOFORGROUND = 1;
	final public static int GETFEEDTYPE_CLICKLEBA = 2;

	public void requestFeeds(QZoneManager$FeedType feedType);

	public String getQZoneUrl();

	public int getFeedFlag(QZoneManager$FeedType feedType);

	public void setFeedType(int feedType);

	public void saveQZoneInfo(String uin, String qzoneName);

	public void setQZoneEnabled(boolean enabled);
}
