/*
 * Converts a friend-request response into FriendReqUser records, split into old requests from
 * datalistold and new ones from datalist, with a total count kept per instance. The two lists are
 * static, so every instance shares them. createFromResponse clears both lists and refills them,
 * and writeToParcel writes the instance's own allNum followed by whatever the latest call left in
 * the lists.
 */
package com.syteria.business.data;

import NS_MOBILE_MAIN_PAGE.mobile_sub_friendreq_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.FriendReqUser;

import java.util.ArrayList;

import unnamed.FriendReqDataCreator;

public class BusinessFriendReqData
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new FriendReqDataCreator();
  public static final String STORE_KEY = "businessFriendReqStoreKey";
  public int allNum;
  /**
   * Static and shared by all instances, so each createFromResponse call replaces what every
   * existing instance will parcel.
   */
  public static ArrayList newUser = new ArrayList();
  public static ArrayList oldUser = new ArrayList();

  public static BusinessFriendReqData createFromResponse(mobile_sub_friendreq_rsp paramMobile_sub_friendreq_rsp)
  {
    BusinessFriendReqData localBusinessFriendReqData = new BusinessFriendReqData();
    // allNum is taken directly from the response and is not computed from the two list sizes.
    localBusinessFriendReqData.allNum = paramMobile_sub_friendreq_rsp.friendreq.allnum;
    int i = paramMobile_sub_friendreq_rsp.friendreq.datalistold.size();
    // Clearing before filling keeps results from piling up across calls; an instance parcelled
    // after a later call writes the newer response's users.
    oldUser.clear();
    newUser.clear();
    for (int j = 0; j < i; j++)
    {
      // The new list below uses the same field-by-field copy, so any field added to FriendReqUser
      // has to be copied in both loops.
      FriendReqUser localFriendReqUser1 = new FriendReqUser();
      s_user locals_user1 = (s_user)paramMobile_sub_friendreq_rsp.friendreq.datalistold.get(j);
      localFriendReqUser1.uin = locals_user1.uin;
      localFriendReqUser1.nickname = locals_user1.nickname;
      localFriendReqUser1.from = locals_user1.from;
      localFriendReqUser1.vtime = locals_user1.vtime;
      localFriendReqUser1.uinKey = locals_user1.uinkey;
      localFriendReqUser1.dateVal = locals_user1.dateval;
      localFriendReqUser1.isSend = locals_user1.is_send;
      localFriendReqUser1.commFriendNum = locals_user1.comm_friend_num;
      localFriendReqUser1.profileUrl = locals_user1.profile_url;
      localFriendReqUser1.isLunar = locals_user1.is_lunar;
      localFriendReqUser1.birthdayTime = locals_user1.birthday_time;
      localFriendReqUser1.question = locals_user1.question;
      localFriendReqUser1.answer = locals_user1.answer;
      localFriendReqUser1.isQqFriend = locals_user1.is_qq_friend;
      oldUser.add(localFriendReqUser1);
    }
    int k = paramMobile_sub_friendreq_rsp.friendreq.datalist.size();
    for (int m = 0; m < k; m++)
    {
      FriendReqUser localFriendReqUser2 = new FriendReqUser();
      s_user locals_user2 = (s_user)paramMobile_sub_friendreq_rsp.friendreq.datalist.get(m);
      localFriendReqUser2.uin = locals_user2.uin;
      localFriendReqUser2.nickname = locals_user2.nickname;
      localFriendReqUser2.from = locals_user2.from;
      localFriendReqUser2.vtime = locals_user2.vtime;
      localFriendReqUser2.uinKey = locals_user2.uinkey;
      localFriendReqUser2.dateVal = locals_user2.dateval;
      localFriendReqUser2.isSend = locals_user2.is_send;
      localFriendReqUser2.commFriendNum = locals_user2.comm_friend_num;
      localFriendReqUser2.profileUrl = locals_user2.profile_url;
      localFriendReqUser2.isLunar = locals_user2.is_lunar;
      localFriendReqUser2.birthdayTime = locals_user2.birthday_time;
      localFriendReqUser2.question = locals_user2.question;
      localFriendReqUser2.answer = locals_user2.answer;
      localFriendReqUser2.isQqFriend = locals_user2.is_qq_friend;
      newUser.add(localFriendReqUser2);
    }
    return localBusinessFriendReqData;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    paramParcel.writeInt(this.allNum);
    // The old list precedes the new list after the count, and a reader must read them in that
    // order.
    paramParcel.writeList(oldUser);
    paramParcel.writeList(newUser);
  }
}
