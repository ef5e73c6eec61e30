package com.tencent.biz.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;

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
}
