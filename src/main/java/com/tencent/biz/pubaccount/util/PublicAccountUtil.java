package com.tencent.biz.pubaccount.util;

import android.net.Uri;
import android.text.TextUtils;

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
}
