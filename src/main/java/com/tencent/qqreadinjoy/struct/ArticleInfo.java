package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;
import java.util.List;

/**
 * An article of a read-in-joy channel, as the server recommends it: its ids, the place in the
 * channel (mRecommendSeq), what the list shows of it (title, pictures, video) and what goes back
 * with the reports of its reading (algorithm, strategy, server context). Kept in the plug-in's
 * database.
 */
public class ArticleInfo extends Entity implements Parcelable {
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

	/** Handed to the article screen ("articleinfo"): the stored fields; the pictures are read again from their JSON. */
	public static final Parcelable.Creator<ArticleInfo> CREATOR = new Parcelable.Creator<ArticleInfo>() {
		@Override
		public ArticleInfo createFromParcel(Parcel in) {
			ArticleInfo info = new ArticleInfo();
			info.mArticleID = in.readLong();
			info.mChannelID = in.readLong();
			info.mRecommendSeq = in.readLong();
			info.mTime = in.readLong();
			info.mAlgorithmID = in.readLong();
			info.mCommentCount = in.readInt();
			info.mStrategyId = in.readInt();
			info.mVideoType = in.readInt();
			info.mVideoDuration = in.readInt();
			info.mVideoJsonWidth = in.readInt();
			info.mVideoJsonHeight = in.readInt();
			info.busiType = in.readInt();
			info.mTitle = in.readString();
			info.mSummary = in.readString();
			info.mArticleContentUrl = in.readString();
			info.mFirstPagePicUrl = in.readString();
			info.mJsonPictureList = in.readString();
			info.mJsonVideoList = in.readString();
			info.mSubscribeID = in.readString();
			info.mSubscribeName = in.readString();
			info.mSubscribeUin = in.readString();
			info.mServerContext = in.readString();
			info.mVideoVid = in.readString();
			info.thirdIcon = in.readString();
			info.thirdName = in.readString();
			info.thirdAction = in.readString();
			info.innerUniqueID = in.readString();
			info.mShowBigPicture = in.readInt() != 0;
			info.postRead();
			return info;
		}

		@Override
		public ArticleInfo[] newArray(int size) {
			return new ArticleInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.mArticleID);
		dest.writeLong(this.mChannelID);
		dest.writeLong(this.mRecommendSeq);
		dest.writeLong(this.mTime);
		dest.writeLong(this.mAlgorithmID);
		dest.writeInt(this.mCommentCount);
		dest.writeInt(this.mStrategyId);
		dest.writeInt(this.mVideoType);
		dest.writeInt(this.mVideoDuration);
		dest.writeInt(this.mVideoJsonWidth);
		dest.writeInt(this.mVideoJsonHeight);
		dest.writeInt(this.busiType);
		dest.writeString(this.mTitle);
		dest.writeString(this.mSummary);
		dest.writeString(this.mArticleContentUrl);
		dest.writeString(this.mFirstPagePicUrl);
		dest.writeString(this.mJsonPictureList);
		dest.writeString(this.mJsonVideoList);
		dest.writeString(this.mSubscribeID);
		dest.writeString(this.mSubscribeName);
		dest.writeString(this.mSubscribeUin);
		dest.writeString(this.mServerContext);
		dest.writeString(this.mVideoVid);
		dest.writeString(this.thirdIcon);
		dest.writeString(this.thirdName);
		dest.writeString(this.thirdAction);
		dest.writeString(this.innerUniqueID);
		dest.writeInt(this.mShowBigPicture ? 1 : 0);
	}
}
