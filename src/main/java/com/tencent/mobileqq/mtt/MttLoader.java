package com.tencent.mobileqq.mtt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link in the phone's outside browser app: finds which app handles web links, turns the
 * browser's own "qb" link form into a plain web address, and starts the browser with the caller's
 * extras.
 */
public class MttLoader {
	public static final int RESULT_OK = 0;
	/** The link was empty or malformed. */
	public static final int RESULT_INVALID_URL = 3;
	/** No browser app is installed. */
	public static final int RESULT_NO_BROWSER = 4;
	/** A browser is installed but could not be started. */
	public static final int RESULT_START_FAILED = 5;

	/** The browser app that handles web links: its package and version (-1 when none). */
	public static class BrowserInfo {
		public String packageName;
		public int version = -1;
		public String versionName;
	}

	public static BrowserInfo getBrowserInfo(Context context) {
		BrowserInfo info = new BrowserInfo();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list == null || list.isEmpty()) {
			return info;
		}
		ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (ri == null || ri.activityInfo == null || "android".equals(ri.activityInfo.packageName)) {
			ri = list.get(0);
		}
		info.packageName = ri.activityInfo.packageName;
		try {
			PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
			info.version = pi.versionCode;
			info.versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			info.version = -1;
		}
		return info;
	}

	/**
	 * A link of the browser's own form ("qb://...url=ADDRESS" or "qb://ADDRESS") as a plain web
	 * address; any other link as it is, with "http://" put before a link that has no scheme.
	 */
	public static String getValidQBUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		String result = url.trim();
		if (result.toLowerCase().startsWith("qb://")) {
			int i = result.indexOf("url=");
			if (i >= 0) {
				result = Uri.decode(result.substring(i + 4));
				int amp = result.indexOf('&');
				if (amp > 0 && !result.startsWith("http")) {
					result = result.substring(0, amp);
				}
			} else {
				result = result.substring(5);
			}
		}
		if (!result.contains("://") && !result.startsWith("javascript:") && !result.startsWith("about:")) {
			result = "http://" + result;
		}
		return result;
	}

	/** Opens the link in the browser app; returns RESULT_OK or one of the error codes. */
	public static int loadUrl(Context context, String url, HashMap<String, String> extras) {
		if (TextUtils.isEmpty(url)) {
			return RESULT_INVALID_URL;
		}
		BrowserInfo info = getBrowserInfo(context);
		if (info.packageName == null) {
			return RESULT_NO_BROWSER;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage(info.packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			for (Map.Entry<String, String> e : extras.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		try {
			context.startActivity(intent);
			return RESULT_OK;
		} catch (ActivityNotFoundException e) {
			return RESULT_START_FAILED;
		} catch (SecurityException e) {
			return RESULT_START_FAILED;
		}
	}
}
