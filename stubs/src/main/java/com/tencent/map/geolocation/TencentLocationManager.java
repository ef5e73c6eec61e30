// Stands in for the maker's map SDK (geolocation) and the device's location hardware, which are
// not rebuilt: there is no fix here, so each request is answered with a failure.
package com.tencent.map.geolocation;

import android.content.Context;

/** Asks the device for location fixes. There is no location device: every request fails. */
public class TencentLocationManager {
	/** The error a request gets when no fix can be had. */
	public static final int ERROR_NO_LOCATION = 404;
	private static final TencentLocationManager INSTANCE = new TencentLocationManager();

	public static TencentLocationManager getInstance(Context context) {
		return INSTANCE;
	}

	/** Asks for fixes every intervalMs; the listener hears each one, here the failure at once. */
	public int requestLocationUpdates(long intervalMs, TencentLocationListener listener) {
		listener.onLocationChanged(null, ERROR_NO_LOCATION, "no location device");
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
	}
}
