/*
 * Carries one friend-request entry and flattens it into an Android Parcel. Rebuilding goes through
 * FriendReqUserCreator, which must read the values in the order written here, not in the order the
 * fields are declared.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendReqUserCreator;

public class FriendReqUser implements Parcelable {
  public long uin;
  
  /** uin 对应的昵称 */
  public String nickname;
  
  public String avatarUrl;
  
  public String signature;
  
  public String remark;
  
  /** 来源编码 */
  public int sourceType;

  public int age;
  
  public long time;
  
  public boolean isFriend;
  
  public boolean isVip;
  
  public boolean isOnline;
  
  /** 申请理由 */
  public String reason;
  
  /** 来源所对应的显示文字 */
  public String source;
  
  public String extra;
  
  public static final Parcelable.Creator CREATOR = new FriendReqUserCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeLong(uin);
    dest.writeString(nickname);
    dest.writeLong(time);
    dest.writeInt(sourceType);
    dest.writeString(remark);
    dest.writeString(signature);
    // Booleans go into the Parcel as ints, 1 for true and 0 for false. isOnline is written last,
    // after extra.
    dest.writeInt(isFriend ? 1 : 0);
    dest.writeInt(age);
    dest.writeString(avatarUrl);
    dest.writeInt(isVip ? 1 : 0);
    dest.writeString(reason);
    dest.writeString(source);
    dest.writeString(extra);
    dest.writeInt(isOnline ? 1 : 0);
  }
}
