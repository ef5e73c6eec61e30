/*
 * The two feed kinds passed to QZoneManager.requestFeeds and getFeedFlag.
 */
package com.tencent.mobileqq.model;

public enum QZoneManager$FeedType {
	mySpacefeed, friendSpace
}
