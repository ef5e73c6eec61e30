/*
 * Holds one birthday entry and flattens it into an Android Parcel; CREATOR, built from
 * BirthdayUserCreator, is the matching factory.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BirthdayUserCreator;

public class BirthdayUser implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BirthdayUserCreator();
    public String birthdayText;
    public boolean isPrivate;
    public boolean isVip;
    public String nickName;
    public String remark;
    public long userId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order is userId, nickName, birthdayText, remark, isVip, isPrivate. Any reader must
        // consume them in this order. The booleans travel as ints, 1 for true and 0 for false.
        parcel.writeLong(this.userId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.birthdayText);
        parcel.writeString(this.remark);
        parcel.writeInt(this.isVip ? 1 : 0);
        parcel.writeInt(this.isPrivate ? 1 : 0);
    }
}
