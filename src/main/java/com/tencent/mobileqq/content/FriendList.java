package com.tencent.mobileqq.content;

import android.net.Uri;

/**
 * Content provider constants for the friend list (FriendListProvider); all the URIs share the
 * "qq.friendlist" authority. A path may end in an account's uin; without one it names the account
 * that is signed in.
 */
public abstract interface FriendList
{
	  public static final String AUTHORITY = "qq.friendlist";
	  public static final String CONTENT_URI_PREFIX = "content://qq.friendlist/";
	  public static final String FRIEND_LIST_PATH = "friendlist";
	  public static final String GROUP_LIST_PATH = "group";
	  public static final String TROOP_LIST_PATH = "troop";
	  public static final Uri FRIEND_LIST_CONTENT_URI = Uri.parse("content://qq.friendlist/friendlist");
	  public static final Uri GROUP_LIST_CONTENT_URI = Uri.parse("content://qq.friendlist/group");
	  public static final Uri TROOP_LIST_URI = Uri.parse("content://qq.friendlist/troop");
}
