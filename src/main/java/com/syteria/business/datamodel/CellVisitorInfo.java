package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellVisitorInfoCreator;

// 存放访客信息
public class CellVisitorInfo implements Parcelable {

    public int count;

    public static final Creator<CellVisitorInfo> CREATOR = new CellVisitorInfoCreator();

    /** Returns null when the cell has no visitor block. */
    public static CellVisitorInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.visitor == null) {
            return null;
        }
        return new CellVisitorInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(count);
    }
}
