/*
 * Holds a block of subscription entries, together with its title, more-link wording and URL, show
 * position and last request time. It is an Entity that can be written to a Parcel for
 * SubscribeCreator to rebuild.
 */
package com.tencent.qqreadinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

import java.util.List;

import unnamed.SubscribeCreator;

public class Subscribe extends Entity
  implements Parcelable, Cloneable, Comparable<Subscribe>
{
  public static final Parcelable.Creator CREATOR = new SubscribeCreator();
  public int mLastReqTime;
  public String mMoreURL;
  public String mMoreWording;
  public int mShowPostion;
  public List mSubscribeList;
  public String mTitleWording;

  /**
   * Returns 0 for every argument, so all instances rank equal and a stable sort keeps their order.
   */
  public int compareTo(Subscribe paramSubscribe)
  {
    return 0;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes two ints, then three strings, then the list, and a reader must follow that order.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.mLastReqTime);
    paramParcel.writeInt(this.mShowPostion);
    paramParcel.writeString(this.mTitleWording);
    paramParcel.writeString(this.mMoreWording);
    paramParcel.writeString(this.mMoreURL);
    paramParcel.writeList(this.mSubscribeList);
  }
}
