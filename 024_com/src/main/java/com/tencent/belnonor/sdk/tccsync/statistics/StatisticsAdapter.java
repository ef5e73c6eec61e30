/*
 * Exposes the package-private StatisticsUtil through the IStatisticsUtil interface by forwarding
 * every call to a static method with the same arguments. It holds no state of its own. The remote
 * count getters only report totals cached by the last successful collectRemoteSyncCheck call, so
 * callers should run that check first; before any success they return 0.
 */
package com.tencent.belnonor.sdk.tccsync.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeBatch;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;

import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsAdapter implements IStatisticsUtil
{
	@Override
	public boolean syncGetLocalAddAndDel(int dbType, String account, AtomicInteger add, AtomicInteger del) {
		return StatisticsUtil.syncGetLocalAddAndDel(dbType, account, add, del);
	}

	@Override
	public DataChangeStruct syncCollectLocalDataChange(int dbType,
			String account) {
		return StatisticsUtil.collectLocalDataChange(dbType, account);
	}

	@Override
	public DataChangeStruct syncCollectLocalDataChange(int dbType,
			String account, boolean needChanges) {
		return StatisticsUtil.collectLocalDataChange(dbType, account, needChanges);
	}

	@Override
	public boolean collectRemoteSyncCheck(boolean isRemoteSyncEnable,
			String account, String sn) {
		// Forwards to the variant that logs in remotely and, on success, refreshes the static
		// totals read by getRemoteContactNum, getRemoteSmsNum and getRemoteCalllogNum.
		return StatisticsUtil.collectRemoteSyncCheck2(isRemoteSyncEnable, account, sn);
	}

	@Override
	public DataChangeBatch collectRemoteSyncDataChange(String account,
			boolean isRemoteSyncEnable, String sn) {
		// Returns null when the account is empty, remote sync is disabled or the remote login
		// fails.
		return StatisticsUtil.collectRemoteSyncDataChange2(account, isRemoteSyncEnable, sn);
	}

	@Override
	public int getLocalCalllogNum(Context pContext) {
		return StatisticsUtil.getLocalCalllogNum2(pContext);
	}

	@Override
	public int getLocalContactNum(Context pContext) {
		return StatisticsUtil.getLocalContactNum2(pContext);
	}

	@Override
	public void checkContactAggregationNeeded() {
		StatisticsUtil.checkContactAggregationNeeded();
	}

	@Override
	public int getRemoteContactNum() {
		return StatisticsUtil.getRemoteContactNum();
	}

	@Override
	public int getLocalSmsNum(Context pContext) {
		return StatisticsUtil.getLocalSmsNum2(pContext);
	}
	
	@Override
	public int getRemoteCalllogNum() {
		return StatisticsUtil.getRemoteCalllogNum();
	}

	@Override
	public int getRemoteSmsNum() {
		return StatisticsUtil.getRemoteSmsNum();
	}
}
