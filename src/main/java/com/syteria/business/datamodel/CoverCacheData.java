package com.syteria.business.datamodel;

import NS_MOBILE_COVER_DATE.feeds_cover;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The cover of one account's zone home: whose it is (uin), its type ("default", "CustomCover"
 * ...), its picture urls by resolution ("HigeResolutionCover", "LowResolutionCover"), a local
 * picture set but not yet uploaded, and its package. The cover screens pass it in intents.
 */
public class CoverCacheData implements Parcelable {
    public long uin;
    public String type;
    public HashMap<String, String> coverMap;
    public String localPath;
    public CoverCacheData$PackageInfo packageInfo;

    public static final Parcelable.Creator<CoverCacheData> CREATOR = new Parcelable.Creator<CoverCacheData>() {
        @SuppressWarnings("unchecked")
        public CoverCacheData createFromParcel(Parcel in) {
            CoverCacheData data = new CoverCacheData();
            data.uin = in.readLong();
            data.type = in.readString();
            data.coverMap = (HashMap<String, String>) in.readSerializable();
            data.localPath = in.readString();
            data.packageInfo = in.readParcelable(CoverCacheData$PackageInfo.class.getClassLoader());
            return data;
        }

        public CoverCacheData[] newArray(int size) {
            return new CoverCacheData[size];
        }
    };

    /** The cover of uin as the feeds answer gives it. */
    public static CoverCacheData createFromResponse(long uin, feeds_cover cover) {
        CoverCacheData data = new CoverCacheData();
        data.uin = uin;
        if (cover == null) {
            return data;
        }
        data.type = cover.type;
        if (cover.MulRelsotionUrl != null) {
            data.coverMap = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : cover.MulRelsotionUrl.entrySet()) {
                data.coverMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (cover.packageInfo != null) {
            CoverCacheData$PackageInfo info = new CoverCacheData$PackageInfo();
            info.md5 = cover.packageInfo.md5;
            info.packageUrl = cover.packageInfo.PackageUrl;
            info.prePic = cover.packageInfo.prePic;
            info.weather = cover.packageInfo.weather;
            info.coverStyle = cover.packageInfo.coverStyle;
            data.packageInfo = info;
        }
        return data;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uin);
        dest.writeString(this.type);
        dest.writeSerializable(this.coverMap);
        dest.writeString(this.localPath);
        dest.writeParcelable(this.packageInfo, flags);
    }
}
