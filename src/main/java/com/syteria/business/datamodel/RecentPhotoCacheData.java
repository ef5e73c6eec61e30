package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.s_picdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

import java.util.ArrayList;
import java.util.Map;

/**
 * One row of an owner's recent-photos list (TABLE_RECENTLIST): an upload feed of one album, with
 * its pictures, the feed ids a detail page needs, and the location shown as its extra line.
 */
public class RecentPhotoCacheData extends DbCacheData {
    public long ownerUin;
    public String attachInfo;
    /** Feed time in seconds. */
    public int time;
    public int appId;
    public long uin;
    public String cellId;
    public String subId;
    public String albumId;
    public String title;
    public String description;
    public int photoCount;
    /** The location of the upload, or null. */
    public String extraInfo;
    public String smallUrl;
    public ArrayList<PictureItem> pictureList = new ArrayList<PictureItem>();
    public Map busiParam;

    public static final DbCacheData$DbCreator<RecentPhotoCacheData> DB_CREATOR = new DbCreator();

    public static RecentPhotoCacheData createFromResponse(cell_pic pic, long ownerUin, String attachInfo, int time,
            String cellId, String subId, String location, int appId, Map busiParam) {
        RecentPhotoCacheData data = new RecentPhotoCacheData();
        data.ownerUin = ownerUin;
        data.attachInfo = attachInfo;
        data.time = time;
        data.cellId = cellId;
        data.subId = subId;
        data.extraInfo = location;
        data.appId = appId;
        data.busiParam = busiParam;
        if (pic != null) {
            data.uin = pic.uin;
            data.albumId = pic.albumid;
            data.title = pic.albumname;
            data.description = pic.desc;
            data.photoCount = pic.uploadnum;
            if (pic.picdata != null) {
                for (s_picdata picData : pic.picdata) {
                    PictureItem item = FeedDataConvertHelper.getPictureItem(picData);
                    if (item != null) {
                        data.pictureList.add(item);
                    }
                }
            }
            if (!data.pictureList.isEmpty()) {
                data.smallUrl = data.pictureList.get(0).thumbUrl.url;
            }
        }
        return data;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("ownerUin", ownerUin);
        values.put("attach_info", attachInfo);
        values.put("time", time);
        values.put("appid", appId);
        values.put("uin", uin);
        values.put("cellid", cellId);
        values.put("subid", subId);
        values.put("albumid", albumId);
        values.put("title", title);
        values.put("description", description);
        values.put("photo_count", photoCount);
        values.put("extra_info", extraInfo);
        values.put("small_url", smallUrl);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(pictureList.size());
        for (PictureItem item : pictureList) {
            item.writeFields(parcel);
        }
        parcel.writeMap(busiParam);
        values.put("pictures", parcel.marshall());
        parcel.recycle();
    }

    private static final class DbCreator implements DbCacheData$DbCreator<RecentPhotoCacheData> {
        @Override
        public DbCacheData$Structure[] getStructure() {
            return new DbCacheData$Structure[] {
                new DbCacheData$Structure("ownerUin", "INTEGER"),
                new DbCacheData$Structure("attach_info", "TEXT"),
                new DbCacheData$Structure("time", "INTEGER"),
                new DbCacheData$Structure("appid", "INTEGER"),
                new DbCacheData$Structure("uin", "INTEGER"),
                new DbCacheData$Structure("cellid", "TEXT"),
                new DbCacheData$Structure("subid", "TEXT"),
                new DbCacheData$Structure("albumid", "TEXT"),
                new DbCacheData$Structure("title", "TEXT"),
                new DbCacheData$Structure("description", "TEXT"),
                new DbCacheData$Structure("photo_count", "INTEGER"),
                new DbCacheData$Structure("extra_info", "TEXT"),
                new DbCacheData$Structure("small_url", "TEXT"),
                new DbCacheData$Structure("pictures", "BLOB")
            };
        }

        @Override
        public RecentPhotoCacheData createFromCursor(Cursor cursor) {
            RecentPhotoCacheData data = new RecentPhotoCacheData();
            data.ownerUin = cursor.getLong(cursor.getColumnIndex("ownerUin"));
            data.attachInfo = cursor.getString(cursor.getColumnIndex("attach_info"));
            data.time = cursor.getInt(cursor.getColumnIndex("time"));
            data.appId = cursor.getInt(cursor.getColumnIndex("appid"));
            data.uin = cursor.getLong(cursor.getColumnIndex("uin"));
            data.cellId = cursor.getString(cursor.getColumnIndex("cellid"));
            data.subId = cursor.getString(cursor.getColumnIndex("subid"));
            data.albumId = cursor.getString(cursor.getColumnIndex("albumid"));
            data.title = cursor.getString(cursor.getColumnIndex("title"));
            data.description = cursor.getString(cursor.getColumnIndex("description"));
            data.photoCount = cursor.getInt(cursor.getColumnIndex("photo_count"));
            data.extraInfo = cursor.getString(cursor.getColumnIndex("extra_info"));
            data.smallUrl = cursor.getString(cursor.getColumnIndex("small_url"));
            byte[] blob = cursor.getBlob(cursor.getColumnIndex("pictures"));
            if (blob != null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(blob, 0, blob.length);
                parcel.setDataPosition(0);
                int size = parcel.readInt();
                for (int i = 0; i < size; i++) {
                    PictureItem item = new PictureItem();
                    item.readFields(parcel);
                    data.pictureList.add(item);
                }
                data.busiParam = parcel.readHashMap(RecentPhotoCacheData.class.getClassLoader());
                parcel.recycle();
            }
            return data;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
