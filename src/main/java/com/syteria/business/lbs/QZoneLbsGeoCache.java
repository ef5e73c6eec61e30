package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.util.SparseArray;

import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;

/**
 * Keeps the last geo answer of each cell, so that a position in a known cell is answered without
 * asking the LBS server. The records are shared by all accounts and kept in the database.
 */
public class QZoneLbsGeoCache {

	private static final String TABLE = "QZoneLbsGeoCache";
	private static QZoneLbsGeoCache instance;

	private final DbCacheManager dbCache;
	private final SparseArray<GeoCacheRecord> records = new SparseArray<GeoCacheRecord>();

	private QZoneLbsGeoCache() {
		dbCache = CacheManager.getDbCacheService().getCacheManager(GeoCacheRecord.class, 0L, TABLE);
		int count = dbCache.getCount();
		for (int i = 0; i < count; i++) {
			GeoCacheRecord record = (GeoCacheRecord) dbCache.getData(i);
			if (record != null) {
				records.put(record.cellId, record);
			}
		}
	}

	public static synchronized QZoneLbsGeoCache getInstance() {
		if (instance == null) {
			instance = new QZoneLbsGeoCache();
		}
		return instance;
	}

	/** The record saved for the cell, or null. */
	public synchronized GeoCacheRecord getRecord(int cellId) {
		return records.get(cellId);
	}

	/** Saves the answer as the cell's record, replacing the one before. */
	public synchronized void saveRecord(int cellId, GetGeoInfoRsp_V2 geoInfoRsp) {
		if (geoInfoRsp == null) {
			return;
		}
		GeoCacheRecord record = new GeoCacheRecord(cellId, geoInfoRsp);
		records.put(cellId, record);
		dbCache.saveData(record, DbCacheManager.STRATEGY_APPEND);
	}
}
