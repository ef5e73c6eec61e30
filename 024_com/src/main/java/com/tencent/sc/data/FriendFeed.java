package com.tencent.sc.data;

import cannon.QzoneFeed;

/**
 * Stored row for one feed of the friends' QZone list (table FriendFeed): the same columns as a
 * reminder (RemindFeed), feedId being the key that updates go by.
 */
public class FriendFeed extends RemindFeed {
	public FriendFeed() {
	}

	public FriendFeed(QzoneFeed qzoneFeed) {
		super(qzoneFeed);
	}
}
