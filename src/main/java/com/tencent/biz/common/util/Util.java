package com.tencent.biz.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the share and web screens: starting other apps and reporting share events. */
public class Util {

	/** Starts the launcher screen of the installed app with this package; false when there is none. */
	public static boolean startActivityByPackagename(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** Opens the link in the phone's own browser; false when no app takes it. */
	public static boolean callSystemBrowser(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** Reports an action on a structured share of the app with this id (uin: the receiver, if any). */
	public static void reportStructEvent(QQAppInterface app, String uin, String action, long appId, long structType,
			String extra) {
		reportStructEvent(app, uin, "connect_share", action, appId, structType, extra);
	}

	/** Reports an action of an operation (like "connect_sharepic") on a share of the app with this id. */
	public static void reportStructEvent(QQAppInterface app, String uin, String operation, String action, long appId,
			long structType, String extra) {
		ReportController.reportClickEvent(app, "P_CliOper", operation, uin == null ? "" : uin, action, action, 0, 0,
				String.valueOf(appId), String.valueOf(structType), extra == null ? "" : extra, "");
	}

	private static final Map<String, Long> TRACES = new HashMap<String, Long>();

	/** The cookie with each value hidden ("a=***; b=***"), for logs. */
	public static String maskCookie(String cookie) {
		if (cookie == null) {
			return null;
		}
		return cookie.replaceAll("=[^;]*", "=***");
	}

	/** The url without its query ("http://host/path?***"), for logs. */
	public static String maskUrl(String url) {
		if (url == null) {
			return null;
		}
		int q = url.indexOf('?');
		return q < 0 ? url : url.substring(0, q + 1) + "***";
	}

	/** Starts timing the work named tag; stopTrace logs how long it took. */
	public static void startTrace(String tag) {
		synchronized (TRACES) {
			TRACES.put(tag, System.currentTimeMillis());
		}
	}

	public static void stopTrace(String tag) {
		Long start;
		synchronized (TRACES) {
			start = TRACES.remove(tag);
		}
		if (start != null && QLog.isColorLevel()) {
			QLog.d(tag, QLog.CLR, "cost " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	/** Waits this many milliseconds on the calling (background) thread. */
	public static void timeDelay(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
