/*
 * Receives the outcome of one GPS request in protocol form.
 */
package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.GPS_V2;

public interface QZoneLbsCache$GetGpsCallback{

	public void onGpsResult(boolean status, GPS_V2 currentLocation, int resultCode, int resultType);
}
