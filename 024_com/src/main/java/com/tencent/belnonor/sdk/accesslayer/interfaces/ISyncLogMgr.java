/*
 * Stores and reads sync log entries per account. Entries are added either from a SyncLogEntity or
 * from its separate fields, and can be updated, fetched as the newest entry or newest list, or
 * deleted for one account or all. The list is raw-typed, so callers must cast its elements.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;

import java.util.List;

public interface ISyncLogMgr {

    public int updateSyncLog(SyncLogEntity entity);
    
    public List getNewestSyncLogEntity(String account);

    public SyncLogEntity getNewestLog(String account);
    
    public long addSyncLog(String account, int syncType, long startTimeMillis,
            long endTimeMillis, int computerAdd, int computerDel, int phoneAdd,
            int phoneDel, long transflow, long timecost, int status, int reason,
            int netmode, int syncversion, int tasktype, int retrycount, int currentconnetcnt);

    public long addSyncLog(SyncLogEntity entity);
    
    public int deleteSyncLog(String account);
    
    public int deleteAllSyncLog(String account);

    public int deleteAllSyncLog();

}
