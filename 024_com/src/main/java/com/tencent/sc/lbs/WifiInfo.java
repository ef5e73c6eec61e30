/*
 * Holds one scanned access point's SSID, BSSID and signal level, ordered so that stronger signals
 * come first.
 */
package com.tencent.sc.lbs;

public class WifiInfo
        implements Comparable {
    private String ssid;
    private String bssid;
    private int level;

    private WifiInfo(String ssid, String bssid, int level) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
    }

    private String getSsid() {
        return this.ssid;
    }

    private void setSsid(String ssid) {
        this.ssid = ssid;
    }

    private String getBssid() {
        return this.bssid;
    }

    private void setBssid(String bssid) {
        this.bssid = bssid;
    }

    private int getLevel() {
        return this.level;
    }

    private void setLevel(int level) {
        this.level = level;
    }

    /**
     * Orders by level, highest first: with levels -40 and -70, -40 compares as -1 and sorts first.
     * A non-WifiInfo argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        WifiInfo ocn = (WifiInfo) o;
        if (this.level < ocn.level)
            return 1;
        if (this.level > ocn.level)
            return -1;
        return 0;
    }
}
