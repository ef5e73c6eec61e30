/*
 * Describes one subscription account as a parcelable database Entity, with a follow state held in
 * mFollowStatus. The static block sets the following (1) and followed (2) constants and the
 * creator, after the unfollow constant's initializer sets 0. writeToParcel writes eight fields in
 * a fixed order, and mFollowStatus is not one of them.
 */
package com.tencent.qqreadinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

import unnamed.SubscribeInfoCreator;

public class SubscribeInfo extends Entity
  implements Parcelable, Cloneable, Comparable<SubscribeInfo>
{
  public static final Parcelable.Creator CREATOR;
  public static int SUBSCRIBE_FOLLOWED_STATE;
  public static int SUBSCRIBE_FOLLOWING_STATE;
  public static int SUBSCRIBE_UNFOLLOW_STATE = 0;
  public String mClassifyName;
  public String mConfigBgColor;
  public String mConfigBgImg;
  public int mFollowStatus;
  public long mFriendSubscribeCount;
  public String mLikelySubscribeId;

  public String mLikelySubscribeName;
  public String mSubscribeName;
  public String mSubscribeUin;

  static
  {
    SUBSCRIBE_FOLLOWING_STATE = 1;
    SUBSCRIBE_FOLLOWED_STATE = 2;
    CREATOR = new SubscribeInfoCreator();
  }

  /**
   * Every new instance starts in the unfollow state, 0.
   */
  public SubscribeInfo()
  {
    this.mFollowStatus = SUBSCRIBE_UNFOLLOW_STATE;
  }

  /**
   * If super.clone throws CloneNotSupportedException, the stack trace is printed and null is
   * returned.
   */
  public SubscribeInfo clone()
  {
    SubscribeInfo copy = null;
    try {
      copy = (SubscribeInfo)super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return copy;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.mSubscribeUin);
    dest.writeLong(this.mFriendSubscribeCount);
    dest.writeString(this.mLikelySubscribeId);
    dest.writeString(this.mClassifyName);
    dest.writeString(this.mSubscribeName);
    dest.writeString(this.mConfigBgImg);
    dest.writeString(this.mConfigBgColor);
    dest.writeString(this.mLikelySubscribeName);
  }

  /**
   * Ranks every pair as equal, so a stable sort such as Collections.sort keeps the list's existing
   * order.
   */
  public int compareTo(SubscribeInfo other)
  {
    return 0;
  }
}
