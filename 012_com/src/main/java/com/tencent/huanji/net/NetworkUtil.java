/*
 * Detects and caches the network the device is on, as an APN value plus either the Wi-Fi BSSID and
 * SSID or the mobile operator, radio type and proxy flag. currentNetInfo and networkAvailable are
 * static state shared by all callers. Most getters detect only while apn is still UN_DETECT;
 * refreshNetInfo and isNetworkActive detect again on every call. isWifiConnected asks
 * ConnectivityManager directly and leaves the cache alone. Detection first reads the recent
 * network info; a Wi-Fi connection is then read from the Wi-Fi manager, and anything else is
 * classed by operator code, radio type and whether a default proxy host is set.
 */
package com.tencent.huanji.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;

public class NetworkUtil {
    /**
     * Within this class only detectNetInfo writes it, as a side effect of each detection.
     */
    public static boolean networkAvailable = true;
    public static NetInfo currentNetInfo = new NetInfo();
    public static boolean networkBusy = false;
    /** Set while a switch-phone screen watches the network; cleared when it is destroyed. */
    public static boolean monitoring = false;
    /** When set, NACManager sends no NAC request on a network change. */
    public static boolean skipNacRequest = false;

    public static boolean isNetworkAvailable() {
        // Detects only when nothing has been detected yet, so after a network change this can
        // return a stale value until someone calls refreshNetInfo.
        if (currentNetInfo.apn == APN.UN_DETECT) {
            refreshNetInfo();
        }
        return networkAvailable;
    }

    public static boolean isNetworkActive() {
        // detects again, so a change since the last detection counts
        refreshNetInfo();
        return networkAvailable;
    }

    public static APN getNetworkType() {
        return getApn();
    }

    public static boolean isWifiConnected() {
        try {
            // Any failure, including a missing context or service, yields false instead of an
            // exception.
            ConnectivityManager connectivityManager = (ConnectivityManager) QHuanjiAppInterface.getContext().getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (networkInfo != null) && (networkInfo.isConnected());
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static boolean isTelecomNet() {
        // Reads the cached operator, which only mobile detection fills in.
        return getOperatorType(getNetInfo().operator) == 2;
    }

    public static boolean isCmOrCuNet() {
        int i = getOperatorType(getNetInfo().operator);
        return (i == 0) || (i == 1);
    }

    public static boolean isWifi() {
        return getApn() == APN.WIFI;
    }

    public static boolean is2G() {
        APN apn = getApn();
        // Only the values that operators 0 and 1 get for radio types 1 and 2 count here; the 4G
        // and unknown values are neither 2G nor 3G.
        return apn == APN.CMNET || apn == APN.CMWAP || apn == APN.UNINET || apn == APN.UNIWAP;
    }

    public static boolean is3G() {
        APN apn = getApn();
        // CTWAP and CTNET come from operator 2 with any radio type except 13, so they count as 3G
        // here.
        return apn == APN.CTWAP || apn == APN.CTNET || apn == APN.WAP3G || apn == APN.NET3G;
    }

    public static APN getApn() {
        return getNetInfo().apn;
    }

    public static NetInfo getNetInfo() {
        if (currentNetInfo.apn == APN.UN_DETECT) {
            refreshNetInfo();
        }
        return currentNetInfo;
    }

    public static void refreshNetInfo() {
        // Replaces the shared object instead of changing it, so a caller still holding the old
        // NetInfo keeps the old values.
        currentNetInfo = detectNetInfo(QHuanjiAppInterface.getContext());
    }

    public static NetInfo detectNetInfo(Context context) {
        NetworkInfo networkInfo = null;
        NetInfo netInfo = new NetInfo();
        try {
            // An exception here is swallowed and leaves networkInfo null, so detection carries on
            // as available and falls through to mobile detection.
            networkInfo = AppNetConnInfo.getRecentNetworkInfo();
            if ((networkInfo == null) || (!networkInfo.isAvailable())) {
                networkAvailable = false;
                netInfo.apn = APN.NO_NETWORK;
                return netInfo;
            }
        } catch (Throwable throwable) {
        }
        networkAvailable = true;
        // Type 1 is ConnectivityManager.TYPE_WIFI.
        if ((networkInfo != null) && (networkInfo.getType() == 1)) {
            netInfo.apn = APN.WIFI;
            try {
                WifiManager wifiManager = (WifiManager) QHuanjiAppInterface.getContext().getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        netInfo.bssid = wifiInfo.getBSSID();
                        netInfo.ssid = wifiInfo.getSSID();
                    }
                }
            } catch (Throwable throwable) {
                // On failure apn stays WIFI, with bssid and ssid left unset.
                throwable.printStackTrace();
            }
        } else {
            netInfo = detectMobileNetInfo(context);
        }
        return netInfo;
    }

    public static NetInfo detectMobileNetInfo(Context context) {
        NetInfo netInfo = new NetInfo();
        // Whether a default proxy host is set chooses the WAP or the NET variant in every branch
        // below.
        boolean bool = hasProxy();
        netInfo.useProxy = bool;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String str = telephonyManager.getNetworkOperator();
        netInfo.operator = str;
        int i = telephonyManager.getNetworkType();
        netInfo.networkType = i;
        APN mobileApn;
        // Worked examples: operator "46001" with radio type 3 and no proxy takes case 1, inner
        // case 3, giving NET3G, or WAP3G if a proxy is set. Radio type 13 gives NET4G or WAP4G for
        // operators 0, 1 and 2 alike. An operator code that matches none of these gives UNKNOWN or
        // UNKNOW_WAP, whatever the radio type.
        switch (getOperatorType(str)) {
            case 0:
                switch (i) {
                    case 1:
                    case 2:
                        if (bool) {
                            mobileApn = APN.CMWAP;
                        } else {
                            mobileApn = APN.CMNET;
                        }
                        break;
                    case 13:
                        if (bool) {
                            mobileApn = APN.WAP4G;
                        } else {
                            mobileApn = APN.NET4G;
                        }
                        break;
                    default:
                        if (bool) {
                            mobileApn = APN.UNKNOW_WAP;
                        } else {
                            mobileApn = APN.UNKNOWN;
                        }
                        break;
                }
                break;
            case 1:
                switch (i) {
                    case 1:
                    case 2:
                        if (bool) {
                            mobileApn = APN.UNIWAP;
                        } else {
                            mobileApn = APN.UNINET;
                        }
                        break;
                    case 3:
                    case 8:
                    case 10:
                    case 15:
                        if (bool) {
                            mobileApn = APN.WAP3G;
                        } else {
                            mobileApn = APN.NET3G;
                        }
                        break;
                    case 13:
                        if (bool) {
                            mobileApn = APN.WAP4G;
                        } else {
                            mobileApn = APN.NET4G;
                        }
                        break;
                    default:
                        if (bool) {
                            mobileApn = APN.UNKNOW_WAP;
                        } else {
                            mobileApn = APN.UNKNOWN;
                        }
                        break;
                }
                break;
            case 2:
                switch (i) {
                    case 13:
                        if (bool) {
                            mobileApn = APN.WAP4G;
                        } else {
                            mobileApn = APN.NET4G;
                        }
                        break;
                    default:
                        if (bool) {
                            mobileApn = APN.CTWAP;
                        } else {
                            mobileApn = APN.CTNET;
                        }
                        break;
                }
                break;
            default:
                if (bool) {
                    mobileApn = APN.UNKNOW_WAP;
                } else {
                    mobileApn = APN.UNKNOWN;
                }
                break;
        }
        netInfo.apn = mobileApn;
        return netInfo;
    }

    public static boolean hasProxy() {
        // A null or empty default host both count as no proxy.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    // 0, 1 and 2 stand for the three mobile operators, -1 for any other
    public static int getOperatorType(String simOperator) {
        // Matching is exact on the whole string, and null or empty input returns -1; three
        // different codes all map to 0.
        if (!TextUtils.isEmpty(simOperator)) {
            if (simOperator.equals("46000")) {
                return 0;
            }
            if (simOperator.equals("46002")) {
                return 0;
            }
            if (simOperator.equals("46007")) {
                return 0;
            }
            if (simOperator.equals("46001")) {
                return 1;
            }
            if (simOperator.equals("46003")) {
                return 2;
            }
        }
        return -1;
    }
}
