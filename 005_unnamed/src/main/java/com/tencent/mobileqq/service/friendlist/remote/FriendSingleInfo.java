/*
 * Holds one friend entry's strings and numbers and copies them to and from an Android Parcel.
 * Fields are written and read in one fixed order: title, subtitle, description, type, state, key,
 * value, tail. label is not part of that sequence, so after a read it keeps its initial value.
 */
package com.tencent.mobileqq.service.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendSingleInfoCreator;

public class FriendSingleInfo
  implements Parcelable
{
  public static final Creator CREATOR = new FriendSingleInfoCreator();
  public byte key;
  public int type;
  public int state;
  public int value;
  public String label = "";
  public String title = "";
  public String subtitle = "";
  public String description = "";
  public String tail = "";
  
  public FriendSingleInfo() {}
  
  public FriendSingleInfo(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * The write order must match readFromParcel exactly, because a Parcel has no field names;
   * reordering either side shifts every value that follows.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.subtitle);
    paramParcel.writeString(this.description);
    paramParcel.writeInt(this.type);
    paramParcel.writeInt(this.state);
    // key is written as a single byte, so only its low 8 bits round-trip.
    paramParcel.writeByte(this.key);
    paramParcel.writeInt(this.value);
    paramParcel.writeString(this.tail);
  }
  
  /**
   * Reads directly from the Parcel's current position, so a list reader can call it repeatedly to
   * consume consecutive records.
   */
  public void readFromParcel(Parcel paramParcel)
  {
    this.title = paramParcel.readString();
    this.subtitle = paramParcel.readString();
    this.description = paramParcel.readString();
    this.type = paramParcel.readInt();
    this.state = paramParcel.readInt();
    this.key = paramParcel.readByte();
    this.value = paramParcel.readInt();
    this.tail = paramParcel.readString();
  }
}
