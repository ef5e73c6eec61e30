package com.tencent.sc.content;

import android.net.Uri;

/**
 * The recent conversations (MessageRecord rows, one per uin and msgType) that
 * MessageRecordProvider serves to the sc lists.
 */
public class MessageRecordIf {
	public static final String AUTHORITY = "com.tencent.sc.content.messagerecord";
	public static final String TABLE_NAME = "MessageRecord";
	/** Every column of every row, newest message first. */
	public static final Uri FULL_INFO_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/full_info");
}
