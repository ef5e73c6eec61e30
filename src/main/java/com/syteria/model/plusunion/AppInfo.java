package com.syteria.model.plusunion;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppInfoCreator;

/**
 * A partner app of the zone: its id, name, package and where to download it. Parcelled in the
 * order AppInfoCreator reads.
 */
public class AppInfo implements Parcelable {

    public int id;
    public int versionCode;
    public String name;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    public int status;
    public String desc;
    public long size;
    public int category;
    public String md5;
    public String versionName;
    public int priority;

    public static final Creator<AppInfo> CREATOR = new AppInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(versionCode);
        parcel.writeString(name);
        parcel.writeString(iconUrl);
        parcel.writeString(packageName);
        parcel.writeString(downloadUrl);
        parcel.writeInt(status);
        parcel.writeString(desc);
        parcel.writeLong(size);
        parcel.writeInt(category);
        parcel.writeString(md5);
        parcel.writeString(versionName);
        parcel.writeInt(priority);
    }
}
