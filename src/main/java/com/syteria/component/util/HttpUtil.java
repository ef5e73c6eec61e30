package com.syteria.component.util;

import android.content.Context;

import com.tencent.mobileqq.utils.NetworkUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;

/** HTTP helpers of the downloader. */
public class HttpUtil {

	/** How one request may be routed. */
	public static class RequestOptions {
		/** Whether the request may go through a proxy. */
		public boolean allowProxy = true;
		/** Whether a mobile connection uses the proxy its access point names. */
		public boolean apnProxy;
	}

	/**
	 * A GET of url, without the part after '#' and without spaces, routed through the network's
	 * proxy when options allow one (null options allow it).
	 */
	public static HttpGet createHttpGet(Context context, String url, RequestOptions options) {
		url = url.trim().replace(" ", "");
		int hash = url.indexOf('#');
		if (hash > 0) {
			url = url.substring(0, hash);
		}
		HttpGet get = new HttpGet(url);
		boolean allowProxy = options == null || options.allowProxy;
		boolean apnProxy = options != null && options.apnProxy;
		if (allowProxy && context != null) {
			NetworkUtil.NetworkProxy proxy = NetworkUtil.getProxy(context, apnProxy);
			if (proxy != null) {
				get.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.host, proxy.port));
			}
		}
		return get;
	}
}
