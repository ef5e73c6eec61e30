package com.tencent.biz.pubaccount.readinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of the read-in-joy feeds as the screens pass it to each other ("arg_article_info"):
 * its ids, title, source account, cover and video length, and for a friend's feed (mFeedType 1)
 * the feed's social part.
 */
public class ArticleInfo implements Parcelable
{
  public long mArticleID;
  public long mFeedId;
  public int mFeedType;
  public long mRecommendSeq;
  public String innerUniqueID;
  public String mTitle;
  public String mSubscribeName;
  public String mFirstPagePicUrl;
  public String mVideoVid;
  public long mVideoDuration;
  public SocializeFeedsInfo mSocialFeedInfo;

  public static final Parcelable.Creator<ArticleInfo> CREATOR = new Parcelable.Creator<ArticleInfo>()
  {
    public ArticleInfo createFromParcel(Parcel source)
    {
      ArticleInfo info = new ArticleInfo();
      info.mArticleID = source.readLong();
      info.mFeedId = source.readLong();
      info.mFeedType = source.readInt();
      info.mRecommendSeq = source.readLong();
      info.innerUniqueID = source.readString();
      info.mTitle = source.readString();
      info.mSubscribeName = source.readString();
      info.mFirstPagePicUrl = source.readString();
      info.mVideoVid = source.readString();
      info.mVideoDuration = source.readLong();
      if (source.readInt() == 1) {
        info.mSocialFeedInfo = SocializeFeedsInfo.readFromParcel(source);
      }
      return info;
    }

    public ArticleInfo[] newArray(int size)
    {
      return new ArticleInfo[size];
    }
  };

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeLong(this.mArticleID);
    dest.writeLong(this.mFeedId);
    dest.writeInt(this.mFeedType);
    dest.writeLong(this.mRecommendSeq);
    dest.writeString(this.innerUniqueID);
    dest.writeString(this.mTitle);
    dest.writeString(this.mSubscribeName);
    dest.writeString(this.mFirstPagePicUrl);
    dest.writeString(this.mVideoVid);
    dest.writeLong(this.mVideoDuration);
    dest.writeInt(this.mSocialFeedInfo == null ? 0 : 1);
    if (this.mSocialFeedInfo != null) {
      this.mSocialFeedInfo.writeToParcel(dest);
    }
  }
}
