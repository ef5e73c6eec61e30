package com.tencent.mobileqq.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Turns a location into an address (the platform's geocoder), and sets up the http client that
 * location searches use.
 */
public class ReverseGeocode {
	/**
	 * The address at a location as the platform's geocoder gives it: its address lines joined, or
	 * its feature's name; null when the geocoder knows none or is not there.
	 */
	public static String getAddress(Context context, double latitude, double longitude) {
		if (context == null || !Geocoder.isPresent()) {
			return null;
		}
		List<Address> found;
		try {
			found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (found == null || found.isEmpty()) {
			return null;
		}
		Address address = found.get(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			if (address.getAddressLine(i) != null) {
				sb.append(address.getAddressLine(i));
			}
		}
		if (sb.length() == 0 && address.getFeatureName() != null) {
			sb.append(address.getFeatureName());
		}
		return sb.length() == 0 ? null : sb.toString();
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
