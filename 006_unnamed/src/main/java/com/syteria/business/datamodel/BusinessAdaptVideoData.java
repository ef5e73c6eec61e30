/*
 * Database cache row for a video adaptation response. It copies the response's type, data string
 * and original URL into three columns whose names and SQL types are declared as constants here.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.BusinessAdaptVideoDataDbCreator;

public class BusinessAdaptVideoData extends DbCacheData
{
    public static final DbCacheData$DbCreator<BusinessAdaptVideoData> DB_CREATOR = new BusinessAdaptVideoDataDbCreator();
    
    public static final String VIDEOTYPE = "videotype";
    public static final String VIDEODATA = "videoData";
    public static final String EXTRAURL = "extraUrl";
	
	/**
	 * The type strings declare videotype as INTEGER UNIQUE, so a table built from them holds at
	 * most one row per video type.
	 */
	public static final String TYPE_VIDEOTYPE = "INTEGER UNIQUE";
	public static final String TYPE_VIDEODATA = "TEXT";
	public static final String TYPE_EXTRAURL = "TEXT";

    public int videoType;
    public String videoData;
    public String extraUrl;
    
	@Override
	public void writeTo(ContentValues contentValues) {
		contentValues.put(VIDEOTYPE, Integer.valueOf(videoType));
		contentValues.put(VIDEODATA, videoData);
		contentValues.put(EXTRAURL, extraUrl);
	}
	
	/**
	 * Copies iType, strData and strOrgUrl straight across without checking them; this row is what
	 * writeTo then stores under the VIDEOTYPE, VIDEODATA and EXTRAURL keys.
	 */
	public static BusinessAdaptVideoData createFromResponse(mobile_video_adapter_rsp rsp){
		BusinessAdaptVideoData videoData = new BusinessAdaptVideoData();
		videoData.videoType = rsp.iType;
		videoData.videoData = rsp.strData;
		videoData.extraUrl = rsp.strOrgUrl;
		return videoData;
	}
}
