package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellLeftThumbCreator;

// 存放左侧缩略图信息
public class CellLeftThumb implements Parcelable {

    public int thumbType;
    public String title;
    public String subTitle;
    public String desc;
    public int thumbIndex;
    public String extra;
    public PictureItem picture;
    public String jumpUrl;
    public boolean isVisible;
    public boolean isSelected;

    /** The my-feed row's left thumb (MyFeedLeftThumbHelper): 1 and 4 links, 2 music, 3 video; with tagWithData a link click carries extra on the view's tag. Not parcelled. */
    public int displayType;
    public boolean tagWithData;

    public static final Creator<CellLeftThumb> CREATOR = new CellLeftThumbCreator();

    /** Returns null when the cell has no left thumb block. */
    public static CellLeftThumb create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.leftThumb == null) {
            return null;
        }
        return new CellLeftThumb();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellLeftThumbCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(thumbType);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(desc);
        parcel.writeInt(thumbIndex);
        parcel.writeString(extra);
        parcel.writeParcelable(picture instanceof Parcelable ? (Parcelable) picture : null, flags);
        parcel.writeString(jumpUrl);
        parcel.writeInt(isVisible ? 1 : 0);
        parcel.writeInt(isSelected ? 1 : 0);
    }
}
