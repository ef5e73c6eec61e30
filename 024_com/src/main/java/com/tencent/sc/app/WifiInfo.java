/*
 * Holds one network's ssid, bssid and signal level, and orders these records by signal level,
 * highest first.
 */
package com.tencent.sc.app;

public class WifiInfo implements Comparable
  {
    private String ssid;
    public String bssid;
    private int signalLevel;

    public WifiInfo(String ssid, String bssid, int signalLevel)
    {
      this.ssid = ssid;
      this.bssid = bssid;
      this.signalLevel = signalLevel;
    }

    private String getSsid()
    {
      return this.ssid;
    }

    private void setSsid(String ssid)
    {
      this.ssid = ssid;
    }

    public final String getBssid()
    {
      return this.bssid;
    }

    private void setBssid(String bssid)
    {
      this.bssid = bssid;
    }

    private int getSignalLevel()
    {
      return this.signalLevel;
    }

    private void setSignalLevel(int signalLevel)
    {
      this.signalLevel = signalLevel;
    }

    /**
     * Reverses integer order: with levels -40 and -70, the -40 record returns -1 and sorts first.
     * Equal levels give 0 whatever the ssid or bssid. A non-WifiInfo argument throws
     * ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object other)
    {
      WifiInfo otherInfo = (WifiInfo)other;
      if (this.signalLevel < otherInfo.signalLevel)
        return 1;
      if (this.signalLevel > otherInfo.signalLevel)
        return -1;
      return 0;
    }
  }
