package com.tencent.mobileqq.troop.browser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;

/** Opens troop pages (recommended troops, troop links) for the signed-in account. */
public class TroopQQBrowserHelper {
	/** Opens url in the app's browser as account uin; an empty url opens nothing. */
	public static void openUrl(Context context, String url, String uin) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, QQBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("uin", uin);
		startActivity(context, intent);
	}

	/**
	 * Opens the page an intent names in its "open_url" extra (or "url") in the app's browser,
	 * keeping the intent's other extras.
	 */
	public static void openTroopBrowser(Context context, Intent intent, String uin) {
		if (context == null || intent == null) {
			return;
		}
		String url = intent.getStringExtra("open_url");
		if (TextUtils.isEmpty(url)) {
			url = intent.getStringExtra("url");
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent browser = new Intent(intent);
		browser.setClass(context, QQBrowserActivity.class);
		browser.putExtra("url", url);
		browser.putExtra("uin", uin);
		startActivity(context, browser);
	}

	/**
	 * Opens the troops recommended to the account: the nearby troops screen, whose recommend tab
	 * lists them.
	 */
	public static void openRecommendPage(Context context, String uin) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, NearbyTroopsActivity.class);
		intent.putExtra("lat", 0);
		intent.putExtra("lon", 0);
		intent.putExtra("leftViewText", "");
		intent.putExtra("uin", uin);
		startActivity(context, intent);
	}

	private static void startActivity(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
