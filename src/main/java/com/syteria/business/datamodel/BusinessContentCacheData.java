/*
 * Holds one cached piece of content as a database row and as a Parcelable. DB_CREATOR declares the
 * five-column table and rebuilds a row from a cursor. writeTo fills ContentValues under the same
 * column names, so these two must stay in step. writeToParcel feeds the separate Parcelable
 * creator.
 */
package com.syteria.business.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

import unnamed.BusinessContentCacheDataCreator;

/**
 * A piece of content kept for an account under its unique key (a draft, a fetched page), with the
 * time it was kept in seconds: a row of QZoneContentCacheService's table.
 */
public class BusinessContentCacheData extends DbCacheData implements Parcelable {
    public static final Parcelable.Creator<BusinessContentCacheData> CREATOR = new BusinessContentCacheDataCreator();

    public static final DbCacheData$DbCreator<BusinessContentCacheData> DB_CREATOR = new DbCacheData$DbCreator<BusinessContentCacheData>() {
        @Override
        public DbCacheData$Structure[] getStructure() {
            // These column names are the ones createFromCursor reads and writeTo writes. The key
            // is stored as "unikey" and cacheTime as "timestamp", so renaming a column means
            // changing all three places.
            return new DbCacheData$Structure[]{
                    new DbCacheData$Structure("uin", "INTEGER"),
                    new DbCacheData$Structure("unikey", "TEXT"),
                    new DbCacheData$Structure("type", "INTEGER"),
                    new DbCacheData$Structure("content", "TEXT"),
                    new DbCacheData$Structure("timestamp", "INTEGER")};
        }

        @Override
        public BusinessContentCacheData createFromCursor(Cursor cursor) {
            BusinessContentCacheData data = new BusinessContentCacheData();
            // Each column is found by its name through getColumnIndex, so the order of the
            // structure array does not matter here.
            data.uin = cursor.getLong(cursor.getColumnIndex("uin"));
            data.key = cursor.getString(cursor.getColumnIndex("unikey"));
            data.cacheType = cursor.getInt(cursor.getColumnIndex("type"));
            data.content = cursor.getString(cursor.getColumnIndex("content"));
            data.cacheTime = cursor.getLong(cursor.getColumnIndex("timestamp"));
            return data;
        }

        @Override
        public int getVersion() {
            // The version the database cache is told for this table structure.
            return 1;
        }
    };

    public long uin;
    public String key;
    public int cacheType;
    public String content;
    /** When the content was kept, in seconds. */
    public long cacheTime;

    public BusinessContentCacheData() {
    }

    /**
     * Copies the fields one by one; the key and content strings are shared with the other object,
     * not duplicated.
     */
    public BusinessContentCacheData(BusinessContentCacheData other) {
        this.uin = other.uin;
        this.key = other.key;
        this.cacheType = other.cacheType;
        this.content = other.content;
        this.cacheTime = other.cacheTime;
    }

    public String getUniKey() {
        return this.key;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Narrows the long to an int, so a value outside the int range loses its high bits;
     * setTimestamp widens the int back.
     */
    public int getTimestamp() {
        return (int) this.cacheTime;
    }

    public void setTimestamp(int timestamp) {
        this.cacheTime = timestamp;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("uin", this.uin);
        values.put("unikey", this.key);
        values.put("type", this.cacheType);
        values.put("content", this.content);
        values.put("timestamp", this.cacheTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes cacheTime, cacheType, key and then content; the creator must read them back in
        // exactly this order.
        parcel.writeLong(this.cacheTime);
        parcel.writeInt(this.cacheType);
        parcel.writeString(this.key);
        parcel.writeString(this.content);
    }
}
