/*
 * Records user actions for statistics. postAction schedules a UserActionSaveTask on a shared
 * handler with a 50 ms delay. saveAction turns an STInfoV2 into a StatUserAction, encodes it with
 * STUtils.encodeWithLength and sends it through the inherited reporter under action type 6.
 * onFlush serializes whatever StatUserAction objects sit in pendingActions and saves them to
 * STTable in one batch. The handler is static, so all instances share the one created by the first
 * constructor.
 */
package com.tencent.huanji.st.business;

import android.os.Handler;

import com.tencent.huanji.Global;
import com.tencent.huanji.db.table.STTable;
import com.tencent.huanji.protocol.jce.StatUserAction;
import com.tencent.huanji.st.STGlobal;
import com.tencent.huanji.st.STUtils;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.UserActionSaveTask;

public class UserActionSTManager extends BaseSTManagerV2 {

	/**
	 * Wrapped in a synchronized list by the constructor, so single add and remove calls are safe
	 * from several threads.
	 */
	public List pendingActions;
	/**
	 * Static and shared by all instances; assigned only by a constructor that finds it null.
	 */
	public static Handler actionHandler;

	@Override
	public void onFlush() {
		flushPendingActions();
	}

	@Override
	public void postAction(STInfoV2 info) {
		// Without a handler the action is dropped, and any exception from posting is swallowed.
		if (actionHandler != null) {
			try {
				actionHandler.postDelayed(new UserActionSaveTask(this, info), 50 );
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void saveAction(STInfoV2 info) {
		StatUserAction action = buildStatUserAction(info);
		if (info.recommendId != null) {
		}
		byte[] data = STUtils.encodeWithLength(action);
		// With no reporter the encoded action is discarded.
		if (reporter != null) {
			reporter.sendReport(getActionType(), data);
		}
	}

	public byte getActionType() {
		return 6;
	}

	public UserActionSTManager() {
		this.pendingActions = Collections.synchronizedList(new ArrayList());
		// Only the first instance creates the handler; later instances reuse it.
		if (actionHandler == null)
			actionHandler = HandlerUtils.getOrCreateHandler(HandlerUtils.HandlerId.UserActionLogHandler);
	}

	public void flushPendingActions() {
		try {
			if (this.pendingActions == null)
				return;
			// Copies the list first so iteration does not run over a list being changed by other
			// threads.
			List result = new ArrayList();
			List actionList = new ArrayList(pendingActions);
			Iterator iterator = actionList.iterator();
			while (iterator.hasNext()) {
				StatUserAction action = (StatUserAction) iterator.next();
				result.add(JceUtils.serialize(action));
			}
			// Removal happens only when the table save reports success, and only the copied items
			// are removed. Actions added during the save, or kept after a failed save or an
			// exception, stay pending for the next flush.
			if (STTable.getInstance().save(getActionType(), result))
				pendingActions.removeAll(actionList);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the report record. For a null stInfo only pushId, createVia, versionInfo and time are
	 * filled.
	 */
	public StatUserAction buildStatUserAction(STInfoV2 stInfo) {
		if ((stInfo != null) && (stInfo.recommendId != null)) {
			
		}
		StatUserAction result = new StatUserAction();
		if (stInfo != null) {
			result.scene = stInfo.scene;
			result.sourceScene = stInfo.sourceScene;
			result.slot = stInfo.getFinalSlotId();
			result.sourceSceneSlot = stInfo.sourceSceneSlotId;
			result.action = stInfo.actionId;	
			result.extraData = stInfo.extraData;
			result.appId = stInfo.appId;
			result.packageName = stInfo.packageName;
			result.type = 2;
			result.otherData = stInfo.recommendId;
			result.pushInfo = stInfo.pushInfo;
			result.contentId = stInfo.contentId;
			// Joins the two search ids with "_", e.g. "p1" and "s2" give "p1_s2"; null parts
			// appear as "null".
			result.searchUid = stInfo.searchPreId + "_" + stInfo.searchId;
			result.expatiation = stInfo.expatiation;
			result.callerUin = TextUtil.parseLong(stInfo.callerUin);
			result.callerVia = stInfo.callerVia;
			result.callerVersionCode = TextUtil.parseInt(stInfo.callerVersionCode);
			result.traceId = stInfo.traceId;
			result.actionFlag = stInfo.actionFlag;
		}
		// A positive per-action pushId wins; zero, a negative value or a null stInfo falls back to
		// STGlobal.pushId.
		if ((stInfo != null) && (stInfo.pushId > 0L)) {
			result.pushId = stInfo.pushId;
		} else {
			result.pushId = STGlobal.pushId;
		}
		result.createVia = STGlobal.createVia;
		// Joins the QUA version and the build number with "_".
		result.versionInfo = Global.getQuaVersion() + "_" + Global.getBuildNo();
		result.time = STUtils.getServerTime();
		return result;
	}
}
