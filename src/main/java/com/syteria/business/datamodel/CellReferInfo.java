package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellReferInfoCreator;

// 存放来源信息
public class CellReferInfo implements Parcelable {

    public String referKey;
    public String referTitle;
    public int referType;
    public String referUrl;
    public String referIcon;

    public static final Creator<CellReferInfo> CREATOR = new CellReferInfoCreator();

    /** Returns null when the cell has no refer block. */
    public static CellReferInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.refer == null) {
            return null;
        }
        return new CellReferInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellReferInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(referKey);
        parcel.writeString(referTitle);
        parcel.writeInt(referType);
        parcel.writeString(referUrl);
        parcel.writeString(referIcon);
    }
}
