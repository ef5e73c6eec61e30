/*
 * Keeps the most recent device location and refreshes it at most every five minutes.
 * getAiWidgetGeoInfo hands back the cached value while it is fresh. Once the cache is stale, it
 * returns null and starts one background fetch through the environment object. convertFrome
 * converts the fetched result and updateCache stores it, with a new timestamp. lastUpdateTime,
 * lastUpdateGeoinfoVal and isTaskScheduled are shared between the calling thread and that worker.
 */
package com.syteria.adapter.CalbeVel;

import SYLATIX.AiWidgetGeoInfo;

import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.app.ThreadManager;

import cooperation.qzone.LbsDataV2;

/**
 * @description location info cache logic
 */
public class GeoInfoCache {

    private CalbeVelEnvImpl calbeVelEnv = null;

    //上次获取的AiWidgetGeoInfo时间，如果在5分钟以内，直接取lastUpdateGeoinfoVal，否则调用lbs另起线程刷新
    private long lastUpdateTime = 0;
    private volatile AiWidgetGeoInfo lastUpdateGeoinfoVal = new AiWidgetGeoInfo();
    private volatile boolean isTaskScheduled = false;

    public GeoInfoCache(CalbeVelEnvImpl envImpl){
        calbeVelEnv = envImpl;
    }

    /**
     *
     * @return true if the cache was updated within the last five minutes
     */
    private boolean isValidate(){
        // lastUpdateTime starts at 0, so the first call always counts as stale; 1000*60*5 is
        // 300000 ms.
        long timeInterval = System.currentTimeMillis() - lastUpdateTime;
        return timeInterval < 1000*60*5;
    }

    private void updateCache(AiWidgetGeoInfo newData){
        if (newData != null){
            // Fields are copied into a fresh object that then replaces the cached one, so callers
            // holding an earlier object keep a consistent snapshot.
            AiWidgetGeoInfo fresh = new AiWidgetGeoInfo();
            fresh.lLon = newData.lLon;
            fresh.lLat = newData.lLat;
            fresh.lAlt = newData.lAlt;
            fresh.strCountry = newData.strCountry;
            fresh.strProvince = newData.strProvince;
            fresh.strCity = newData.strCity;
            fresh.strDistrict = newData.strDistrict;
            fresh.strTown = newData.strTown;
            fresh.strVillage = newData.strVillage;
            fresh.strRoad = newData.strRoad;
            lastUpdateGeoinfoVal = fresh;
        }

    }

    public AiWidgetGeoInfo getAiWidgetGeoInfo(final String caller) {
        AiWidgetGeoInfo geoInfo = null;

        // While the cache is stale, null is returned even if an older value exists, including
        // while a fetch is still running.
        if (isValidate()) {
            geoInfo = lastUpdateGeoinfoVal;
        } else if (!isTaskScheduled){
            //使用subThread,不需要等待，如果结果未回来则下次取时再取
            isTaskScheduled = true;
            ThreadManager.executeOnSubThread(new Runnable() {
                @Override
                public void run() {
                    // The location is fetched by method name through the environment's reflective
                    // call, passing the caller string along.
                    Object geoInfoObj = calbeVelEnv.callMethod("getGeoInfo", new Class[]{String.class}, new Object[]{caller});
                    if (geoInfoObj != null) {
                        updateCache(convertFrome((LbsDataV2.GeoInfo) geoInfoObj));
                        // The timestamp advances whenever the call returns an object, even if
                        // convertFrome rejects it and updateCache keeps the previous value. That
                        // previous value, at first the empty initial object, is then served for
                        // the next five minutes.
                        lastUpdateTime = System.currentTimeMillis();
                    }
                    // Cleared once the attempt finishes, so stale reads during the fetch do not
                    // start a second one.
                    isTaskScheduled = false;
                }
            });
        }
        return geoInfo;
    }

    private AiWidgetGeoInfo convertFrome(LbsDataV2.GeoInfo geoInfo){
        AiWidgetGeoInfo info;
        //是否有效的地址：有地址&&gps存在
        boolean validateFlag = (geoInfo != null) && (geoInfo.gpsInfo != null)
                && (geoInfo.gpsInfo.lat != 0) && (geoInfo.gpsInfo.lon != 0);

        // Both coordinates must be nonzero as well as present; otherwise null is returned and
        // updateCache leaves the cache unchanged.
        if (validateFlag) {
            QZLog.d("GeoInfoCache", "geoinfo: "+geoInfo);

            // Constructor arguments run longitude, latitude, altitude, then the address fields
            // from country down to road.
            info = new AiWidgetGeoInfo(geoInfo.gpsInfo.lon,
                geoInfo.gpsInfo.lat,
                geoInfo.gpsInfo.alt,
                geoInfo.strCountry,
                geoInfo.strProvince,
                geoInfo.strCity,
                geoInfo.strDistrict,
                geoInfo.strTown,
                geoInfo.strVillage,
                geoInfo.strRoad);

        } else {
            info = null;
            QZLog.d("AiWidgetGeoInfo", "geoinfo input data is invalidate");
        }
        return info;
    }


}
