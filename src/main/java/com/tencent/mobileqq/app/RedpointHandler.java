package com.tencent.mobileqq.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mobileqq.observer.GameCenterObserver;
import com.tencent.mobileqq.redtouch.NumRedMsgManager;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.List;

/**
 * The red point business (handler 87): asks the service for the red points of the app's entries
 * (kept by RedTouchManager, manager 35), for the messages of numbered red points (kept by
 * NumRedMsgManager, manager 64) and reports what the user did with them.
 */
public class RedpointHandler extends BusinessHandler
{
	public static final String CMD_CHECK_UPDATE = "businessinfo.CheckUpdate";
	public static final String CMD_GET_NUM_RED_MSGS = "numredpoint.GetMsgs";
	public static final String CMD_REPORT_NUM_RED = "numredpoint.Report";
	/** The preferences that keep, per account, when red points were last checked and how often they may be. */
	public static final String CHECK_UPDATE_SP = "check_update_sp_key";
	public static final String LAST_CHECK_KEY = "businessinfo_last_check_update_timestamp_";

	public RedpointHandler(QQAppInterface app)
	{
		super(app);
	}

	/** Asks for the red points that changed; the time of the check (seconds) is kept for the throttle. */
	public void sendCheckUpdate(boolean fromLogin)
	{
		SharedPreferences sp = app.getApp().getSharedPreferences(CHECK_UPDATE_SP, Context.MODE_PRIVATE);
		sp.edit().putInt(LAST_CHECK_KEY + app.getCurrentAccountUin(), (int) (System.currentTimeMillis() / 1000L)).commit();
		ToServiceMsg msg = createToServiceMsg(CMD_CHECK_UPDATE);
		msg.extraData.putBoolean("fromLogin", fromLogin);
		send(msg);
	}

	/** Asks for the messages of the given numbered red points, for the caller named by from. */
	public void sendGetNumRedMsgs(long[] msgIds, String from)
	{
		ToServiceMsg msg = createToServiceMsg(CMD_GET_NUM_RED_MSGS);
		msg.extraData.putLongArray("msgIds", msgIds);
		msg.extraData.putString("from", from);
		send(msg);
	}

	/** Reports what the user did with the message of a numbered red point (the action as JSON). */
	public void sendNumRedReport(int appId, long msgId, String action)
	{
		ToServiceMsg msg = createToServiceMsg(CMD_REPORT_NUM_RED);
		msg.extraData.putInt("appid", appId);
		msg.extraData.putLong("msgid", msgId);
		msg.extraData.putString("action", action);
		send(msg);
	}

	/** data is what the answer carries: the changed red points, or the asked messages. */
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data)
	{
		boolean ok = res != null && res.isSuccess();
		if (CMD_CHECK_UPDATE.equals(req.serviceCmd)) {
			if (ok && data instanceof List) {
				((RedTouchManager) app.getManager(35)).updateAppInfos((List<BusinessInfoCheckUpdate$AppInfo>) data);
			}
			app.notifyObserversOf(GameCenterObserver.class, GameCenterObserver.TYPE_CHECK_UPDATE, ok, new Bundle());
		} else if (CMD_GET_NUM_RED_MSGS.equals(req.serviceCmd)) {
			((NumRedMsgManager) app.getManager(64)).onGetNumRedMsgs(req.extraData.getLongArray("msgIds"), ok,
					ok && data instanceof List ? (List<NumRedPoint$NumRedMsg>) data : null);
		}
	}
}
