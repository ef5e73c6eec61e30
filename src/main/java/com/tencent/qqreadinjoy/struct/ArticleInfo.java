package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import java.net.URL;
import java.util.List;

/**
 * An article of a read-in-joy channel, as the server recommends it: its ids, the place in the
 * channel (mRecommendSeq), what the list shows of it (title, pictures, video) and what goes back
 * with the reports of its reading (algorithm, strategy, server context). Kept in the plug-in's
 * database.
 */
public class ArticleInfo extends Entity {
	public static final String TABLE_NAME = ArticleInfo.class.getSimpleName();

	public long mArticleID = -1L;
	public long mChannelID = -1L;
	/** Its place in the channel's list: a larger sequence is newer. */
	public long mRecommendSeq = -1L;
	public String mTitle;
	public String mSummary;
	public String mArticleContentUrl;
	public String mFirstPagePicUrl;
	/** The pictures' urls, as the server gave them (JSON). */
	public String mJsonPictureList;
	/** The videos, as the server gave them (JSON). */
	public String mJsonVideoList;
	public boolean mShowBigPicture;
	public long mTime;
	public int mCommentCount;
	public String mSubscribeID;
	public String mSubscribeName;
	public String mSubscribeUin;
	public long mAlgorithmID;
	public int mStrategyId;
	public String mServerContext;
	public int mVideoType;
	public String mVideoVid;
	public int mVideoDuration;
	public int mVideoJsonWidth;
	public int mVideoJsonHeight;
	public String thirdIcon;
	public String thirdName;
	public String thirdAction;
	public String innerUniqueID;
	public int busiType;

	/** The pictures' urls, read from mJsonPictureList. */
	@notColumn
	public URL[] mPictures;
	@notColumn
	public URL mVideoCoverUrl;
	/** The topics the article belongs to (TopicInfo). */
	@notColumn
	public List mTopicInfoList;

	/** The pictures and the video's cover are read from the stored JSON. */
	@Override
	protected void postRead() {
		this.mPictures = ReadInJoyUtils.parsePictureUrls(this.mJsonPictureList);
		this.mVideoCoverUrl = ReadInJoyUtils.getFirstPictureUrl(this.mJsonVideoList);
	}
}
