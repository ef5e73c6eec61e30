/*
 * Holds one scanned wireless network (ssid, bssid, signal level) and sorts so that stronger
 * signals come first.
 */
package com.tencent.sc.app;

public class WifiInfo implements Comparable
  {
    private String ssid;
    public String bssid;
    private int signalLevel;

    public WifiInfo(String paramString1, String paramString2, int paramInt)
    {
      this.ssid = paramString1;
      this.bssid = paramString2;
      this.signalLevel = paramInt;
    }

    private String getSsid()
    {
      return this.ssid;
    }

    private void setSsid(String paramString)
    {
      this.ssid = paramString;
    }

    public final String getBssid()
    {
      return this.bssid;
    }

    private void setBssid(String paramString)
    {
      this.bssid = paramString;
    }

    private int getSignalLevel()
    {
      return this.signalLevel;
    }

    private void setSignalLevel(int paramInt)
    {
      this.signalLevel = paramInt;
    }

    /**
     * Sorts by signalLevel, highest first: with levels -40 and -70, -40 compares before -70.
     * Passing an object that is not a WifiInfo throws ClassCastException.
     */
    @Override
    public int compareTo(Object paramObject)
    {
      WifiInfo localWifiInfo = (WifiInfo)paramObject;
      if (this.signalLevel < localWifiInfo.signalLevel)
        return 1;
      if (this.signalLevel > localWifiInfo.signalLevel)
        return -1;
      // Equal levels return 0, so networks with the same strength sort as ties.
      return 0;
    }
  }
