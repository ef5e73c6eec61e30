/*
 * Static Wi-Fi helpers that fetch WifiManager or ConnectivityManager from the application context
 * on each call and keep no state. They read the current SSID, BSSID, network id, gateway and
 * connection status, format packed addresses, compare saved configurations and compute MD5
 * digests.
 */
package cooperation.pelvorix;

import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WifiNetworkUtil
{
  public static String intToIpAddress(int paramInt)
  {
    return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
  }

  /**
   * Returns the MD5 digest of the UTF-8 bytes, or null if the algorithm or charset is unavailable.
   */
  public static byte[] getMd5(String paramString)
  {
    byte[] arrayOfByte = null;
    try
    {
      arrayOfByte = MessageDigest.getInstance("MD5").digest(paramString.getBytes("UTF-8"));
      return arrayOfByte;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      return null;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
    }
    return null;
  }

  /**
   * Two nulls compare as unequal, so a missing SSID never matches.
   */
  public static boolean safeEquals(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return false;
    return paramString1.equals(paramString2);
  }

  public static boolean isSameNetwork(WifiConfiguration paramWifiConfiguration1, WifiConfiguration paramWifiConfiguration2)
  {
    if ((paramWifiConfiguration1 == null) || (paramWifiConfiguration2 == null))
      return false;
    if ((paramWifiConfiguration1.allowedKeyManagement == null) || (paramWifiConfiguration2.allowedKeyManagement == null))
      return false;
    if (!safeEquals(paramWifiConfiguration1.SSID, paramWifiConfiguration2.SSID))
      return false;
    return getSecurityType(paramWifiConfiguration1).equals(getSecurityType(paramWifiConfiguration2));
  }

  /**
   * Indices follow WifiConfiguration.KeyMgmt: WPA_PSK wins first, WPA_EAP or IEEE8021X both give
   * the WPA_EAP label, a first WEP key gives "-WEP", and anything else is NONE.
   */
  private static String getSecurityType(WifiConfiguration paramWifiConfiguration)
  {
    if (paramWifiConfiguration.allowedKeyManagement.get(1))
      return WifiConfiguration.KeyMgmt.strings[1];
    if ((paramWifiConfiguration.allowedKeyManagement.get(2)) || (paramWifiConfiguration.allowedKeyManagement.get(3)))
      return WifiConfiguration.KeyMgmt.strings[2];
    if ((paramWifiConfiguration.wepKeys != null) && (paramWifiConfiguration.wepKeys[0] != null))
      return "-WEP";
    return WifiConfiguration.KeyMgmt.strings[0];
  }

  public static String removeQuotes(String paramString)
  {
    if (paramString == null)
      return "";
    int i = paramString.length();
    // Strips one pair of surrounding quotes, e.g. "Home" in quotes becomes Home; strings of length
    // 2 or less come back unchanged.
    if ((i > 2) && (paramString.charAt(0) == '"') && (paramString.charAt(i - 1) == '"'))
      return paramString.substring(1, i - 1);
    return paramString;
  }

  public static DhcpInfo getDhcpInfo2()
  {
    return ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).getDhcpInfo();
  }

  public static String getCurrentSsid()
  {
    WifiInfo localWifiInfo = ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).getConnectionInfo();
    if (localWifiInfo != null)
      return removeQuotes(localWifiInfo.getSSID());
    return null;
  }

  public static String getCurrentBssid()
  {
    WifiInfo localWifiInfo = ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).getConnectionInfo();
    if (localWifiInfo != null)
      return localWifiInfo.getBSSID() != null ? localWifiInfo.getBSSID().toUpperCase() : null;
    return null;
  }

  public static int getCurrentNetworkId()
  {
    WifiInfo localWifiInfo = ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).getConnectionInfo();
    if (localWifiInfo != null)
      return localWifiInfo.getNetworkId();
    return -1;
  }

  public static String getGatewayAddress()
  {
    DhcpInfo localDhcpInfo = getDhcpInfo2();
    if (localDhcpInfo != null)
      return intToIpAddress(localDhcpInfo.gateway);
    return null;
  }

  public static boolean isWifiEnabled2()
  {
    return ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).isWifiEnabled();
  }

  public static void setWifiEnabled(boolean paramBoolean)
  {
    WifiManager localWifiManager = (WifiManager)BaseApplication.getContext().getSystemService("wifi");
    try
    {
      // Any exception is printed and swallowed, so callers get no signal that the toggle failed.
      localWifiManager.setWifiEnabled(paramBoolean);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static boolean isWifiConnected()
  {
    WifiInfo localWifiInfo = ((WifiManager)BaseApplication.getContext().getSystemService("wifi")).getConnectionInfo();
    // Needs both a configured network id and a non-zero IP, so an association still awaiting an
    // address counts as not connected.
    return (localWifiInfo != null) && (-1 != localWifiInfo.getNetworkId()) && (localWifiInfo.getIpAddress() != 0);
  }

  public static boolean isWifiNetworkActive()
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)BaseApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
    // Checks the active network, not the radio: it must be connected in detailed and coarse state
    // and of type 1, ConnectivityManager.TYPE_WIFI.
    return (localNetworkInfo != null) && (localNetworkInfo.isConnected()) && (localNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) && (localNetworkInfo.getState() == NetworkInfo.State.CONNECTED) && (localNetworkInfo.getType() == 1);
  }
}
