// Stands in for the maker's map SDK (geolocation): a location fix.
package com.tencent.map.geolocation;

/** A location fix. */
public interface TencentLocation {
	double getLatitude();

	double getLongitude();
}
