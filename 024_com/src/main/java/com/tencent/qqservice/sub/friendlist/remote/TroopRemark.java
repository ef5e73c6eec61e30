/*
 * Parcels the remarks for one troop: the troop uin, a count, then each stTroopRemarkInfo's member
 * uin, name and remark. readFromParcel reads the same sequence back into a fresh list.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;
import android.os.Parcelable;

import friendlist.stTroopRemarkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TroopRemarkCreator;

public class TroopRemark implements Parcelable {
	public long troopUin;
	public List remarks;
	
	/**
	 * troopUin is left at 0 and the list starts empty.
	 */
	public TroopRemark ()
	{
		remarks = new ArrayList();
	}
	public TroopRemark (long troopUin, List remarks)
	{
		this.troopUin = troopUin;
		this.remarks = remarks;
	} 
	public TroopRemark (Parcel in)
	{
		readFromParcel(in);
	} 

	public static final Parcelable.Creator CREATOR = new TroopRemarkCreator();

	@Override
	public int describeContents() {
		return 0; 
	} 

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list becomes empty, so the parcel carries a count of 0 rather than failing on
		// size().
		if (remarks == null)
			remarks = new ArrayList();
		
		dest.writeLong(troopUin);
		dest.writeInt(remarks.size());
		for (int i = 0; i < remarks.size(); ++i) {
			stTroopRemarkInfo info = (stTroopRemarkInfo) remarks.get(i);
			dest.writeLong(info.memberUin);
			dest.writeString(info.name);
			dest.writeString(info.remark);
		}
	} 

	private void readFromParcel(Parcel in) {
		troopUin = in.readLong();
		int size = in.readInt();
		remarks = new ArrayList();
		
		for (int i = 0; i < size; ++i) {
	        // Each entry is a new stTroopRemarkInfo, so the rebuilt list shares no objects with
	        // the sender.
	        stTroopRemarkInfo info = new stTroopRemarkInfo();
			info.memberUin = in.readLong();
			info.name = in.readString();
			info.remark = in.readString();
					
			remarks.add(info);
		}
	}

}
