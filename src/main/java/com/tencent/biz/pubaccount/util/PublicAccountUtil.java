package com.tencent.biz.pubaccount.util;

import android.net.Uri;
import android.text.TextUtils;
import com.tencent.biz.pubaccount.AccountDetailActivity;

/** Helpers of the public-account pages. */
public class PublicAccountUtil {
	/** The host that serves the public accounts' articles. */
	public static final String ARTICLE_HOST = "mp.portal.example";

	/**
	 * Whether the url is a page of a public account, that is, one served by the article host or
	 * one of its subdomains. The callers pass the page kind and the account they look for; the
	 * host alone decides.
	 */
	public static boolean isPublicAccountUrl(String url, int kind, String uin) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && (host.equals(ARTICLE_HOST) || host.endsWith("." + ARTICLE_HOST));
	}

	/** Opens a public account's detail screen, as the contacts screen opens it. */
	public static void openAccountDetail(Object app, android.app.Activity activity, String uin) {
		android.content.Intent intent = new android.content.Intent(activity, AccountDetailActivity.class);
		intent.putExtra("uin", String.valueOf(uin));
		activity.startActivity(intent);
	}

	/**
	 * Readies an intent that opens url in the browser screen: the page address goes under "url"
	 * if the caller has not put it there.
	 */
	public static android.content.Intent prepareBrowserIntent(android.content.Intent intent, String url) {
		if (intent.getStringExtra("url") == null) {
			intent.putExtra("url", url);
		}
		return intent;
	}

	/**
	 * Asks the server to make the account follow the public account uin ("PubAccountSvc.follow",
	 * with where the follow came from); no one here waits for the answer (observer may be null).
	 */
	public static void followAccount(com.tencent.common.app.AppInterface app, android.content.Context context, String uin, Object observer, int source) {
		if (app == null || TextUtils.isEmpty(uin)) {
			return;
		}
		com.tencent.qphone.base.remote.ToServiceMsg req = new com.tencent.qphone.base.remote.ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), "PubAccountSvc.follow");
		req.extraData.putString("uin", uin);
		req.extraData.putInt("source", source);
		app.sendToService(req);
	}
}
