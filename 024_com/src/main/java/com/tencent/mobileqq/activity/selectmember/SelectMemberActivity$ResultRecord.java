package com.tencent.mobileqq.activity.selectmember;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SyntheticConstructorTag;
import unnamed.ResultRecordCreator;

/**
 * The read order uin, name, type, groupUin must match the write order in writeToParcel exactly, or
 * fields come back shifted.
 */
public class SelectMemberActivity$ResultRecord
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ResultRecordCreator();
  public String uin;
  public String name;
  public String groupUin;
  public int type;
  
  /**
   * Lets the creator reach the private Parcel constructor; the tag argument only picks this
   * overload.
   */
  public SelectMemberActivity$ResultRecord(Parcel parcel, SyntheticConstructorTag tag)
  {
    this(parcel);
  }
  
  public SelectMemberActivity$ResultRecord() {}
  
  private SelectMemberActivity$ResultRecord(Parcel parcel)
  {
    this.uin = parcel.readString();
    this.name = parcel.readString();
    this.type = parcel.readInt();
    this.groupUin = parcel.readString();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.uin);
    parcel.writeString(this.name);
    parcel.writeInt(this.type);
    parcel.writeString(this.groupUin);
  }
}
