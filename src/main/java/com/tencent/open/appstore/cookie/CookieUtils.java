package com.tencent.open.appstore.cookie;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.smtt.sdk.CookieManager;

/** Gives the app centre's pages the signed-in account's cookie before they load. */
public class CookieUtils {
	public static void setCookies(String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "uin=o" + CommonDataAdapter.getInstance().getUin());
	}
}
