/*
 * Holds one topic as a parcelable database Entity with its ID, title, URL, mSumPicUrl, summary and
 * mPV. writeToParcel writes these six fields in that order for TopicInfoCreator to read back.
 * clone returns null when copying fails, and compareTo ranks all topics equal.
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

  public TopicInfo clone()
  {
    TopicInfo copy = null;
    try {
      copy = (TopicInfo)super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return copy;
  }

  public int compareTo(TopicInfo other)
  {
    return 0;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * This order is the parcel format; change it only together with the creator that reads it.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeLong(this.mTopicID);
    dest.writeString(this.mTitle);
    dest.writeString(this.mUrl);
    dest.writeString(this.mSumPicUrl);
    dest.writeString(this.mSummary);
    dest.writeInt(this.mPV);
  }
}
