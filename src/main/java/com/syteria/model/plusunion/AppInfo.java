package com.syteria.model.plusunion;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

import unnamed.AppInfoCreator;

/**
 * A partner app of the zone: its id, name, package and where to download it. Parcelled in the
 * order AppInfoCreator reads,
 * and kept in the zone's cache database as that parcel (the plus-union service's app list).
 */
public class AppInfo extends DbCacheData implements Parcelable {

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

    public static final DbCacheData$DbCreator<AppInfo> DB_CREATOR = new DbCacheData$DbCreator<AppInfo>() {
        @Override
        public DbCacheData$Structure[] getStructure() {
            return new DbCacheData$Structure[]{new DbCacheData$Structure("appId", "INTEGER UNIQUE"),
                    new DbCacheData$Structure("data", "BLOB")};
        }

        @Override
        public AppInfo createFromCursor(Cursor cursor) {
            byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                return CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };

    @Override
    public void writeTo(ContentValues values) {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            values.put("appId", id);
            values.put("data", parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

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
