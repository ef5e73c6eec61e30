package com.tencent.sc.app;

import java.util.ArrayList;

/**
 * Which news pushes the sc app has asked the push service for: 0 for QQ messages, 1 for QZone
 * news (MsfManager.registerNotifyPush), and whether the QQ message push is on.
 */
public class ScPushMgr {
	public static final ArrayList<Integer> pushlist = new ArrayList<Integer>();
	private static boolean bRegisterMsgPush = true;

	public static boolean isRegisterMsgPush() {
		return bRegisterMsgPush;
	}

	public static void setbRegisterMsgPush(boolean register) {
		bRegisterMsgPush = register;
	}

	/** Asks for the QQ message push when it is on (the push status has changed). */
	public static void RegisterNotifyPushstatusChange() {
		if (bRegisterMsgPush) {
			MsfManager.registerPushMsg();
		} else {
			MsfManager.unRegisterMsgPush();
		}
	}

	public static synchronized void registerNotifyPush(int settingItem, String uin) {
		MsfManager.get().registerNotifyPush(settingItem, uin);
		if (!pushlist.contains(Integer.valueOf(settingItem))) {
			pushlist.add(Integer.valueOf(settingItem));
		}
	}

	public static synchronized void unRegisterAllNotifyPush(String uin) {
		for (Integer item : pushlist) {
			MsfManager.get().unregisterNotifyPush(item.intValue(), uin);
		}
		pushlist.clear();
	}
}
