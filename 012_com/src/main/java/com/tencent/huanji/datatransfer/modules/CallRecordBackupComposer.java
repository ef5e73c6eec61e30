/*
 * Backs up the whole call log as one entity. Every call log from CallLogManager is wrapped as a
 * type-2 CSPItem in an AddCSPToCloudRequest. For LAN backups the request is saved to
 * CallLogManager's JCE cache, whose path getFilePath2 reports. onStart2 prepares the cache
 * location first, and the composed flag turns isAfterLast2 true after the single compose call.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.tencent.huanji.calllog.CallLogManager;
import com.tencent.huanji.protocol.jce.AddCSPToCloudRequest;
import com.tencent.huanji.protocol.jce.CSPItem;
import com.tencent.huanji.protocol.jce.CallLog;
import com.tencent.huanji.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class CallRecordBackupComposer extends Composer {
	private Context context2;
	private boolean composed;
	/**
	 * Kept across compose calls; cspType 2 marks call-log items, the type
	 * CallRecordRestoreComposer checks when it reads the cache.
	 */
	private AddCSPToCloudRequest request;

	public CallRecordBackupComposer(Context context) {
		super(context);
		this.context2 = context;
		this.composed = false;
	}

	public CallRecordBackupComposer(Context context, Composer$BackupType backupType) {
		super(context, backupType);
		this.context2 = context;
		this.composed = false;
	}

	/**
	 * Counts the device's call logs, not entities: compose still runs once, whatever this returns.
	 */
	@Override
	public int getCount2() {
		int count = CallLogManager.getInstance().getCallLogCount();
		XLog.debug("CallRecordBackupComposer", "getCount() ---> count : " + count);
		return count;
	}

	@Override
	public String getFilePath2() {
		String path = CallLogManager.getInstance().getJceCachePath();
		XLog.debug("CallRecordBackupComposer", "getFilePath() ---> path : " + path);
		return path;
	}

	@Override
	public int getModuleType2() {
		return 1024;
	}

	@Override
	protected boolean implementComposeOneEntity() {
		long threadId = Thread.currentThread().getId();
		XLog.debug("CallRecordBackupComposer",
				"implementComposeOneEntity, ThreadId = " + threadId);

		ArrayList<CallLog> callLogs = CallLogManager.getInstance()
				.getAllCallLogs();
		if (request == null) {
			request = new AddCSPToCloudRequest();
		}
		request.cspType = 2;
		// With no call logs, vtCSPMsg is not assigned, and a LAN request is still saved.
		if (callLogs != null && callLogs.size() > 0) {
			request.vtCSPMsg = new ArrayList<CSPItem>(callLogs.size());
			Iterator<CallLog> it = callLogs.iterator();
			while (it.hasNext()) {
				CallLog callLog = (CallLog) it.next();
				if (callLog != null) {
					request.vtCSPMsg.add(new CSPItem(request.cspType, null,
							callLog, null, null));
				}
			}
		}
		// WAN backups build the request but write nothing here.
		if (Composer$BackupType.LAN == backupType) {
			XLog.debug("CallRecordBackupComposer",
					"implementComposeOneEntity, mBackupType : " + backupType
							+ ", write jce cache");
			CallLogManager.getInstance().saveToCache(request);
		}
		// Set for both backup types, so the next isAfterLast2 check ends the loop after one call.
		composed = true;
		return true;
	}

	@Override
	public boolean init2() {
		XLog.debug("CallRecordBackupComposer", "init");
		return true;
	}

	/**
	 * Returns the same value as getCount2.
	 */
	public int getEntryCount() {
		int count = CallLogManager.getInstance().getCallLogCount();
		XLog.debug("CallRecordBackupComposer", "getCount() ---> count : " + count);
		return count;
	}

	@Override
	public boolean isAfterLast2() {
		return composed;
	}

	@Override
	public void onEnd2() {
		XLog.debug("CallRecordBackupComposer", "onEnd");
		super.onEnd2();
	}

	@Override
	public void onStart2() {
		super.onStart2();
		int count = getCount2();
		XLog.debug("CallRecordBackupComposer", "onStart() ---> count : " + count);
		// For a LAN backup with call logs, the cache's parent directory is created and any older
		// cache file is deleted before saveToCache runs.
		if ((Composer$BackupType.LAN == backupType) && (count > 0)) {
			File parentDir = new File(new File(getFilePath2()).getParent());
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			File cacheFile = new File(getFilePath2());
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		}
	}
}
