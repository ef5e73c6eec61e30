/*
 * Holds one friend record as public fields and writes it to an Android Parcel; CREATOR, a
 * FriendInfoCreator, is the matching factory.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendInfoCreator;

public class FriendInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FriendInfoCreator();
    public int groupId;
    public boolean isSpecial;
    public String remark;
    public int relation;
    public long uin;

    /**
     * Defaults give uin -1 and remark an empty string rather than null, so writeString never
     * receives null from a fresh instance.
     */
    public FriendInfo() {
        this.uin = -1L;
        this.relation = 0;
        this.remark = "";
        this.isSpecial = false;
        this.groupId = 0;
    }

    private FriendInfo(long uin, int relation, String remark, boolean isSpecial, int groupId) {
        this.uin = uin;
        this.relation = relation;
        this.remark = remark;
        this.isSpecial = isSpecial;
        this.groupId = groupId;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as long, int, string, int (isSpecial as 1 or 0), int. A reader has to follow
        // exactly this sequence or every later field shifts.
        parcel.writeLong(this.uin);
        parcel.writeInt(this.relation);
        parcel.writeString(this.remark);
        parcel.writeInt(this.isSpecial ? 1 : 0);
        parcel.writeInt(this.groupId);
    }
}
