/*
 * Carries a version number and a list of FriendSingleInfo records across an Android Parcel.
 * writeToParcel emits the version, the record count, then each record. readFromParcel reads that
 * sequence back, creating one FriendSingleInfo per counted entry. Both the Parcel constructor and
 * CREATOR depend on this matching order.
 */
package com.tencent.mobileqq.service.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListInfoCreator;

public class FriendListInfo
  implements Parcelable
{
  public static final Creator CREATOR = new FriendListInfoCreator();
  public List friends;
  public int version;
  
  public FriendListInfo()
  {
    this.version = 0;
    this.friends = new ArrayList();
  }
  
  public FriendListInfo(int paramInt, List paramList)
  {
    this.friends = paramList;
    this.version = paramInt;
  }
  
  public FriendListInfo(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // A null friends list is written as count 0 rather than causing a failure when its size is
    // taken.
    if (this.friends == null) {
      this.friends = new ArrayList();
    }
    paramParcel.writeInt(this.version);
    paramParcel.writeInt(this.friends.size());
    int i = 0;
    while (i < this.friends.size())
    {
      ((FriendSingleInfo)this.friends.get(i)).writeToParcel(paramParcel, paramInt);
      i += 1;
    }
  }
  
  public void readFromParcel(Parcel paramParcel)
  {
    this.version = paramParcel.readInt();
    int j = paramParcel.readInt();
    // Reading replaces the list outright, so a reused instance never mixes old friends with newly
    // read ones.
    this.friends = new ArrayList();
    int i = 0;
    while (i < j)
    {
      FriendSingleInfo localFriendSingleInfo = new FriendSingleInfo();
      localFriendSingleInfo.readFromParcel(paramParcel);
      this.friends.add(localFriendSingleInfo);
      i += 1;
    }
  }
}
