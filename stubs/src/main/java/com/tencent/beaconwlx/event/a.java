/*
 * Stands in for the event-reporting SDK that the transit-code plug-in carries under its own package
 * (the maker's beacon SDK, not served by any registry; its entry class is named "a"). It keeps the
 * user, device and version it is told and hands events on to the beacon stand-in (UserAction); it
 * has no config server, so each switch it is asked for is unset (null).
 */
package com.tencent.beaconwlx.event;

import android.content.Context;

import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

public class a {
	private static String sUserId = "";
	private static String sImei = "";

	/** The value of a switch from the SDK's config server: none here. */
	public static String f(String key) {
		return null;
	}

	/** The log id that the next event goes out under. */
	public static void e(String logId) {
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static boolean a(String eventName, boolean success, long elapse, long size, Map params, boolean realTime, boolean immediately) {
		return UserAction.onUserAction(eventName, success, elapse, size, params == null ? null : new HashMap<String, String>(params), realTime);
	}

	public static void d(String userId) {
		sUserId = userId == null ? "" : userId;
		UserAction.setUserID(sUserId);
	}

	public static void a(String appVersion) {
		UserAction.setAPPVersion(appVersion);
	}

	public static void b(String channel) {
		UserAction.setChannelID(channel);
	}

	public static void c(String imei) {
		sImei = imei == null ? "" : imei;
	}

	/** Whether events go out in real time and upload at once: taken, nothing uploads here. */
	public static void a(boolean realTime, boolean upload) {
	}

	public static void a(Context context) {
		UserAction.initUserAction(context);
	}

	public static String b() {
		return sUserId;
	}

	public static String a() {
		return sImei;
	}
}
