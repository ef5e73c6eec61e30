/*
 * Carries a versioned list of FriendSingleInfo across a Parcel as version, count, then each
 * friend's own parcel form. Reading mirrors this by creating one FriendSingleInfo per counted
 * entry and letting it consume its own fields.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListInfoCreator;

public class FriendListInfo implements Parcelable {
	public int version;
	public List friends;
	
	private FriendListInfo (int version, List friends)
	{
		this.friends = friends;
		this.version = version;
	} 

	public FriendListInfo ()
	{
		version = 0;
		friends = new ArrayList();
	} 

	public FriendListInfo (Parcel in)
	{
		readFromParcel(in); 
	} 

	public static final Parcelable.Creator CREATOR = new FriendListInfoCreator();

	@Override
	public int describeContents()
	{
		return 0; 
	} 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null becomes an empty list with count 0, so writing never fails on a missing list; this
		// also replaces the field on this object.
		if (friends == null)
			friends = new ArrayList();
		
		dest.writeInt(version);
		dest.writeInt(friends.size());
		for (int i = 0; i < friends.size(); ++i) {
			FriendSingleInfo info = (FriendSingleInfo) friends.get(i);
			info.writeToParcel(dest, flags);
		}
	} 
	private void readFromParcel(Parcel in) {
		version = in.readInt();
		int size = in.readInt();
		friends = new ArrayList();

		for (int i = 0; i < size; ++i) {
			FriendSingleInfo info = new FriendSingleInfo();
	        info.readFromParcel(in);
			friends.add(info);
		}
	}

}
