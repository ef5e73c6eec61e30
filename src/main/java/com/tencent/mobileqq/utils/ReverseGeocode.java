package com.tencent.mobileqq.utils;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Turning a location into an address is a service of a map server that is not rebuilt: this finds
 * no address. What it does for real is set up the http client that location searches use.
 */
public class ReverseGeocode {
	/** The address at a location: none, as no geocoding service answers. */
	public static String getAddress(Context context, double latitude, double longitude) {
		return null;
	}

	/** Gives an http client the timeouts and user agent of the app's location searches. */
	public static void configureHttpClient(Context context, HttpClient client) {
		if (client == null)
			return;
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpProtocolParams.setUserAgent(params, "android-qq");
	}
}
