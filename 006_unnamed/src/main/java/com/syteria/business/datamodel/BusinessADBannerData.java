/*
 * Parcelable ad banner record holding its text, image and jump URL, its start and end times, its
 * last show and click times, and its type, ad id and trace id. Every field starts as an empty
 * string or zero, so an unset string field reads as "" rather than null.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BusinessADBannerDataCreator;

public class BusinessADBannerData implements Parcelable {
    public static final String STORE_KEY = "ADBannerDate";

    public String title = "";
    public String jumpUrl = "";
    public long startTime = 0;
    public long endTime = 0;
    public int showType = 0;
    public long lastShowTime = 0;
    public long lastClickTime = 0;
    public String imageUrl = "";
    public int type = 0;
    public int adId = 0;
    public long traceId = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is jumpUrl, title, showType, then startTime, endTime, lastShowTime,
        // lastClickTime, imageUrl, type, adId and traceId. BusinessADBannerDataCreator must read
        // back in this same order.
        dest.writeString(this.jumpUrl);
        dest.writeString(this.title);
        dest.writeInt(this.showType);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.lastShowTime);
        dest.writeLong(this.lastClickTime);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.adId);
        dest.writeLong(this.traceId);
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<BusinessADBannerData> CREATOR = new BusinessADBannerDataCreator();
}
