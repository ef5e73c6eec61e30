/*
 * Parcelable holder for friend requests; oldUser and newUser are static, so every instance shares
 * them and writeToParcel writes those same two shared lists after its own reqType.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.BusinessFriendReqDataCreator;

public class BusinessFriendReqData
			implements Parcelable {
	public static final String STORE_KEY = "businessFriendReqStoreKey";

	public int reqType;
	public static ArrayList<FriendReqUser> oldUser = new ArrayList<FriendReqUser>();
	public static ArrayList<FriendReqUser> newUser = new ArrayList<FriendReqUser>();

	public static final Parcelable.Creator<com.syteria.business.datamodel.BusinessFriendReqData> CREATOR = new BusinessFriendReqDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(reqType);
		dest.writeList(oldUser);
		dest.writeList(newUser);

	}
}
