/*
 * Carries one friend entry and writes it into an Android Parcel field by field. Reading is left to
 * FriendCreator, which must read in the write order: uin, name, remark, avatarUrl, relation,
 * groupId, signature.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendCreator;

public class Friend implements Parcelable
{
  public long uin = -1;

  public String name = "";

  public String remark = "";
  
  public String avatarUrl = "";
  
  public int relation = -1;
  
  public int groupId = 0;
  
  public String signature = "";
  public static final Parcelable.Creator CREATOR = new FriendCreator();

  public Friend()
  {
  }
  
  /**
   * relation is not a parameter, so it keeps its default of -1.
   */
  private Friend(long uin, String name, String remark, String url, int groupId, String signature)
  {
    this.uin = uin;
    this.name = name;
    this.remark = remark;
    this.avatarUrl = url;
    this.groupId = groupId;
    this.signature = signature;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flag)
  {
    dest.writeLong(uin);
    dest.writeString(name);
    dest.writeString(remark);
    dest.writeString(avatarUrl);
    dest.writeInt(relation);
    dest.writeInt(groupId);
    dest.writeString(signature);
  }
}
