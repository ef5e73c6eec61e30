package com.tencent.belnonor.sdk.accesslayer.interfaces.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.tccsync.object.DataChangeBatch;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;

import java.util.concurrent.atomic.AtomicInteger;

public interface IStatisticsUtil {
    
    public boolean collectRemoteSyncCheck(boolean accPasswdCorrect,String
            account,String loginkey);
    
    /**
     * Gathers remote data changes for the given app id; bInitSync marks a first sync.
     */
    public DataChangeBatch collectRemoteSyncDataChange(String loginKey,boolean bInitSync
            ,String appid);
    
    /**
     * The app id is an int here but a String in collectRemoteSyncDataChange.
     */
    public DataChangeStruct syncCollectLocalDataChange(int appid,String account, boolean init);
    
    public DataChangeStruct syncCollectLocalDataChange(int appid,String account);

    public int getRemoteContactNum();
    
    public int getRemoteSmsNum();
    
    public int getRemoteCalllogNum();
    
    public int getLocalContactNum(Context context);

    /** Works out once whether the app may write the phone's contacts, and keeps the answer. */
    public void checkContactAggregationNeeded();
    
    public int getLocalSmsNum(Context context);
    
    public int getLocalCalllogNum(Context context);

    /**
     * The add and delete counts come back through the two AtomicInteger holders; the boolean
     * reports success.
     */
    public boolean syncGetLocalAddAndDel(int appid, String loginkey, AtomicInteger addCount,
            AtomicInteger delCount);
}
