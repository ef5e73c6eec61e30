package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.PoiInfo_V2;
import LBS_V2_PROTOCOL.PoiList_V2;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

import java.util.ArrayList;
import java.util.List;

/**
 * One cached page of places around a position (QZoneLbsCache): the position, the places, the geo
 * answer there, the server's key for the next page, when it was saved and how often it was reused.
 * The protocol structs are kept in the table as their encoded bytes.
 */
public class PoiListCacheRecord extends DbCacheData {

	public GPS_V2 gps;
	public List<PoiInfo_V2> poiList;
	public GetGeoInfoRsp_V2 geoInfo;
	public String attachInfo;
	public long saveTime;
	public int hitCount;

	public PoiListCacheRecord() {
	}

	public PoiListCacheRecord(GPS_V2 gps, List<PoiInfo_V2> poiList, String attachInfo) {
		this.gps = gps;
		this.poiList = poiList;
		this.attachInfo = attachInfo;
	}

	@Override
	public void writeTo(ContentValues values) {
		values.put("gps", encode(gps));
		PoiList_V2 list = new PoiList_V2();
		list.vPoiList = poiList == null ? null : new ArrayList<PoiInfo_V2>(poiList);
		values.put("poi_list", encode(list));
		values.put("geo_info", encode(geoInfo));
		values.put("attach_info", attachInfo);
		values.put("save_time", saveTime);
		values.put("hit_count", hitCount);
	}

	private static byte[] encode(JceStruct struct) {
		return struct == null ? null : struct.toByteArray();
	}

	private static <T extends JceStruct> T decode(byte[] data, T struct) {
		if (data == null) {
			return null;
		}
		struct.readFrom(new JceInputStream(data));
		return struct;
	}

	public static final DbCacheData$DbCreator<PoiListCacheRecord> DB_CREATOR = new DbCacheData$DbCreator<PoiListCacheRecord>() {
		@Override
		public DbCacheData$Structure[] getStructure() {
			return new DbCacheData$Structure[] {
					new DbCacheData$Structure("gps", "BLOB"), new DbCacheData$Structure("poi_list", "BLOB"),
					new DbCacheData$Structure("geo_info", "BLOB"), new DbCacheData$Structure("attach_info", "TEXT"),
					new DbCacheData$Structure("save_time", "INTEGER"), new DbCacheData$Structure("hit_count", "INTEGER") };
		}

		@Override
		public PoiListCacheRecord createFromCursor(Cursor cursor) {
			PoiListCacheRecord record = new PoiListCacheRecord();
			record.gps = decode(cursor.getBlob(cursor.getColumnIndex("gps")), new GPS_V2());
			PoiList_V2 list = decode(cursor.getBlob(cursor.getColumnIndex("poi_list")), new PoiList_V2());
			record.poiList = list == null ? null : list.vPoiList;
			record.geoInfo = decode(cursor.getBlob(cursor.getColumnIndex("geo_info")), new GetGeoInfoRsp_V2());
			record.attachInfo = cursor.getString(cursor.getColumnIndex("attach_info"));
			record.saveTime = cursor.getLong(cursor.getColumnIndex("save_time"));
			record.hitCount = cursor.getInt(cursor.getColumnIndex("hit_count"));
			return record;
		}

		@Override
		public int getVersion() {
			return 1;
		}
	};
}
