/*
 * Sends a versioned list of FriendGroupInfo records across a Parcel: an int version, an int count,
 * then each group's five fields written inline in the same order FriendGroupInfo.writeFields uses.
 * The Parcel constructor rebuilds the list by reading that exact layout back.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendGroupListInfoCreator;

public class FriendGroupListInfo implements Parcelable {
	public int version;
	public List groups;

	private FriendGroupListInfo (int version, List groups)
	{
		this.version = version;
		this.groups = groups;
	}

	public FriendGroupListInfo ()
	{
		version = 0;
		groups = new ArrayList();
	}

	public FriendGroupListInfo (Parcel in)
	{
		readFromParcel(in);
	} 

	public static final Parcelable.Creator CREATOR = new FriendGroupListInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is replaced by an empty one, so the count written is 0 and the reader builds
		// an empty list; this also changes the field on this object.
		if (groups == null)
			groups = new ArrayList();
		
		dest.writeInt(version);
		dest.writeInt(groups.size());
		for (int i = 0; i < groups.size(); ++i) {
			// Every element must be a FriendGroupInfo: any other type throws ClassCastException,
			// and a null element throws NullPointerException.
			FriendGroupInfo info = (FriendGroupInfo) groups.get(i);
			dest.writeString(info.selfUin);
			dest.writeString(info.groupName);
			dest.writeInt(info.groupId);
			dest.writeInt(info.friendCount);
			dest.writeInt(info.onlineFriendCount);
		}
	} 
	private void readFromParcel(Parcel in) {
		version = in.readInt();
		int size = in.readInt();
		groups = new ArrayList();
		for (int i = 0; i < size; ++i) {
			FriendGroupInfo info = new FriendGroupInfo();
			info.selfUin = in.readString();
			info.groupName = in.readString();
			info.groupId = in.readInt();
			info.friendCount = in.readInt();
			info.onlineFriendCount = in.readInt();
			groups.add(info);
		}
	}


}
