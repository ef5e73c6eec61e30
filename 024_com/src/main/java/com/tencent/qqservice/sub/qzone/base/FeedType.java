/*
 * Byte codes 1 through 7 naming feed kinds, from BlogFeed to MoreFeed; each value is distinct, so
 * each code identifies exactly one kind.
 */
package com.tencent.qqservice.sub.qzone.base;

public class FeedType {
	
	public static final byte BlogFeed = 1;
	public static final byte MessageFeed = 2; 
	public static final byte MoodFeed = 3; 
	public static final byte PhotoUploadFeed = 4; 
	public static final byte PhotoCommentFeed = 5; 
	public static final byte CommentFeed = 6;
    public static final byte MoreFeed = 7;
}
