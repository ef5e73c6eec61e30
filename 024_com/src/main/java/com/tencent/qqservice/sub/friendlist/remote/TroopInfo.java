/*
 * Wraps an stTroopInfo record so it can pass through Android Parcels, writing and reading six of
 * its fields in one fixed order: uin, type, flag, owner uin, name length, then name.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import friendlist.stTroopInfo;

import unnamed.TroopInfoCreator;

public class TroopInfo implements Parcelable {
	public stTroopInfo troopInfo;
	public long seq = 0L;

	public TroopInfo ()
	{
		troopInfo = new stTroopInfo();
	}

	public TroopInfo (stTroopInfo troopInfo)
	{
		this.troopInfo = troopInfo;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; any change in order or field width shifts
	 * every later value.
	 */
	public TroopInfo (Parcel in)
	{
		if (troopInfo == null)
			troopInfo = new stTroopInfo();
		troopInfo.troopUin = in.readLong();
		troopInfo.troopType = in.readByte();
		troopInfo.troopFlag = in.readInt();
		troopInfo.troopOwnerUin = in.readLong();
		troopInfo.troopNameLength = in.readByte();
		troopInfo.troopName = in.readString();
	}

	/**
	 * Android looks up this static field by name when rebuilding TroopInfo objects from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TroopInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// troopInfo is used unchecked here, so a null passed to the stTroopInfo constructor makes
		// this throw.
		dest.writeLong(troopInfo.troopUin);
		dest.writeByte(troopInfo.troopType);
		dest.writeInt(troopInfo.troopFlag);
		dest.writeLong(troopInfo.troopOwnerUin);
		dest.writeByte(troopInfo.troopNameLength);
		dest.writeString(troopInfo.troopName);
	} 

	private void readFromParcel(Parcel in) {
		if (troopInfo == null)
			troopInfo = new stTroopInfo();
		
		troopInfo.troopUin = in.readLong();
		troopInfo.troopType = in.readByte();
		troopInfo.troopFlag = in.readInt();
		troopInfo.troopOwnerUin = in.readLong();
		troopInfo.troopNameLength = in.readByte();
		troopInfo.troopName = in.readString();

	}
}
