/*
 * Holds a cell's title text, subtext, tags and type and carries them through a Parcel; create
 * fills only the text from a JceCellData title.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import java.util.ArrayList;


// 存放标题信息
public class CellTitleInfo implements Parcelable {

    public String titleText;
    public String titleSubText;
    /**
     * Raw list passed to writeList, so each element must be a type Parcel can write.
     */
    public ArrayList titleTags;
    public int titleType;

    public static final Creator<CellTitleInfo> CREATOR = new CellTitleInfoCreator();

    /** Returns null when the cell has no title block. */
    public static CellTitleInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.title == null) {
            return null;
        }
        CellTitleInfo info = new CellTitleInfo();
        // Only the text is copied; subtext and tags stay null and type stays 0.
        info.titleText = jceCellData.title.title;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellTitleInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(titleText);
        parcel.writeString(titleSubText);
        parcel.writeList(titleTags);
        parcel.writeInt(titleType);
    }
}
