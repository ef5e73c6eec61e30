package com.tencent.biz.qqstory.model.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One story video: its id (vid), the address it plays from, its thumbnails, when it was made,
 * where its upload stands, who may see it (mBanType) and the groups it was spread to. A video
 * still being published carries a fake vid that the story service never handed out.
 */
public class StoryVideoItem {
	public static final String FAKE_VID_PREFIX = "fake_vid_";

	public String mVid;
	/** The uin of the user who made the video. */
	public long mOwnerUid;
	public String mVideoUrl;
	public String mVideoThumbnailUrl;
	public String mVideoLocalThumbnailPath;
	public long mCreateTime;
	public int mUploadStatus;
	public int mBanType;
	public VideoSpreadGroupList mVideoSpreadGroupList;
	/** 1 when the signed-in user likes the video. */
	public int mHasLike;
	public int mTotalLikeCount;
	/** Likes the owner has not seen yet. */
	public int mUnreadLikeCount;
	public int mCommentCount;
	/** How many have watched the video, and how many of them are not the user's friends. */
	public int mViewCount;
	public int mStrangerViewCount;
	/** Who may comment: 0 or -1 (not known) anyone allowed, else comments are closed by the author. */
	public int mAllowComment;
	public int mVideoWidth;
	public int mVideoHeight;
	/** The drawing laid over the video: its local file, and the address it is fetched from. */
	public String mLocalMaskPath;
	public String mMaskUrl;
	/** The likes known for the video (LikeEntry), newest first. */
	public List mLikeEntryList = new ArrayList();

	public static boolean isFakeVid(String vid) {
		return vid != null && vid.startsWith(FAKE_VID_PREFIX);
	}

	public StoryVideoItem() {
	}

	public StoryVideoItem(String vid, String videoUrl) {
		mVid = vid;
		mVideoUrl = videoUrl;
	}

	/** Whether the video is published (it has its real vid). */
	public boolean isUploadSuc() {
		return mVid != null && !isFakeVid(mVid);
	}

	public String getDownloadMaskUrl() {
		return mMaskUrl;
	}

	/** Takes over what other (the same video) knows now: likes, comments, views. */
	public void copy(StoryVideoItem other) {
		mHasLike = other.mHasLike;
		mTotalLikeCount = other.mTotalLikeCount;
		mCommentCount = other.mCommentCount;
		mViewCount = other.mViewCount;
		mStrangerViewCount = other.mStrangerViewCount;
		mLikeEntryList = other.mLikeEntryList;
	}

	/** The same video: the same vid. */
	@Override
	public boolean equals(Object o) {
		return o instanceof StoryVideoItem && mVid != null && mVid.equals(((StoryVideoItem) o).mVid);
	}

	@Override
	public int hashCode() {
		return mVid == null ? 0 : mVid.hashCode();
	}
}
