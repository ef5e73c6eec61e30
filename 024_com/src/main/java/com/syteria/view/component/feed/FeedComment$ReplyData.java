/*
 * Record of the ids and user that FeedComment fills in for each comment and reply row it builds.
 */
package com.syteria.view.component.feed;

import com.syteria.business.datamodel.User;

public class FeedComment$ReplyData
{
	public String commentId;
	public String replyId;
	public User user;
	public long userId;
	final FeedComment owner;

	public FeedComment$ReplyData(FeedComment paramFeedComment)
	{
		owner = paramFeedComment;
	}
}
