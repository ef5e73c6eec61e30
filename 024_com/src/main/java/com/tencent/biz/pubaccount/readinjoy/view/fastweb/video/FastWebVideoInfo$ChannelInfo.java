/*
 * Carries one channel's id, type, name, icon and jump URLs and list position, and moves them
 * across Android Parcels. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them (int, int, three strings, int), so a field added to one must be added at the same
 * place in the other. CREATOR is the Parcelable.Creator the framework uses to unpack instances.
 */
package com.tencent.biz.pubaccount.readinjoy.view.fastweb.video;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ChannelInfoCreator;

public class FastWebVideoInfo$ChannelInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ChannelInfoCreator();
  public int channelId;
  public int channelType;
  public String channelName;
  public String iconUrl;
  public String jumpUrl;
  public int position;
  
  /**
   * Leaves every field at its Java default: 0 for the ints and null for the strings.
   */
  public FastWebVideoInfo$ChannelInfo() {}
  
  public FastWebVideoInfo$ChannelInfo(Parcel paramParcel)
  {
    this.channelId = paramParcel.readInt();
    this.channelType = paramParcel.readInt();
    this.channelName = paramParcel.readString();
    this.iconUrl = paramParcel.readString();
    this.jumpUrl = paramParcel.readString();
    this.position = paramParcel.readInt();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.channelId);
    paramParcel.writeInt(this.channelType);
    paramParcel.writeString(this.channelName);
    paramParcel.writeString(this.iconUrl);
    paramParcel.writeString(this.jumpUrl);
    paramParcel.writeInt(this.position);
  }
}
