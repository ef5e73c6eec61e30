/*
 * Reports the device's active network through the platform ConnectivityManager. Every query goes
 * through getActiveNetworkInfo, which returns null when no manager or network is found or the
 * lookup throws. When isTestOpen is set, isOnWifi returns the isWifi flag and does not read the
 * real network state.
 */
package com.tencent.feedback.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateUtil
{
  /**
   * Test switches that isOnWifi reads; both start as false.
   */
  public static boolean isTestOpen;
  public static boolean isWifi;

  static
  {
    isTestOpen = false;
    isWifi = false;
  }

  public static NetworkInfo getActiveNetworkInfo(Context context)
  {
    NetworkInfo networkInfo;
    try
    {
      // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null)
      {
        networkInfo = null;
      }
      else
      {
        networkInfo = connectivityManager.getActiveNetworkInfo();
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      networkInfo = null;
    }
    return networkInfo;
  }

  public static String getNetworkName(Context context)
  {
    NetworkInfo networkInfo = getActiveNetworkInfo(context);
    String name;
    if (networkInfo == null)
      name = null;
    else if (networkInfo.getType() == 1)
      name = "wifi";
    else
      name = "" + networkInfo.getExtraInfo();
    return name;
  }

  public static boolean isNetworkAble(Context context)
  {
    NetworkInfo networkInfo = getActiveNetworkInfo(context);
    return networkInfo != null && networkInfo.isConnected();
  }

  public static boolean isOnWifi(Context context)
  {
    boolean onWifi = true;
    if (isTestOpen)
    {
      onWifi = isWifi;
    }
    else
    {
      NetworkInfo networkInfo = getActiveNetworkInfo(context);
      // No active network counts as not on wifi.
      if ((networkInfo == null) || (networkInfo.getType() != 1))
        onWifi = false;
    }
    return onWifi;
  }
}
