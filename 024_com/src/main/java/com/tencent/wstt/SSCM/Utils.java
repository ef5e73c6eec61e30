/*
 * Reads device network state: getNetworkType maps the active connection to a small integer code,
 * and getOutOctets reports total bytes sent since boot as text.
 */
package com.tencent.wstt.SSCM;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

public class Utils {
    /**
     * Returns -1 when there is no connectivity service or no available active network, and 0 for
     * Wi-Fi. For another connection it returns 2 if the telephony network type is CDMA, EDGE or
     * GPRS, else 1; an active mobile connection on LTE therefore gives 1.
     */
    public static final int getNetworkType(Context ctx) {
        int type = -1;
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return type;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 0;
            } else {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = 2;
                        break;
                    default:
                        type = 1;
                        break;
                }
            }
        }
        return type;
    }

    /**
     * Bytes the device has sent over all interfaces since boot, as a decimal string; "-1" when the
     * platform does not count them.
     */
    public static String getOutOctets() {
        return String.valueOf(TrafficStats.getTotalTxBytes());
    }
}
