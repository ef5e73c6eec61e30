package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A comment on a feed, or a reply to another comment (mReplyUin, mParentCommentID). Kept in the
 * plug-in's database beside its feed (mListUin, mFeedID).
 */
public class FeedComment extends Entity {
	public static final String TABLE_NAME = FeedComment.class.getSimpleName();

	public long mListUin;
	public long mFeedID;
	/** The server's id of the comment; "-1" while it is being sent. */
	public String mCommentID = "-1";
	public String mParentCommentID;
	public long mCommentUin;
	public long mReplyUin;
	public String mContent;
	/** Time in seconds. */
	public long mCommentTime;
	/** 0 sent, 1 sending, 2 failed. */
	public int mStatus;

	public FeedComment() {
	}

	public FeedComment(long listUin, long feedId, String commentId, long commentUin, long commentTime, int status,
			String content, String parentCommentId, long replyUin) {
		this.mListUin = listUin;
		this.mFeedID = feedId;
		this.mCommentID = commentId;
		this.mCommentUin = commentUin;
		this.mCommentTime = commentTime;
		this.mStatus = status;
		this.mContent = content;
		this.mParentCommentID = parentCommentId;
		this.mReplyUin = replyUin;
	}
}
