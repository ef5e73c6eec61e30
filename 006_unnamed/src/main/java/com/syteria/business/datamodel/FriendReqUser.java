/*
 * Parcelable record of a user asking to become a friend. writeToParcel writes the fields in an
 * order unlike their declaration order, so a reader must follow the write order exactly. Booleans
 * travel as ints, 1 for true and 0 for false.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendReqUserCreator;

/**
 * 请求加为好友的用户信息
 * 
 */
public class FriendReqUser implements Parcelable {

	public long uin;
	public String nickname;
	public String avatarUrl;
	public int sex;
	public int age;
	public boolean verified;
	public boolean allowAdd;
	public long requestTime;
	public String source;
	public String country;
	public String province;
	public String city;
	public String message;
	public boolean isRead;

	public static final Parcelable.Creator<FriendReqUser> CREATOR = new FriendReqUserCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uin);
		dest.writeString(nickname);
		dest.writeLong(requestTime);
		dest.writeInt(sex);
		dest.writeString(message);
		dest.writeString(source);
		dest.writeInt(allowAdd ? 1 : 0);
		dest.writeInt(age);
		dest.writeString(avatarUrl);
		dest.writeInt(verified ? 1 : 0);
		dest.writeString(country);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeInt(isRead ? 1 : 0);
	}
}
