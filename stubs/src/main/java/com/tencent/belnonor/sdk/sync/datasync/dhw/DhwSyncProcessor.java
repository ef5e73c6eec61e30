// Stands in for the contact-sync SDK's second-generation (DHW) sync processor, which
// SyncProcessorFactory loads by name (the maker's sync SDK, not part of this build; the SDK's own
// file in the parts needs BaseSyncProcessor, DhwSyncModel, VirtualProcessThread and SyncLogger,
// which no part holds). A sync talks to the sync server, which is never reached here: each task
// ends as the SDK ends one whose connection fails (error 22000, result 3), with the messages the
// SDK sends its observer: 8192 with the tasks, 8197 and 8212 for each task, then 8216 with the
// results.
package com.tencent.belnonor.sdk.sync.datasync.dhw;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.SubSyncResultHandler;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;

import java.util.ArrayList;
import java.util.List;

public class DhwSyncProcessor implements ISyncProcessor {
	/** The net handler's error when the connection to the sync server fails. */
	private static final int ERR_CONNECT = 22000;

	private final ISyncProcessorObsv observer;
	private final List<SyncTask> tasks = new ArrayList<SyncTask>();

	public DhwSyncProcessor(Context context, ISyncProcessorObsv observer) {
		this.observer = observer;
	}

	/** As the SDK: the settings are taken when an account and its login key are given. */
	@Override
	public boolean initSyncSettings(int syncScene, String account, String loginKey,
			byte[] areaCode, int netTimeOutVal) {
		return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(loginKey);
	}

	@Override
	public boolean initSyncSettings(int syncScene, String account, String loginKey,
			byte[] areaCode, String proctolVer, String clientConfig, String appId, boolean use3g,
			boolean useNetworkOptimization, boolean netRetransmissionFlag, int netReqTimeout) {
		return initSyncSettings(syncScene, account, loginKey, areaCode, netReqTimeout);
	}

	@Override
	public boolean initSyncSettings4Mole(int syncScene, String account, String loginKey,
			byte[] areaCode, String proctolVersion, String clientConfig) {
		return initSyncSettings(syncScene, account, loginKey, areaCode, 0);
	}

	@Override
	public boolean addSyncTask(SyncTask task) {
		return tasks.add(task);
	}

	/** Runs each task against the unreachable server: every one ends with a connection failure. */
	@Override
	public void syncData() {
		if (tasks.isEmpty()) {
			notifyObsrv(PMessage.obtainMsg(8216, 0, 0, null));
			return;
		}
		List<DataSyncResult> results = new ArrayList<DataSyncResult>();
		notifyObsrv(PMessage.obtainMsg(8192, tasks));
		for (SyncTask task : tasks) {
			notifyObsrv(PMessage.obtainMsg(8197, task.getDatatype(), task.getOperationType()));
			DataSyncResult result = new DataSyncResult(
					SubSyncResultHandler.getSyncResultFromErrCode(ERR_CONNECT));
			result.setDataType(task.getDatatype());
			result.setSyncType(task.getOperationType());
			result.setErrCode(ERR_CONNECT);
			results.add(result);
			notifyObsrv(PMessage.obtainMsg(8212, 0, 0, result));
		}
		notifyObsrv(PMessage.obtainMsg(8216, results));
	}

	/** syncData ends before it returns, so no sync is left to stop. */
	@Override
	public void stopSync() {
	}

	/** No connection is made, so a supplied network engine is not used. */
	@Override
	public void useExternalNetEngine(INetAdapter netAdapter) {
	}

	private void notifyObsrv(PMessage msg) {
		if (observer != null) {
			observer.onSyncStateChanged(msg);
		}
	}
}
