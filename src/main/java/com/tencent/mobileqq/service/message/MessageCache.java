package com.tencent.mobileqq.service.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message clock and sync state shared by the message code: the server's time (as the message
 * service reports it, see NetConnInfoCenter), the time of the last message fetch, kept per account
 * in the preferences "message_cache", and the keys of the messages being sent.
 */
public class MessageCache {
	private static final String PREFS = "message_cache";
	private static final String KEY_LAST_GET_MSG = "last_get_msg_time_";

	private static final Set<String> msgSending = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private static volatile long lastGetMsgSeq;

	/** The server's time, in seconds. */
	public static long getServerTime() {
		return NetConnInfoCenter.getServerTime();
	}

	/** How far the server's clock is ahead of the device's, in milliseconds. */
	public static long getMessageCorrectInteval() {
		return NetConnInfoCenter.getServerTimeMillis() - System.currentTimeMillis();
	}

	/** The device's time corrected to the server's, in seconds. */
	public static long getMessageCorrectTime() {
		return (System.currentTimeMillis() + getMessageCorrectInteval()) / 1000L;
	}

	/** The time messages are stamped with now, in seconds. */
	public static long getCurrentTime() {
		return getMessageCorrectTime();
	}

	public static long getMessageTime() {
		return getMessageCorrectTime();
	}

	/** The keys of the messages being sent; a message's key is added while it is on its way. */
	public static Set<String> getMsgSending() {
		return msgSending;
	}

	/** The time of the newest message fetched. */
	public static long getLastGetMsgSeq() {
		return lastGetMsgSeq;
	}

	public static void setLastGetMsgSeq(long time) {
		lastGetMsgSeq = time;
	}

	/** Keeps the time of the newest message fetched, and writes it to the preferences under account uin. */
	public static void saveLastGetMsgSeq(String uin, long time) {
		lastGetMsgSeq = time;
		Context context = BaseApplicationImpl.getContext();
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			sp.edit().putLong(KEY_LAST_GET_MSG + uin, time).commit();
		}
	}
}
