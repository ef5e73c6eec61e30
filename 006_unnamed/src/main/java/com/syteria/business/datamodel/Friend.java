/*
 * Parcelable profile of one friend. writeToParcel emits uin, the three strings, status, gender and
 * signature in that order, and any reader must follow it.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendCreator;

/**
 * 单个好友的资料
 * 
 */
public class Friend implements Parcelable {

	/**
	 * -1 and the empty strings mark unset values. The full constructor takes no status, so status
	 * stays -1 there.
	 */
	public long uin = -1L;
	public String name = "";
	public String remark = "";
	public String avatarUrl = "";
	public int status = -1;
	
	public int gender = 0;
	public String signature = "";

	public static final Parcelable.Creator<Friend> CREATOR = new FriendCreator();

	public Friend() {
	}

	public Friend(long uin, String name, String remark, String avatarUrl, int gender, String signature) {
		this.uin = uin;
		this.name = name;
		this.remark = remark;
		this.avatarUrl = avatarUrl;
		this.gender = gender;
		this.signature = signature;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uin);
		dest.writeString(name);
		dest.writeString(remark);
		dest.writeString(avatarUrl);
		dest.writeInt(status);
		dest.writeInt(gender);
		dest.writeString(signature);
	}
}
