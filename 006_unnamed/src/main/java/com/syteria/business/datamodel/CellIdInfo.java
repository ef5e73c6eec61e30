/*
 * Copies the cell id and sub id from a JceCellData record into a Parcelable. create returns null
 * when the record or its cellId part is missing, and writeToParcel writes cellId and then subId.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellIdInfoCreator;

/**
 * feed的id信息
 */
public class CellIdInfo implements Parcelable {

    public String cellId;
    public String subId;


    public static final Creator<CellIdInfo> CREATOR = new CellIdInfoCreator();

    public static CellIdInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.cellId == null) {
            return null;
        }

        CellIdInfo cellIdInfo = new CellIdInfo();
        cellIdInfo.cellId = jceCellData.cellId.cellid;
        cellIdInfo.subId = jceCellData.cellId.subid;
        return cellIdInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The reading CREATOR depends on this order, cellId before subId.
        parcel.writeString(cellId);
        parcel.writeString(subId);
    }

}
