package com.tencent.sc.content;

import android.net.Uri;

/** The QZone reminders about the account (RemindFeed rows, kept by RemindFeedDataDAO) that ScFeedProvider serves. */
public class RemindFeedIf {
	public static final String TABLE_NAME = "RemindFeed";
	/** Every column of every row, newest first. */
	public static final Uri FULL_INFO_CONTENT_URI = Uri.parse("content://" + ScFeedProvider.AUTHORITY + "/" + TABLE_NAME);
}
