// Stands in for the push registry of the messaging platform's kernel (the maker's SDK and its push
// server, not part of this build): it keeps what the app registered for; no server pushes.
package com.tencent.qphone.base.push;

import android.content.Context;

import com.tencent.qphone.base.remote.IBaseActionListener;

import java.util.HashMap;

/** The pushes that each account and command is registered for, with the listener of each. */
public class PushRegistry {
	private static final HashMap<String, IBaseActionListener> commandPushes = new HashMap<String, IBaseActionListener>();
	private static final HashMap<String, long[]> pushes = new HashMap<String, long[]>();
	private static final HashMap<String, long[]> notifyPushes = new HashMap<String, long[]>();

	public static synchronized void registerCommandPush(String pushCommand, IBaseActionListener listener) {
		commandPushes.put(pushCommand, listener);
	}

	public static synchronized void unRegisterCommandPush(String pushCommand) {
		commandPushes.remove(pushCommand);
	}

	public static synchronized void registerPush(String uin, long[] pushIds, int status, IBaseActionListener listener, byte kickPC, byte kickWeak, long timeStamp) {
		pushes.put(uin, pushIds);
	}

	/** Whether the account had been registered for pushes. */
	public static synchronized boolean unRegisterPush(String uin, long[] pushIds) {
		return pushes.remove(uin) != null;
	}

	public static synchronized void clearRegisterState(String uin) {
		pushes.remove(uin);
	}

	public static synchronized void registerNotifyPush(String uin, long[] notifyIds, String[] pushPros, IBaseActionListener listener) {
		notifyPushes.put(uin, notifyIds);
	}

	public static synchronized boolean unRegisterNotifyPush(String uin, long[] notifyIds) {
		return notifyPushes.remove(uin) != null;
	}

	public static synchronized void clearNotifyState(String uin) {
		notifyPushes.remove(uin);
	}

	/** Drops every registration of the app. */
	public static synchronized void unRegister(Context context) {
		commandPushes.clear();
		pushes.clear();
		notifyPushes.clear();
	}
}
