/*
 * Parcelable holder for one AR animation fragment's settings: a downloadable file's url, size, md5
 * and name, configuration strings, tips text, and integer mode codes. The Parcel constructor reads
 * the twelve fields in exactly the order writeToParcel writes them, so the two must always change
 * together. Small helpers test connectType against 0, 1 and 2 and type against 4.
 */
package com.tencent.mobileqq.ar.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ArAnimFragmentInfoCreator;

public class ArAnimFragmentInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ArAnimFragmentInfoCreator();
  public int connectType;
  public String config;
  public String fileName;
  public long fileSize;
  public String keyingConfig;
  public String layout;
  public String md5;
  public int repeat;
  public String tips;
  public int trackMode;
  /**
   * Instances from the no-argument constructor start with type 3; the Parcel constructor
   * overwrites it with whatever was written.
   */
  public int type = 3;
  public String url;
  
  public ArAnimFragmentInfo() {}
  
  /**
   * The read order must match writeToParcel field for field; adding a field to only one side
   * shifts every later read onto the wrong value.
   */
  public ArAnimFragmentInfo(Parcel parcel)
  {
    this.trackMode = parcel.readInt();
    this.type = parcel.readInt();
    this.config = parcel.readString();
    this.url = parcel.readString();
    this.fileSize = parcel.readLong();
    this.md5 = parcel.readString();
    this.repeat = parcel.readInt();
    this.connectType = parcel.readInt();
    this.tips = parcel.readString();
    this.fileName = parcel.readString();
    this.keyingConfig = parcel.readString();
    this.layout = parcel.readString();
  }
  
  @Override
  public int describeContents()
  {
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0;
  }
  
  public boolean isConnectType0()
  {
    return this.connectType == 0;
  }
  
  public boolean isConnectType1()
  {
    return this.connectType == 1;
  }
  
  public boolean isConnectType2()
  {
    return this.connectType == 2;
  }
  
  public boolean isNotType4()
  {
    return this.type != 4;
  }
  
  @Override
  public String toString()
  {
    // Fields are appended with no separator, so output looks like
    // trackMode='0'type='3'config='null'...; null strings print as null.
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("ArAnimFragmentInfo{");
    localStringBuffer.append("trackMode='").append(this.trackMode).append('\'');
    localStringBuffer.append("type='").append(this.type).append('\'');
    localStringBuffer.append("config='").append(this.config).append('\'');
    localStringBuffer.append("keyingConfig='").append(this.keyingConfig).append('\'');
    localStringBuffer.append("layout='").append(this.layout).append('\'');
    localStringBuffer.append("url='").append(this.url).append('\'');
    localStringBuffer.append("fileSize='").append(this.fileSize).append('\'');
    localStringBuffer.append("md5='").append(this.md5).append('\'');
    localStringBuffer.append("repeat='").append(this.repeat).append('\'');
    localStringBuffer.append("connectType='").append(this.connectType).append('\'');
    localStringBuffer.append("tips='").append(this.tips).append('\'');
    localStringBuffer.append("fileName='").append(this.fileName).append('\'');
    localStringBuffer.append('}');
    return localStringBuffer.toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The write order must stay identical to the read order in the Parcel constructor.
    parcel.writeInt(this.trackMode);
    parcel.writeInt(this.type);
    parcel.writeString(this.config);
    parcel.writeString(this.url);
    parcel.writeLong(this.fileSize);
    parcel.writeString(this.md5);
    parcel.writeInt(this.repeat);
    parcel.writeInt(this.connectType);
    parcel.writeString(this.tips);
    parcel.writeString(this.fileName);
    parcel.writeString(this.keyingConfig);
    parcel.writeString(this.layout);
  }
}
