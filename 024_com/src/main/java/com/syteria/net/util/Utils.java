/*
 * Classifies the device's current connection and carrier APN names into short codes and text
 * labels, and offers a lenient long parser. getNetType reads the active, mobile and Wi-Fi network
 * info from a ConnectivityManager and returns an integer code. getNetDescription maps that code to
 * a label, and getNetworkDes chains the two. getApnType matches an APN name by prefix against the
 * listed constants. The methods are static and share no state.
 */
package com.syteria.net.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static final String APN_TYPE_3GNET = "3gnet";
    public static final String APN_TYPE_3GWAP = "3gwap";
    public static final String APN_TYPE_CMNET = "cmnet";
    public static final String APN_TYPE_CMWAP = "cmwap";
    public static final String APN_TYPE_CTNET = "ctnet";
    public static final String APN_TYPE_CTWAP = "ctwap";
    public static final String APN_TYPE_UNINET = "uninet";
    public static final String APN_TYPE_UNIWAP = "uniwap";

    /**
     * Returns 0 for null, empty or non-numeric text and for values outside the long range, after
     * printing the stack trace, so a real 0 cannot be told from a failed parse. Example: "42"
     * gives 42, "4x2" gives 0.
     */
    public static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Matching is by case-sensitive prefix in the listed order, so "cmwap.extra" gives "cmwap"
     * while "CMWAP" gives "nomatch"; a null apn throws inside the try and also yields "nomatch".
     */
    public static String getApnType(String apn) {
        String apnType = "nomatch";
        try {
            if (apn.startsWith("ctnet")) {
                apnType = "ctnet";
            } else if (apn.startsWith("ctwap")) {
                apnType = "ctwap";
            } else if (apn.startsWith("cmnet")) {
                apnType = "cmnet";
            } else if (apn.startsWith("cmwap")) {
                apnType = "cmwap";
            } else if (apn.startsWith("uninet")) {
                apnType = "uninet";
            } else if (apn.startsWith("uniwap")) {
                apnType = "uniwap";
            } else if (apn.startsWith("3gnet")) {
                apnType = "3gnet";
            } else if (apn.startsWith("3gwap")) {
                apnType = "3gwap";
            }
        } catch (Exception e) {
        }
        return apnType;
    }

    /**
     * Codes are 0 for no network or an unhandled case, 1 for Wi-Fi, 2 or 3 by mobile subtype, 4
     * for a USB link and -1 for a mobile subtype in neither list. Wi-Fi wins when both Wi-Fi and
     * mobile report CONNECTED.
     */
    public static int getNetType(ConnectivityManager conn) {
        NetworkInfo.State mobileState;
        NetworkInfo.State wifiState;
        NetworkInfo activeInfo = conn.getActiveNetworkInfo();
        if (activeInfo != null) {
            // Types 0 and 1 are the platform's mobile and Wi-Fi types; either lookup can return
            // null, and a null state never equals CONNECTED.
            NetworkInfo mobileInfo = conn.getNetworkInfo(0);
            NetworkInfo wifiInfo = conn.getNetworkInfo(1);
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            } else {
                mobileState = null;
            }
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            } else {
                wifiState = null;
            }
            if (wifiState == NetworkInfo.State.CONNECTED) {
                return 1;
            }
            if (mobileState == NetworkInfo.State.CONNECTED) {
                String subName = activeInfo.getSubtypeName();
                if (subName == null) {
                    return 0;
                }
                // A fixed locale keeps the upper-casing, and so the matching, the same under every
                // device locale.
                subName = subName.toUpperCase(java.util.Locale.US);
                // This list must be checked before the next one, because names such as "TD-SCDMA"
                // or "CDMA - EvDo rev. A" also contain "CDMA"; both return 3 here instead of 2.
                if (subName.indexOf("HSDPA") >= 0 || subName.indexOf("EVDO") >= 0 || subName.indexOf("SCDMA") >= 0) {
                    return 3;
                }
                if (subName.indexOf("EDGE") >= 0 || subName.indexOf("GPRS") >= 0 || subName.indexOf("CDMA") >= 0) {
                    return 2;
                }
                return -1;
            } else if (activeInfo.getTypeName().equals("USBNET") && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                return 4;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * -1, 0 and every unlisted code give the same "Unknown" label.
     */
    public static String getNetDescription(int netType) {
        switch (netType) {
            case -1:
                return "Unknown";
            case 0:
                return "Unknown";
            case 1:
                return "WiFi";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "USB";
            default:
                return "Unknown";
        }
    }

    /**
     * Any exception, such as a null ConnectivityManager, gives "" rather than "Unknown", so
     * callers can tell a failed lookup from an unrecognised network.
     */
    public static String getNetworkDes(ConnectivityManager conn) {
        String networkDes;
        try {
            networkDes = getNetDescription(getNetType(conn));
        } catch (Exception e) {
            networkDes = "";
        }
        return networkDes;
    }
}
