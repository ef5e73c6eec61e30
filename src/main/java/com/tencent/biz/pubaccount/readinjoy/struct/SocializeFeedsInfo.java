package com.tencent.biz.pubaccount.readinjoy.struct;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The social part of a feed: who posted it (author), with which comment, its kind (feedsType), and
 * for a forwarded ("biu") article the chain of earlier forwarders' comments (biuInfo).
 */
public class SocializeFeedsInfo
{
  public Author author = new Author();
  public String comment;
  public int feedsType;
  public BiuInfo biuInfo;

  public static class Author
  {
    public long uin;
  }

  /** A forward chain: the feed first forwarded and each forwarder's comment on the way. */
  public static class BiuInfo
  {
    public long originFeedId;
    public List<BiuCommentInfo> commentList = new ArrayList<BiuCommentInfo>();

    public BiuInfo(SocializeFeedsInfo owner) {}
  }

  /** One forwarder of the chain: his uin, the feed he forwarded with, and his comment. */
  public static class BiuCommentInfo
  {
    public long uin;
    public long feedId;
    public String comment;
  }

  void writeToParcel(Parcel dest)
  {
    dest.writeLong(this.author.uin);
    dest.writeString(this.comment);
    dest.writeInt(this.feedsType);
    dest.writeInt(this.biuInfo == null ? -1 : this.biuInfo.commentList.size());
    if (this.biuInfo != null)
    {
      dest.writeLong(this.biuInfo.originFeedId);
      for (BiuCommentInfo info : this.biuInfo.commentList)
      {
        dest.writeLong(info.uin);
        dest.writeLong(info.feedId);
        dest.writeString(info.comment);
      }
    }
  }

  static SocializeFeedsInfo readFromParcel(Parcel source)
  {
    SocializeFeedsInfo info = new SocializeFeedsInfo();
    info.author.uin = source.readLong();
    info.comment = source.readString();
    info.feedsType = source.readInt();
    int count = source.readInt();
    if (count >= 0)
    {
      info.biuInfo = new BiuInfo(info);
      info.biuInfo.originFeedId = source.readLong();
      for (int i = 0; i < count; i++)
      {
        BiuCommentInfo comment = new BiuCommentInfo();
        comment.uin = source.readLong();
        comment.feedId = source.readLong();
        comment.comment = source.readString();
        info.biuInfo.commentList.add(comment);
      }
    }
    return info;
  }
}
