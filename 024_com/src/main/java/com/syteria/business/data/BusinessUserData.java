/*
 * Holds one user's profile, request and visit fields, and can fill itself from a server s_user
 * record or flatten itself into a Parcel. fillFrom overwrites sixteen fields from the record and
 * leaves updateTime, expireTime, reserved1 and reserved2 as they were. writeToParcel writes all
 * twenty fields.
 */
package com.syteria.business.data;

import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserDataCreator;

public class BusinessUserData
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new UserDataCreator();
  public String answer = "";
  public String birthdayTime = "";
  public int commFriendNum = 0;
  public String dateVal = "";
  public long expireTime = 0L;
  public int from = 0;
  /**
   * isLunar and isSend default to true, unlike the other flags.
   */
  public boolean isLunar = true;
  public boolean isNewVisitor = false;
  public boolean isQqFriend = false;
  public boolean isSend = true;
  public String nickname = "";
  public String profileUrl = "";
  public String question = "";
  public int reserved1 = 0;
  public int reserved2 = 0;
  public long  uin = 0L;
  public String uinKey = "";
  public long updateTime = 0L;
  public String visitInfo = "";
  public long vtime = 0L;

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    // The write order, not the declaration order, is the parcel format; booleans go out as int 1
    // or 0, and a reader must mirror this sequence exactly.
    paramParcel.writeLong(this.uin);
    paramParcel.writeString(this.nickname);
    paramParcel.writeInt(this.from);
    paramParcel.writeLong(this.vtime);
    paramParcel.writeLong(this.updateTime);
    paramParcel.writeLong(this.expireTime);
    paramParcel.writeString(this.uinKey);
    paramParcel.writeString(this.dateVal);
    paramParcel.writeInt(this.isSend ? 1 : 0);
    paramParcel.writeInt(this.commFriendNum);
    paramParcel.writeString(this.profileUrl);
    paramParcel.writeInt(this.isLunar ? 1 : 0);
    paramParcel.writeString(this.birthdayTime);
    paramParcel.writeString(this.question);
    paramParcel.writeString(this.answer);
    paramParcel.writeInt(this.isQqFriend ? 1 : 0);
    paramParcel.writeString(this.visitInfo);
    paramParcel.writeInt(this.reserved1);
    paramParcel.writeInt(this.reserved2);
    // isNewVisitor is written last, after the reserved ints, so a reader must take it after
    // reserved2.
    paramParcel.writeInt(this.isNewVisitor ? 1 : 0);
  }

  public final void fillFrom(s_user user)
  {
    // Only record fields are copied here, so the local timestamps and reserved slots must be set
    // separately when they are needed.
    this.uin = user.uin;
    this.nickname = user.nickname;
    this.from = user.from;
    this.vtime = user.vtime;
    this.uinKey = user.uinkey;
    this.dateVal = user.dateval;
    this.isSend = user.is_send;
    this.commFriendNum = user.comm_friend_num;
    this.profileUrl = user.profile_url;
    this.isLunar = user.is_lunar;
    this.birthdayTime = user.birthday_time;
    this.question = user.question;
    this.answer = user.answer;
    this.isQqFriend = user.is_qq_friend;
    this.visitInfo = user.visit_info;
    this.isNewVisitor = user.is_new_visitor;
  }
}
