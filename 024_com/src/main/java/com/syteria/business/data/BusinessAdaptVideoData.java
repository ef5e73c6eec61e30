/*
 * Describes a video-adapter server response as a row of the database cache. The row holds the
 * returned type, data string and original URL, and DB_CREATOR rebuilds rows into objects.
 */
package com.syteria.business.data;

import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.content.ContentValues;

import com.tencent.component.cache.database.DbCacheData;
import com.tencent.component.cache.database.DbCacheData$DbCreator;

import unnamed.BusinessAdaptVideoDataCreator;

public class BusinessAdaptVideoData extends DbCacheData {
   public static final String VIDEOTYPE = "videotype";
   public static final String VIDEODATA = "videoData";
   public static final String EXTRAURL = "extraUrl";
   /**
    * The UNIQUE constraint lets the table hold at most one row for each video type.
    */
   public static final String TYPE_VIDEOTYPE = "INTEGER UNIQUE";
   public static final String TYPE_VIDEODATA = "TEXT";
   public static final String TYPE_EXTRAURL = "TEXT";
   public int videoType;
   public String videoData;
   public String extraUrl;
   public static final DbCacheData$DbCreator DB_CREATOR = new BusinessAdaptVideoDataCreator();

   /**
    * Copies iType, strData and strOrgUrl directly and does no checks.
    */
   public static BusinessAdaptVideoData createFromResponse(mobile_video_adapter_rsp response) {
      BusinessAdaptVideoData data = new BusinessAdaptVideoData();
      data.videoType = response.iType;
      data.videoData = response.strData;
      data.extraUrl = response.strOrgUrl;
      return data;
   }

   @Override
   public final void writeTo(ContentValues values) {
      values.put("videotype", this.videoType);
      values.put("videoData", this.videoData);
      values.put("extraUrl", this.extraUrl);
   }
}
