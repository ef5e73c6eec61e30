/*
 * Holds one topic (id, title, URL, summary picture, summary text and page-view count) as an Entity
 * that TopicInfoCreator rebuilds from a Parcel.
 */
package com.tencent.qqreadinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

import unnamed.TopicInfoCreator;

public class TopicInfo extends Entity
  implements Parcelable, Cloneable, Comparable<TopicInfo>
{
  public static final Parcelable.Creator CREATOR = new TopicInfoCreator();
  public int mPV;
  public String mSumPicUrl;
  public String mSummary;
  public String mTitle;
  public long mTopicID;
  public String mUrl;

  /**
   * Returns null instead of throwing when super.clone raises CloneNotSupportedException.
   */
  public TopicInfo clone()
  {
    TopicInfo localTopicInfo = null;
    try {
      localTopicInfo = (TopicInfo)super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      localCloneNotSupportedException.printStackTrace();
    }
    return localTopicInfo;
  }

  /**
   * Returns 0 for every argument, so all topics rank equal.
   */
  public int compareTo(TopicInfo paramTopicInfo)
  {
    return 0;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Order is id, title, URL, picture, summary, then mPV.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeLong(this.mTopicID);
    paramParcel.writeString(this.mTitle);
    paramParcel.writeString(this.mUrl);
    paramParcel.writeString(this.mSumPicUrl);
    paramParcel.writeString(this.mSummary);
    paramParcel.writeInt(this.mPV);
  }
}
