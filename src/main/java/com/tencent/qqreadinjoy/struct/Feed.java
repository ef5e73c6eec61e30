package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

import java.util.List;

/**
 * One feed of the friends' feeds channel: an article that a friend (the list's owner, mListUin)
 * recommended with a statement, its likes and comments. Kept in the plug-in's database; the likes
 * are stored as mLikeStorage (the uins joined) and the comments in their own table, so the two
 * lists are filled by the feeds manager after a read.
 */
public class Feed extends Entity {
	public static final String TABLE_NAME = Feed.class.getSimpleName();

	/** The uin whose feed list holds this feed. */
	public long mListUin;
	/** The feed's id from the server; -1 while a published feed is not confirmed, -2 for a guide feed. */
	public long mFeedID = -1L;
	/** 0 a friend's recommendation, 1 a guide feed. */
	public int mFeedType;
	public long mRecommendUin;
	public String mRecommendStatement;
	public String mArticleID;
	public long mSourceArticleID;
	public int mSourceType;
	public String mArticleSubject;
	public String mArticleUrl;
	public String mPicUrl;
	public String mSiteName;
	/** Whether the feed shows its picture large. */
	public boolean mBigPic;
	public boolean mSharedToQZone;
	/** Publish time in seconds. */
	public long mPublishTime;
	public long mLastestUpdateTime;
	/** 0 published, 1 sending, 2 failed. */
	public int mStatus;
	public int mLikingStatus;
	public String mLikeStorage;
	public boolean mHasMoreComment;
	public boolean mIsMerged;
	public boolean mMyPublishFeedFirstShow;
	public long mGuideFeedId = -1L;
	public String mGuideString;
	public int mTypeIndex = -1;
	public boolean mFeedKeepTop;

	/** Uins (Long) of the users who like this feed. */
	public List mLikeList;
	/** The feed's comments (FeedComment), newest first. */
	public List mCommentList;

	/** Two feeds of the same id are one feed (the feeds manager removes a feed from its lists by id). */
	@Override
	public boolean equals(Object o) {
		return o instanceof Feed && ((Feed) o).mFeedID == this.mFeedID;
	}

	@Override
	public int hashCode() {
		return (int) (this.mFeedID ^ (this.mFeedID >>> 32));
	}
}
