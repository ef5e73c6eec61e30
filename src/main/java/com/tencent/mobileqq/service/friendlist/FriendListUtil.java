package com.tencent.mobileqq.service.friendlist;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.QLog;

/**
 * The friend list requests of the older screens, sent through a service helper: the answer goes to
 * the listener given, or else to the helper's own listener.
 */
public class FriendListUtil {
	private static final String TAG = "FriendListUtil";

	/** Asks for the troops of the account; refresh asks the server for the whole list again. */
	public static int getTroopList(BaseServiceHelper helper, BaseActionListener listener, String uin, boolean refresh) {
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "friendlist.GetTroopListReqV2");
		msg.extraData.putBoolean("refresh", refresh);
		msg.actionListener = listener;
		return send(helper, msg);
	}

	/** Asks which friends of the account are online. */
	public static int getOnlineFriend(BaseServiceHelper helper, String uin) {
		return send(helper, new ToServiceMsg("mobileqq.service", uin, "friendlist.getOnlineFriend"));
	}

	private static int send(BaseServiceHelper helper, ToServiceMsg msg) {
		try {
			return helper.sendMsg(msg);
		} catch (Exception e) {
			QLog.d(TAG, "send " + msg.serviceCmd + " failed: " + e);
			return -1;
		}
	}
}
