// Stands in for the maker's map SDK (geolocation): told each location fix or failure.
package com.tencent.map.geolocation;

/** Told each fix (error 0) or failure (location null). */
public interface TencentLocationListener {
	int ERROR_OK = 0;

	void onLocationChanged(TencentLocation location, int error, String reason);
}
