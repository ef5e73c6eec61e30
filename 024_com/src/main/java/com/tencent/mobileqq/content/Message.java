/*
 * Constants naming the qq.message content provider authority, its base content URIs and the
 * recent-user table.
 */
package com.tencent.mobileqq.content;

import android.net.Uri;

public abstract interface Message
{
	  public static final String AUTHORITY = "qq.message";
	  public static final String CONTENT_URI_PREFIX = "content://qq.message/";
	  public static final Uri AUTHORITY_URI = Uri.parse("content://qq.message/");
	  public static final Uri BASE_URI = Uri.parse("content://qq.message/");
	  public static final String RECENT_USER_TABLE = "RecentUser";
}
