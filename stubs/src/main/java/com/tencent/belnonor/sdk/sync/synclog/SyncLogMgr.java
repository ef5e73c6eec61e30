// Stands in for the contact-sync SDK's log of past syncs (the maker's sync SDK, not part of this
// build). No sync of contacts ever runs here, so it keeps no records: it stores nothing and finds
// nothing.
package com.tencent.belnonor.sdk.sync.synclog;

import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISyncLogMgr;

import java.util.ArrayList;
import java.util.List;

public class SyncLogMgr implements ISyncLogMgr
{
	private static final SyncLogMgr INSTANCE = new SyncLogMgr();

	public static SyncLogMgr getInstance()
	{
		return INSTANCE;
	}

	/** No record is changed (0 records). */
	@Override
	public int updateSyncLog(SyncLogEntity entity)
	{
		return 0;
	}

	@Override
	public List getNewestSyncLogEntity(String account)
	{
		return new ArrayList();
	}

	@Override
	public SyncLogEntity getNewestLog(String account)
	{
		return null;
	}

	/** Nothing is stored: -1, no record id. */
	@Override
	public long addSyncLog(String account, int syncType, long startTimeMillis, long endTimeMillis, int computerAdd,
			int computerDel, int phoneAdd, int phoneDel, long transflow, long timecost, int status, int reason,
			int netmode, int syncversion, int tasktype, int retrycount, int currentconnetcnt)
	{
		return -1L;
	}

	@Override
	public long addSyncLog(SyncLogEntity entity)
	{
		return -1L;
	}

	@Override
	public int deleteSyncLog(String account)
	{
		return 0;
	}

	@Override
	public int deleteAllSyncLog(String account)
	{
		return 0;
	}

	@Override
	public int deleteAllSyncLog()
	{
		return 0;
	}
}
