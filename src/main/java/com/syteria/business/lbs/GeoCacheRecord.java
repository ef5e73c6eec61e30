package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.taf.jce.JceInputStream;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/**
 * The geo answer (position and address) last received in one cell (QZoneLbsGeoCache), with the
 * time it was saved.
 */
public class GeoCacheRecord extends DbCacheData {

	public int cellId;
	public GetGeoInfoRsp_V2 geoInfoRsp;
	public long saveTime;

	public GeoCacheRecord() {
	}

	public GeoCacheRecord(int cellId, GetGeoInfoRsp_V2 geoInfoRsp) {
		this.cellId = cellId;
		this.geoInfoRsp = geoInfoRsp;
		this.saveTime = System.currentTimeMillis();
	}

	/** A record serves while it holds both a position and an address. */
	public boolean isValid() {
		return geoInfoRsp != null && geoInfoRsp.stGps != null && geoInfoRsp.stGeoInfo != null;
	}

	@Override
	public void writeTo(ContentValues values) {
		values.put("cell_id", cellId);
		values.put("geo_info", geoInfoRsp == null ? null : geoInfoRsp.toByteArray());
		values.put("save_time", saveTime);
	}

	public static final DbCacheData$DbCreator<GeoCacheRecord> DB_CREATOR = new DbCacheData$DbCreator<GeoCacheRecord>() {
		@Override
		public DbCacheData$Structure[] getStructure() {
			return new DbCacheData$Structure[] { new DbCacheData$Structure("cell_id", "INTEGER UNIQUE"),
					new DbCacheData$Structure("geo_info", "BLOB"), new DbCacheData$Structure("save_time", "INTEGER") };
		}

		@Override
		public GeoCacheRecord createFromCursor(Cursor cursor) {
			GeoCacheRecord record = new GeoCacheRecord();
			record.cellId = cursor.getInt(cursor.getColumnIndex("cell_id"));
			byte[] data = cursor.getBlob(cursor.getColumnIndex("geo_info"));
			if (data != null) {
				record.geoInfoRsp = new GetGeoInfoRsp_V2();
				record.geoInfoRsp.readFrom(new JceInputStream(data));
			}
			record.saveTime = cursor.getLong(cursor.getColumnIndex("save_time"));
			return record;
		}

		@Override
		public int getVersion() {
			return 1;
		}
	};
}
