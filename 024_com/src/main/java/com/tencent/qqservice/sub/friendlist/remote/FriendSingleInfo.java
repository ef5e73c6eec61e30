/*
 * Holds one friend entry and copies it to and from a Parcel. FriendListInfo relies on
 * readFromParcel consuming exactly the fields that writeToParcel emits, so both must keep the same
 * order and types.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendSingleInfoCreator;

public class FriendSingleInfo implements Parcelable {
	/**
	 * The string fields start as empty strings rather than null.
	 */
	public String selfUin = "";
	public String uin = "";
	public String name = "";
	public String signature = "";
	public int faceId;
	public int status;
	public byte sqqType;
	public int groupId;

	public FriendSingleInfo ()
	{
	} 

	public FriendSingleInfo (Parcel in)
	{
		readFromParcel(in); 
	} 

	public static final Parcelable.Creator CREATOR = new FriendSingleInfoCreator();

	@Override
	public int describeContents() {
		return 0; 
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(name);
		dest.writeString(signature);
		dest.writeInt(faceId);
		dest.writeInt(status);
		dest.writeByte(sqqType);
		dest.writeInt(groupId);
	} 

	public final void readFromParcel(Parcel in) {
		uin = in.readString();
		name = in.readString();
		signature = in.readString();
		faceId = in.readInt();
		status = in.readInt();
		// sqqType travels as a single byte, so it keeps its full signed range of -128 to 127.
		sqqType = in.readByte();
		groupId = in.readInt();
	}


}
