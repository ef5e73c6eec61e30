/*
 * Packs a version number and a list of FriendGroupInfo entries into an Android Parcel and rebuilds
 * them from one. The write order is version, entry count, then each group, and readFromParcel must
 * consume the same sequence. The Parcel constructor and CREATOR both rely on readFromParcel.
 */
package com.tencent.mobileqq.service.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendGroupListInfoCreator;

public class FriendGroupListInfo
  implements Parcelable
{
  public static final Creator CREATOR = new FriendGroupListInfoCreator();
  public List groups;
  public int version;
  
  public FriendGroupListInfo()
  {
    this.version = 0;
    this.groups = new ArrayList();
  }
  
  public FriendGroupListInfo(int paramInt, List paramList)
  {
    this.version = paramInt;
    this.groups = paramList;
  }
  
  public FriendGroupListInfo(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // A null list is swapped for an empty one, so the count written is 0 and the reader builds an
    // empty list instead of failing.
    if (this.groups == null) {
      this.groups = new ArrayList();
    }
    paramParcel.writeInt(this.version);
    // The count goes before the entries so the reader knows how many groups follow; for example, 3
    // groups produce the version, then 3, then three group records.
    paramParcel.writeInt(this.groups.size());
    paramInt = 0;
    while (paramInt < this.groups.size())
    {
      ((FriendGroupInfo)this.groups.get(paramInt)).writeParcel(paramParcel);
      paramInt += 1;
    }
  }
  
  public void readFromParcel(Parcel paramParcel)
  {
    this.version = paramParcel.readInt();
    int j = paramParcel.readInt();
    // A fresh list is built each time, so any groups held before the read are dropped rather than
    // appended to.
    this.groups = new ArrayList();
    int i = 0;
    while (i < j)
    {
      FriendGroupInfo localFriendGroupInfo = new FriendGroupInfo();
      localFriendGroupInfo.readFromParcel(paramParcel);
      this.groups.add(localFriendGroupInfo);
      i += 1;
    }
  }
}
