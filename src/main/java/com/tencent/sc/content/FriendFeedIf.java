package com.tencent.sc.content;

import android.net.Uri;

/** The friends' QZone feeds (FriendFeed rows, kept by FriendFeedDAO) that ScFeedProvider serves. */
public class FriendFeedIf {
	public static final String TABLE_NAME = "FriendFeed";
	/** Every column of every row, newest first. */
	public static final Uri FULL_INFO_CONTENT_URI = Uri.parse("content://" + ScFeedProvider.AUTHORITY + "/" + TABLE_NAME);
}
