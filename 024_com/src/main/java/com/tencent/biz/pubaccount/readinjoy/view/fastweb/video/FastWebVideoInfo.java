/*
 * Holds one video of a fast-web article (ids, thumbnail and play URLs, share text, account, ad and
 * report data) and serializes it through Android Parcels. The duration, size and thumbnail getters
 * use the attached short-video message when sourceType is 0 and a message is present, and
 * otherwise fall back to the plain fields. getLayoutSize and isLayoutAdjusted share the
 * displayInfo array, which is filled on first use from getWidth and getHeight through
 * VideoFeedsHelper and then reused. The Parcel constructor and writeToParcel must keep the same
 * field order and types.
 */
package com.tencent.biz.pubaccount.readinjoy.view.fastweb.video;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.VideoAdInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsHelper;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;

import java.net.URL;
import java.util.ArrayList;

import unnamed.FastWebVideoInfoCreator;

public class FastWebVideoInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new FastWebVideoInfoCreator();
  // lazily computed by VideoFeedsHelper: [0] is a Boolean, [1] an Integer
  private Object[] displayInfo;
  /**
   * played, position and subPosition are never written to the parcel, so a copy unpacked from one
   * always has false, -1 and -1 here.
   */
  public boolean played;
  /**
   * New objects start at 1; the Parcel constructor replaces this with whatever value was written.
   */
  public int videoStatus = 1;
  public ArrayList tags;
  public int position = -1;
  public int subPosition = -1;
  public int sourceType;
  public MessageForShortVideo shortVideoMessage;
  public String videoId;
  public int thumbWidth;
  public int thumbHeight;
  public int duration;
  public String thumbUrl;
  public String title;
  public String subtitle;
  public String source;
  public long createTime;
  public String articleUrl;
  public String playUrl;
  public String accountName;
  public String accountAvatarUrl;
  public String shareUrl;
  public String shareTitle;
  public String shareSummary;
  public String shareImageUrl;
  public long accountUin;
  public String reportInfo;
  public String extraInfo;
  public long articleId;
  public int videoWidth;
  public int videoHeight;
  public boolean verticalVideo;
  public int busiType;
  public boolean blocked;
  public VideoAdInfo videoAdInfo;
  public String extraJson;
  
  /**
   * tags starts as an empty list, so code working on a freshly built object can add to it without
   * a null check.
   */
  public FastWebVideoInfo()
  {
    this.tags = new ArrayList();
  }
  
  public FastWebVideoInfo(Parcel paramParcel)
  {
    // The empty list is replaced at the end by createStringArrayList, which returns null if a null
    // list was written.
    this.tags = new ArrayList();
    this.sourceType = paramParcel.readInt();
    // The class loader of MessageForShortVideo lets the framework find that type's creator; a null
    // message comes back as null.
    this.shortVideoMessage = ((MessageForShortVideo)paramParcel.readParcelable(MessageForShortVideo.class.getClassLoader()));
    this.videoId = paramParcel.readString();
    this.thumbWidth = paramParcel.readInt();
    this.thumbHeight = paramParcel.readInt();
    this.duration = paramParcel.readInt();
    this.thumbUrl = paramParcel.readString();
    this.title = paramParcel.readString();
    this.subtitle = paramParcel.readString();
    this.source = paramParcel.readString();
    this.createTime = paramParcel.readLong();
    this.articleUrl = paramParcel.readString();
    this.playUrl = paramParcel.readString();
    this.accountName = paramParcel.readString();
    this.accountAvatarUrl = paramParcel.readString();
    this.shareUrl = paramParcel.readString();
    this.shareTitle = paramParcel.readString();
    this.shareSummary = paramParcel.readString();
    this.shareImageUrl = paramParcel.readString();
    this.accountUin = paramParcel.readLong();
    this.reportInfo = paramParcel.readString();
    this.extraInfo = paramParcel.readString();
    this.articleId = paramParcel.readLong();
    this.videoWidth = paramParcel.readInt();
    this.videoHeight = paramParcel.readInt();
    // Booleans travel as one byte each: writeToParcel writes 1 or 0 and any nonzero byte reads
    // back as true.
    this.verticalVideo = paramParcel.readByte() != 0;
    this.busiType = paramParcel.readInt();
    this.blocked = paramParcel.readByte() != 0;
    this.videoStatus = paramParcel.readInt();
    this.videoAdInfo = ((VideoAdInfo)paramParcel.readParcelable(VideoAdInfo.class.getClassLoader()));
    this.extraJson = paramParcel.readString();
    this.tags = paramParcel.createStringArrayList();
  }
  
  /**
   * Example: sourceType 0 with a message returns the message's videoFileTime; sourceType 0 without
   * a message, or any other sourceType, returns the duration field.
   */
  public int getDuration()
  {
    if ((this.sourceType == 0) && (this.shortVideoMessage != null)) {
      return this.shortVideoMessage.videoFileTime;
    }
    return this.duration;
  }
  
  public int getWidth()
  {
    if ((this.sourceType == 0) && (this.shortVideoMessage != null)) {
      return this.shortVideoMessage.thumbWidth;
    }
    return this.thumbWidth;
  }
  
  public int getHeight()
  {
    if ((this.sourceType == 0) && (this.shortVideoMessage != null)) {
      return this.shortVideoMessage.thumbHeight;
    }
    return this.thumbHeight;
  }
  
  /**
   * For a short-video message the URL is built from a local thumbnail path keyed by the message's
   * thumbMD5 with a "jpg" extension. Otherwise thumbUrl is parsed, and a null or malformed value
   * returns null instead of throwing.
   */
  public URL getThumbUrl()
  {
    if ((this.sourceType == 0) && (this.shortVideoMessage != null)) {
      return ShortVideoUtils.createThumbUrl(ShortVideoUtils.getThumbPath(this.shortVideoMessage.thumbMD5, "jpg"));
    }
    try
    {
      URL localURL = new URL(this.thumbUrl);
      return localURL;
    }
    catch (Exception localException) {}
    return null;
  }
  
  /**
   * All three conditions must hold: a non-empty playUrl, a non-empty videoId and blocked false.
   */
  public boolean canPlay()
  {
    return (!TextUtils.isEmpty(this.playUrl)) && (!TextUtils.isEmpty(this.videoId)) && (!this.blocked);
  }
  
  /**
   * The first call of either layout getter decides the cached result, using the Context and
   * Activity passed then. Later calls reuse it even if the size fields change.
   */
  public int getLayoutSize(Context paramContext, Activity paramActivity)
  {
    if (this.displayInfo == null) {
      computeDisplayInfo(paramContext, paramActivity);
    }
    return ((Integer)this.displayInfo[1]).intValue();
  }
  
  public boolean isLayoutAdjusted(Context paramContext, Activity paramActivity)
  {
    if (this.displayInfo == null) {
      computeDisplayInfo(paramContext, paramActivity);
    }
    return ((Boolean)this.displayInfo[0]).booleanValue();
  }
  
  /**
   * Uses getWidth and getHeight rather than the fields, so a short-video message's thumbnail size
   * takes precedence here as well.
   */
  private void computeDisplayInfo(Context paramContext, Activity paramActivity)
  {
    this.displayInfo = VideoFeedsHelper.getVideoLayoutInfo(paramContext, paramActivity, getWidth(), getHeight());
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * The flags are handed on to both nested Parcelables; the write order mirrors the Parcel
   * constructor field by field.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.sourceType);
    paramParcel.writeParcelable(this.shortVideoMessage, paramInt);
    paramParcel.writeString(this.videoId);
    paramParcel.writeInt(this.thumbWidth);
    paramParcel.writeInt(this.thumbHeight);
    paramParcel.writeInt(this.duration);
    paramParcel.writeString(this.thumbUrl);
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.subtitle);
    paramParcel.writeString(this.source);
    paramParcel.writeLong(this.createTime);
    paramParcel.writeString(this.articleUrl);
    paramParcel.writeString(this.playUrl);
    paramParcel.writeString(this.accountName);
    paramParcel.writeString(this.accountAvatarUrl);
    paramParcel.writeString(this.shareUrl);
    paramParcel.writeString(this.shareTitle);
    paramParcel.writeString(this.shareSummary);
    paramParcel.writeString(this.shareImageUrl);
    paramParcel.writeLong(this.accountUin);
    paramParcel.writeString(this.reportInfo);
    paramParcel.writeString(this.extraInfo);
    paramParcel.writeLong(this.articleId);
    paramParcel.writeInt(this.videoWidth);
    paramParcel.writeInt(this.videoHeight);
    paramParcel.writeByte(this.verticalVideo ? (byte)1 : (byte)0);
    paramParcel.writeInt(this.busiType);
    paramParcel.writeByte(this.blocked ? (byte)1 : (byte)0);
    paramParcel.writeInt(this.videoStatus);
    paramParcel.writeParcelable(this.videoAdInfo, paramInt);
    paramParcel.writeString(this.extraJson);
    paramParcel.writeStringList(this.tags);
  }
}
