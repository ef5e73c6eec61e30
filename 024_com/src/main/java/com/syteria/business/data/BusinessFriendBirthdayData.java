/*
 * Converts a birthday-list server response into a parcelable snapshot made of a total count and a
 * list of BirthdayUser records, one record per user entry. createFromResponse builds the object
 * and writeToParcel emits the count followed by the list.
 */
package com.syteria.business.data;

import NS_MOBILE_MAIN_PAGE.mobile_sub_birthday_rsp;
import NS_MOBILE_MAIN_PAGE.s_birthday;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BirthdayUser;

import java.util.ArrayList;

import unnamed.BirthdayDataCreator;

public class BusinessFriendBirthdayData
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new BirthdayDataCreator();
  public static final String STORE_KEY = "businessFriendBirthdayStoreKey";
  public int allNum;
  public ArrayList birthdayUsers;

  public static BusinessFriendBirthdayData createFromResponse(mobile_sub_birthday_rsp paramMobile_sub_birthday_rsp)
  {
    BusinessFriendBirthdayData localBusinessFriendBirthdayData = new BusinessFriendBirthdayData();
    s_birthday locals_birthday = paramMobile_sub_birthday_rsp.getBirthday();
    // allNum is copied from the response's own total, so it need not equal the size of the list
    // built below.
    localBusinessFriendBirthdayData.allNum = locals_birthday.getAllnum();
    localBusinessFriendBirthdayData.birthdayUsers = new ArrayList();
    // The size is read once, and the loop exits by returning the finished object when i reaches
    // it, so an empty data list yields an empty but non-null list.
    int temp = locals_birthday.getDatalist().size();
    for (int i = 0; ; i++)
    {
      if (i >= temp)
        return localBusinessFriendBirthdayData;
      s_user locals_user = (s_user)locals_birthday.getDatalist().get(i);
      BirthdayUser localBirthdayUser = new BirthdayUser();
      localBirthdayUser.userId = locals_user.getUin();
      localBirthdayUser.nickName = locals_user.getNickname();
      localBirthdayUser.birthdayText = locals_user.getDateval();
      // The mapping is as the code stands: remark takes birthday_time, isVip takes is_send and
      // isPrivate takes is_lunar.
      localBirthdayUser.remark = locals_user.getBirthday_time();
      localBirthdayUser.isVip = locals_user.getIs_send();
      localBirthdayUser.isPrivate = locals_user.getIs_lunar();
      localBusinessFriendBirthdayData.birthdayUsers.add(localBirthdayUser);
    }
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
    // The count goes first and the list second; a reader must mirror that order.
    paramParcel.writeList(this.birthdayUsers);
  }
}
