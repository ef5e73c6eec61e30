/*
 * Callback contract for location results; the codes are set up so that CELLANDGPS (3) equals CELL
 * | GPS.
 */
package com.tencent.sc.lbs;

public interface LocationNotification
{
    public static final int RESULT_LOCATION_CELL = 1;
    public static final int RESULT_LOCATION_CELLANDGPS = 3;
    public static final int RESULT_LOCATION_ERROR = 0;
    public static final int RESULT_LOCATION_GPS = 2;

    public abstract void onLocationResult();
}
