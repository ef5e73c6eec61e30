package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellRemarkInfoCreator;

// 存放备注信息
public class CellRemarkInfo implements Parcelable {

    public String remarkText;
    public String remarkUrl;
    public String remarkIcon;

    public static final Creator<CellRemarkInfo> CREATOR = new CellRemarkInfoCreator();

    /** Returns null when the cell has no remark block. */
    public static CellRemarkInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.remark == null) {
            return null;
        }
        CellRemarkInfo info = new CellRemarkInfo();
        info.remarkText = jceCellData.remark.remark;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellRemarkInfoCreator reads: text, url, icon. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(remarkText);
        parcel.writeString(remarkUrl);
        parcel.writeString(remarkIcon);
    }
}
