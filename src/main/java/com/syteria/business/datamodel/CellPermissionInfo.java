package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellPermissionInfoCreator;

// 存放权限信息
public class CellPermissionInfo implements Parcelable {

    public String permissionKey;
    public int permissionType;
    public String permissionValue;

    /** What the viewer may do with the feed; the my-feed row's content text is clickable with any of them. Not parcelled. */
    public boolean canComment;
    public boolean canForward;
    public boolean canDelete;
    public boolean canEdit;
    /** The feed's permission bits; bit 0 lets the viewer delete it (the detail screen's delete). The server's cell carries none; not parcelled. */
    public int permissionMask;

    public static final Creator<CellPermissionInfo> CREATOR = new CellPermissionInfoCreator();

    /** Returns null when the cell has no permission block. */
    public static CellPermissionInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.permission == null) {
            return null;
        }
        return new CellPermissionInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellPermissionInfoCreator reads: key, type, value. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(permissionKey);
        parcel.writeInt(permissionType);
        parcel.writeString(permissionValue);
    }
}
