package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellLocalInfoCreator;

// 存放本地信息: state the client keeps for a feed (flags, and the priority and fake type stored
// in the feed table's columns)
public class CellLocalInfo implements Parcelable {

    public int localType;
    public boolean hasLocalCopy;
    public boolean isDraft;
    public boolean isHidden;
    public boolean isTop;
    public boolean isAnonymous;
    public boolean isSynced;
    public boolean isDeleted;
    public boolean isRead;
    public boolean isNew;
    public int localCount;
    public boolean isEdited;
    // Kept in the FEED_PRIORITY and FEED_FAKE_TYPE columns, not parcelled.
    public int priority;
    public int fakeType;

    public static final Creator<CellLocalInfo> CREATOR = new CellLocalInfoCreator();

    /** fakeType 2 marks the stand-in feed built from a publish task's answer (removeFakeFeeds drops it). */
    public boolean isFake() {
        return fakeType == 2;
    }

    /** A feed made on this device (createLocalFeed) that is not yet confirmed by the server. */
    public boolean isPending() {
        return hasLocalCopy && !isSynced;
    }

    /** The local block is the client's own: a feed read from the server starts with a clear one. */
    public static CellLocalInfo create(JceCellData jceCellData) {
        return new CellLocalInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellLocalInfoCreator reads; each flag as 1 or 0. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(localType);
        parcel.writeInt(hasLocalCopy ? 1 : 0);
        parcel.writeInt(isDraft ? 1 : 0);
        parcel.writeInt(isHidden ? 1 : 0);
        parcel.writeInt(isTop ? 1 : 0);
        parcel.writeInt(isAnonymous ? 1 : 0);
        parcel.writeInt(isSynced ? 1 : 0);
        parcel.writeInt(isDeleted ? 1 : 0);
        parcel.writeInt(isRead ? 1 : 0);
        parcel.writeInt(isNew ? 1 : 0);
        parcel.writeInt(localCount);
        parcel.writeInt(isEdited ? 1 : 0);
    }
}
