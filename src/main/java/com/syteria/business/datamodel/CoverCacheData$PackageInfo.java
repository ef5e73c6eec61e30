package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The package of a cover (an animated or weather cover): its file (url, MD5), preview picture,
 * weather kind and style.
 */
public class CoverCacheData$PackageInfo implements Parcelable {
    public String md5;
    public String packageUrl;
    public String prePic;
    public int weather;
    public int coverStyle;

    public static final Parcelable.Creator<CoverCacheData$PackageInfo> CREATOR = new Parcelable.Creator<CoverCacheData$PackageInfo>() {
        public CoverCacheData$PackageInfo createFromParcel(Parcel in) {
            CoverCacheData$PackageInfo info = new CoverCacheData$PackageInfo();
            info.md5 = in.readString();
            info.packageUrl = in.readString();
            info.prePic = in.readString();
            info.weather = in.readInt();
            info.coverStyle = in.readInt();
            return info;
        }

        public CoverCacheData$PackageInfo[] newArray(int size) {
            return new CoverCacheData$PackageInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.md5);
        dest.writeString(this.packageUrl);
        dest.writeString(this.prePic);
        dest.writeInt(this.weather);
        dest.writeInt(this.coverStyle);
    }
}
