/*
 * Holds one network detection: APN, Wi-Fi ids, operator code, radio type and proxy flag.
 */
package com.tencent.huanji.net;

public class NetInfo {
    public APN apn = APN.UN_DETECT;
    public String bssid = "";
    public int networkType = -1;
    public String operator = "";
    public String ssid = "";
    public boolean useProxy = false;
}
