/*
 * Caches network and reporting settings in static fields and loads them from the sdk_config
 * preferences on the first call that runs checkUpdate. It starts an asynchronous refresh once the
 * stored expiry time has passed. checkUpdate is the shared entry point for most getters.
 * parseJsonData applies a fetched JSON object, persists it and clears the mUpdating flag that
 * keeps refreshes from overlapping.
 */
package com.tencent.open.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import unnamed.ConfigUpdateCallback;

public class ConfigManager {
    private static final String REQUEST_URL = "http://***";

    private static boolean mConfigInited = false;
    public static boolean mUpdating = false;
    private static Context mContext = null;

    private static ConfigUpdateCallback mCallback = new ConfigUpdateCallback();

    private static int mConnectionTimeout = 15000;
    private static int mSocketTimeout = 10000;

    /**
     * Absolute time in milliseconds; while it stays at 0, the default when nothing is stored,
     * checkUpdate starts no refresh.
     */
    private static long mExpireTime = 0;
    private static int mReportFrequency = 10;

    private static String mAppidlist = "";

    public static int getConnectionTimeout(){
        checkUpdate();
        return mConnectionTimeout;
    }

    public static int getSocketTimeout(){
        checkUpdate();
        return mSocketTimeout;
    }

    public static int getReportFrequency(){
        checkUpdate();
        return mReportFrequency;
    }

    public static int getReportMaxCount(){
        return 50;
    }

    public static long getReportTimeInterval(){
        // One day: 86,400 seconds times 1000 gives 86,400,000 ms, which fits in an int.
        return 86400 * 1000;
    }

    public static int getReportFrequencyForAppid(String appid){
        checkUpdate();

        // The appid is matched as a substring of the stored list text, and a match raises the
        // frequency to 100.
        if(mAppidlist.contains(appid)){
            return 100;
        } else {
            return mReportFrequency;
        }
    }

    public static void checkUpdate(){
        if(!mConfigInited){
            SharedPreferences sp = mContext.getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
            if(sp!=null){
                mConnectionTimeout = sp.getInt("connectionTimeout", 15000);
                mSocketTimeout = sp.getInt("socketTimeout", 10000);
                mExpireTime = sp.getLong("expireTime", 0);
                mReportFrequency = sp.getInt("reportFrequency", 10);
                mAppidlist = sp.getString("appidlist", "");
                mConfigInited = true;
            }
        }

        // The mUpdating check keeps a second request from starting while one is pending.
        if(!mUpdating && mExpireTime != 0 && mExpireTime < System.currentTimeMillis()){
            updateConfig();
        }
    }

    private static void updateConfig(){
        mUpdating = true;
        new HttpCgiAsyncTask(REQUEST_URL, "POST", mCallback).execute();
    }

    public static void parseJsonData(JSONObject jsonData){
        try{
            mConnectionTimeout = jsonData.getInt("connectionTimeout");
            mSocketTimeout = jsonData.getInt("socketTimeout");
            // The received value is a lifetime, turned here into an absolute deadline; for example
            // 3600000 received now expires one hour later.
            mExpireTime = jsonData.getLong("expireTime") + System.currentTimeMillis();
            mReportFrequency = jsonData.getInt("reportFrequency");
            mAppidlist = jsonData.getString("appidlist");

            SharedPreferences sp = mContext.getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            e.putInt("connectionTimeout", mConnectionTimeout);
            e.putInt("socketTimeout", mSocketTimeout);
            e.putLong("expireTime", mExpireTime);
            e.putInt("reportFrequency", mReportFrequency);
            e.putString("appidlist", mAppidlist);
            e.commit();
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // Cleared even after a parse failure, so the next checkUpdate can retry. Fields assigned
        // before the failing key stay changed in memory but are not persisted.
        mUpdating = false;
    }
}
