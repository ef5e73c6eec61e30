/*
 * Holds one advertising banner's link, image, priority and time window, and flattens them into an
 * Android Parcel so the banner can be passed between components.
 */
package com.syteria.business.data;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BannerDataCreator;

public class BusinessADBannerData
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new BannerDataCreator();
  public static final String STORE_KEY = "ADBannerDate";
  public long endTime = 0L;
  public long expireTime = 0L;
  public String imageUrl = "";
  public String linkUrl = "";
  public int priority = 0;
  public long startTime = 0L;
  public long updateTime = 0L;

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    // The write order is the parcel format: a reader must take the two strings, then the int, then
    // the four longs in exactly this sequence.
    paramParcel.writeString(this.linkUrl);
    paramParcel.writeString(this.imageUrl);
    paramParcel.writeInt(this.priority);
    paramParcel.writeLong(this.startTime);
    paramParcel.writeLong(this.endTime);
    paramParcel.writeLong(this.updateTime);
    paramParcel.writeLong(this.expireTime);
  }
}
