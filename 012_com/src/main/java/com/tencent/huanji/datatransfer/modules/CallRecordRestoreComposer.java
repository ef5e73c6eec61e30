/*
 * Restores call logs as one entity. init2 loads an AddCSPToCloudRequest, from CallLogManager's
 * cache for LAN or from the setRestoreData2 data for WAN, and collects the call log of each type-2
 * item. One compose call then passes the whole list to insertCallLogs and reports a single
 * success.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.calllog.CallLogManager;
import com.tencent.huanji.protocol.jce.AddCSPToCloudRequest;
import com.tencent.huanji.protocol.jce.CSPItem;
import com.tencent.huanji.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;

public class CallRecordRestoreComposer extends Composer {
	private AddCSPToCloudRequest request;
	/**
	 * Null until init2 finds a usable request; getCount2 then reports 0.
	 */
	private ArrayList callLogs;
	private boolean composed;

	public CallRecordRestoreComposer(Context context) {
		super(context);
		XLog.debug("CallRecordRestoreComposer", "CallRecordRestoreComposer<init>");
		composed = false;
	}

	@Override
	public boolean composeOneEntity2() {
		XLog.debug("CallRecordRestoreComposer", "*** composeOneEntity() ***");
		return !isAfterLast2() ? implementComposeOneEntity() : false;
	}

	@Override
	public int getCount2() {
		int count = 0;
		if (callLogs != null) {
			count = callLogs.size();
		}
		XLog.debug("CallRecordRestoreComposer", "getCount() ---> count : " + count);
		return count;
	}

	@Override
	public int getModuleType2() {
		XLog.debug("CallRecordRestoreComposer", "*** getModuleType() ***");
		return 1024;
	}

	@Override
	protected boolean implementComposeOneEntity() {
		XLog.debug("CallRecordRestoreComposer", "*** implementComposeOneEntity ***");
		// All logs go in one call, so one entity stands for the whole list and composedCount ends
		// at 1.
		CallLogManager
				.getInstance().insertCallLogs(callLogs);
		composed = true;
		super.onEntryComposed(true);
		return true;
	}

	/**
	 * Only logs the path; LAN data is read from the call-log cache in init2.
	 */
	public void setReceiveFilePath2(String path) {
		XLog.debug("CallRecordRestoreComposer",
				"setReceiveFilePath() ---> path : " + path);
	}

	@Override
	public boolean init2() {
		XLog.debug("CallRecordRestoreComposer", "*** init() ***");
		request = loadRequest();
		// Any other request type, or a missing or empty item list, leaves callLogs unchanged, and
		// init2 still returns true.
		if ((request != null)
				&& (2 == request.cspType)
				&& (request.vtCSPMsg != null)
				&& (request.vtCSPMsg.size() > 0)) {
			if (callLogs == null) {
				callLogs = new ArrayList(request.vtCSPMsg.size());
			}
			Iterator it = request.vtCSPMsg.iterator();
			while (it.hasNext()) {
				CSPItem cspItem = (CSPItem) it.next();
				// Items with no call log or of another CSP type are skipped.
				if ((cspItem != null) && (cspItem.cl != null)
						&& (2 == cspItem.cspType)) {
					callLogs.add(cspItem.cl);
				}
			}
		}
		return true;
	}

	private AddCSPToCloudRequest loadRequest() {
		AddCSPToCloudRequest cspRequest = null;
		// A cached struct of any other class leaves the request null.
		if (Composer$BackupType.LAN == backupType) {
			JceStruct struct = CallLogManager
					.getInstance()
					.loadFromCache(AddCSPToCloudRequest.class);
			if ((struct instanceof AddCSPToCloudRequest)) {
				cspRequest = (AddCSPToCloudRequest) struct;
			}
		} else {
			// WAN data is wrapped as if it were a cached request, so init2 applies the same
			// filter; restoreData must hold CSPItem objects.
			cspRequest = new AddCSPToCloudRequest();
			cspRequest.cspType = 2;
			cspRequest.vtCSPMsg = restoreData;
		}
		return cspRequest;
	}

	@Override
	public boolean isAfterLast2() {
		XLog.debug("CallRecordRestoreComposer", "*** isAfterLast() ***");
		return composed;
	}

	@Override
	public void onEnd2() {
		XLog.debug("CallRecordRestoreComposer", "*** onEnd() ***");
		super.onEnd2();
	}

	@Override
	public void onStart2() {
		super.onStart2();
		XLog.debug("CallRecordRestoreComposer", "*** onStart() ***");
	}
}
