package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.PoiInfo_V2;

import android.content.ContentValues;
import android.util.Base64;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.PoiListCacheRecordDbCreator;

/**
 * One cached page of places around a position (QZoneLbsCache): the position, the places, the geo
 * answer there, the server's key for the next page, when it was saved and how often it was reused.
 * The protocol structs are kept in the table as text (convertObjToString).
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

	/** The column of the position, and its SQL type (the position is kept as text, see convertObjToString). */
	public static final String GPS = "gps";
	public static final String GPS_TYPE = "text";

	/** Writes the columns that PoiListCacheRecordDbCreator reads back. */
	@Override
	public void writeTo(ContentValues values) {
		values.put(GPS, convertObjToString(gps));
		values.put("poiList", convertObjToString(poiList == null ? null : new ArrayList<PoiInfo_V2>(poiList)));
		values.put("poiList_attachinfo", attachInfo);
		values.put("currPoi", convertObjToString(geoInfo));
		values.put("weight", hitCount);
		values.put("timestamp1", saveTime);
	}

	/** An object (a protocol struct or a list of them) as the text a column keeps: its serialized bytes in Base64; null for null. */
	public static String convertObjToString(Object obj) {
		if (obj == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return null;
		}
	}

	/** The object that convertObjToString turned into text; null for null or text that holds none. */
	public static Object convertObjFromString(String str) {
		if (str == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static final DbCacheData$DbCreator<PoiListCacheRecord> DB_CREATOR = new PoiListCacheRecordDbCreator();
}
