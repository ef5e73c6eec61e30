/*
 * Builds the network key that the engine uses to keep address data per network, and a clock
 * corrected by the server offset.
 */
package com.tencent.huanji.module.nac;

import com.tencent.huanji.Global;
import com.tencent.huanji.Settings;
import com.tencent.huanji.net.APN;
import com.tencent.huanji.net.NetInfo;
import com.tencent.huanji.net.NetworkUtil;

public class NACUtil {
    /**
     * Gives "<apn>:w:<bssid>" on Wi-Fi, "<apn>:m" on any other APN, and "na" when there is no APN,
     * so a null key is never returned.
     */
    public static String getNacKey() {
        NetInfo netInfo = NetworkUtil.getNetInfo();
        if (netInfo.apn != null) {
            if (netInfo.apn == APN.WIFI) {
                return netInfo.apn + ":w:" + netInfo.bssid;
            }
            return netInfo.apn + ":m";
        }
        return "na";
    }

    /**
     * Local clock shifted by the server offset kept in Settings, in milliseconds.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + Settings.getInstance().getServerTimeOffset();
    }
}
