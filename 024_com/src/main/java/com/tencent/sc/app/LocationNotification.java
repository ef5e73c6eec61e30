/*
 * Callback through which LocationEngine reports an outcome: 0 error, 1 cell only, 2 GPS only, 3
 * both.
 */
package com.tencent.sc.app;

public abstract interface LocationNotification
{
  public static final int RESULT_LOCATION_CELL = 1;
  public static final int RESULT_LOCATION_CELLANDGPS = 3;
  public static final int RESULT_LOCATION_ERROR = 0;
  public static final int RESULT_LOCATION_GPS = 2;

  public abstract void onLocationResult(int paramInt);
}
