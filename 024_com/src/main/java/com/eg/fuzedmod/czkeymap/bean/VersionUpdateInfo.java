/*
 * Carries a version number and a list of change strings, and moves them into and out of an Android
 * Parcel in that order, version first and changes second.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VersionUpdateInfo implements Parcelable {
    public int version;
    public List<String> changes = new ArrayList<>();

    public VersionUpdateInfo() {
    }

    protected VersionUpdateInfo(Parcel in) {
        version = in.readInt();
        // createStringArrayList returns null if a null list was written, so changes can be null
        // after unparcelling even though it starts out as an empty list.
        changes = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeStringList(changes);
    }

    public static final Creator<VersionUpdateInfo> CREATOR = new Creator<VersionUpdateInfo>() {
        @Override
        public VersionUpdateInfo createFromParcel(Parcel in) {
            return new VersionUpdateInfo(in);
        }

        @Override
        public VersionUpdateInfo[] newArray(int size) {
            return new VersionUpdateInfo[size];
        }
    };
}
