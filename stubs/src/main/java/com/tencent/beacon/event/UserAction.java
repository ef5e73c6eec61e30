/*
 * Stands in for the app maker's event-reporting SDK (not served by any registry). There is no report
 * server: events are kept in a small in-memory queue, which nothing uploads.
 */
package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAction {
	private static final int MAX_EVENTS = 200;
	private static final List<Object[]> events = new ArrayList<Object[]>();
	private static final Map<String, String> additionalInfo = new HashMap<String, String>();
	private static String userId = "";
	private static String channelId = "";
	private static String appVersion = "";
	private static Context context;

	public static synchronized boolean initUserAction(Context ctx) {
		context = ctx == null ? null : ctx.getApplicationContext();
		return true;
	}

	public static synchronized void setUserID(String id) {
		userId = id == null ? "" : id;
	}

	public static synchronized void setChannelID(String id) {
		channelId = id == null ? "" : id;
	}

	public static synchronized void setAPPVersion(String version) {
		appVersion = version == null ? "" : version;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static synchronized void setAdditionalInfo(Map info) {
		if (info != null) {
			additionalInfo.putAll(info);
		}
	}

	/** No device id is issued without the report server. */
	public static String getQIMEI() {
		return "";
	}

	/** Queues the event; returns whether it was taken. */
	public static synchronized boolean onUserAction(String eventName, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
		if (eventName == null) {
			return false;
		}
		if (events.size() >= MAX_EVENTS) {
			events.remove(0);
		}
		events.add(new Object[] {eventName, success, elapse, size, params == null ? null : new HashMap<String, String>(params), realTime});
		return true;
	}
}
