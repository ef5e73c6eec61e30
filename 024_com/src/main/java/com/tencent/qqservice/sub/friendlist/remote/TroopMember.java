/*
 * Parcels one troop's member list: the troop uin, a member count, then for each stTroopMemberInfo
 * its uin, face id, age, gender, nick and flag. readFromParcel rebuilds the list by reading that
 * layout the counted number of times.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import friendlist.stTroopMemberInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TroopMemberCreator;

public class TroopMember implements Parcelable {
	public long troopUin;
	public List members;

	public TroopMember ()
	{
		troopUin = 0;
		members = new ArrayList();
	}

	public TroopMember (long troopUin, List members)
	{
		this.troopUin = troopUin;
		this.members = members;
	}

	public TroopMember (Parcel in)
	{
		readFromParcel(in);
	} 

	public static final Parcelable.Creator CREATOR = new TroopMemberCreator();

	@Override
	public int describeContents()
	{
		return 0; 
	} 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is swapped for an empty one, so a count of 0 is written.
		if (members == null)
			members = new ArrayList();

		dest.writeLong(troopUin);
		dest.writeInt(members.size());
		for (int i = 0; i < members.size(); ++i) {
			stTroopMemberInfo info = (stTroopMemberInfo) members.get(i);
			dest.writeLong(info.memberUin);
			// faceId is written as a full int, but the reader narrows it to short, so a value such
			// as 70000 would come back as 4464.
			dest.writeInt(info.faceId);
			dest.writeByte(info.age);
			dest.writeByte(info.gender);
			dest.writeString(info.nick);
			dest.writeByte(info.flag);
		}
	} 

	private void readFromParcel(Parcel in) {
		troopUin = in.readLong();
		int size = in.readInt();
		members = new ArrayList();
		
		for (int i = 0; i < size; ++i) {
	        stTroopMemberInfo info = new stTroopMemberInfo();
			info.memberUin = in.readLong();
			info.faceId = (short)in.readInt();
			info.age = in.readByte();
			info.gender = in.readByte();
			info.nick = in.readString();
			info.flag = in.readByte();
					
			members.add(info);
		}
	} 

}
