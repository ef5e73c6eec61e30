/*
 * Holds one friend group's owner uin, name, id and friend counts, and copies them to or from an
 * Android Parcel as two strings followed by three ints. readFields must see the same field order
 * that writeFields produced, because nothing in the parcel marks where each field starts.
 */
package com.tencent.qqservice.sub.friendlist.remote;

import android.os.Parcel;

public class FriendGroupInfo {
    public String selfUin;
    public String groupName;
    public int groupId;
    public int friendCount;
    public int onlineFriendCount;

    public final void writeFields(Parcel parcel) {
        parcel.writeString(this.selfUin);
        parcel.writeString(this.groupName);
        parcel.writeInt(this.groupId);
        parcel.writeInt(this.friendCount);
        parcel.writeInt(this.onlineFriendCount);
    }

    public final void readFields(Parcel parcel) {
        this.selfUin = parcel.readString();
        this.groupName = parcel.readString();
        this.groupId = parcel.readInt();
        this.friendCount = parcel.readInt();
        this.onlineFriendCount = parcel.readInt();
    }
}
