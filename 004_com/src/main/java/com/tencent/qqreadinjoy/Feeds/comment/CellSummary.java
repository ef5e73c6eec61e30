/*
 * Parcelable holder for a summary cell's title, summary text, type, total and url. Instances are
 * rebuilt from parcels through the CellSummaryCreator held in CREATOR.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CellSummaryCreator;

public class CellSummary implements Parcelable {

    public String title;
    public String summary;

    public int type;
    public int total;

    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator CREATOR = new CellSummaryCreator();
}
