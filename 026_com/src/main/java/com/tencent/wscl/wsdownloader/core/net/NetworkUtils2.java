/*
 * Classifies the current connection as none, Wi-Fi, mobile through a proxy (WAP) or direct mobile.
 * It also provides helpers for proxy settings, Wi-Fi extra info and a target-SDK check.
 * getNetworkType uses getProxyHost and getProxyPort to tell the two mobile cases apart. Those
 * helpers read JVM system properties on Ice Cream Sandwich and later, and the older Proxy calls
 * before it. Every system lookup goes through the shared AppContextHolder context.
 */
package com.tencent.wscl.wsdownloader.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.util.BuildVersion;
import com.tencent.wscl.wsdownloader.core.engine.type.NetworkType;

public class NetworkUtils2 {

    /**
     * Stays zero until isLegacyTargetSdk first reads the app's target SDK, after which the cached
     * value is reused.
     */
    private static int cachedTargetSdk;

    public static NetworkType getNetworkType() {
        ConnectivityManager conn = null;
        NetworkInfo netinfo = null;
        // Any exception here, such as a missing context, leaves netinfo null, so the result falls
        // through to CT_NONE.
        try {
            conn = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netinfo = conn.getActiveNetworkInfo();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        NetworkType netnet = NetworkType.CT_NONE;
        if (null == netinfo || !netinfo.isConnected()) {
            netnet = NetworkType.CT_NONE;
        } else {
            if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netnet = NetworkType.CT_WIFI;
            } else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String host = getProxyHost();
                // Mobile counts as WAP only with a non-empty proxy host and a positive port; for
                // example, a host with port -1 gives CT_GPRS_NET.
                if (host != null && host.length() > 0 && getProxyPort() > 0) {
                    netnet = NetworkType.CT_GPRS_WAP;
                } else {
                    netnet = NetworkType.CT_GPRS_NET;
                }
            } else {
                // Connected types other than Wi-Fi or mobile are also reported as CT_GPRS_NET.
                netnet = NetworkType.CT_GPRS_NET;
            }
        }
        return netnet;
    }

    public static String getNetworkExtraInfo() {
        NetworkInfo ni = null;
        try {
            ConnectivityManager conn = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Asks for the Wi-Fi network's info rather than the active network; a null result
            // yields an empty string.
            ni = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (NullPointerException e) {
            Log.w("getActiveNetworkInfo", " getActiveNetworkInfo NullPointerException--- \n" + e.getMessage());
        }
        if (null == ni) {
            return "";
        } else {
            String extraInfo = "";
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                extraInfo = WifiUtils.getWifiSsid();
            } else {
                extraInfo = ni.getExtraInfo();
            }
            return null == extraInfo ? "" : extraInfo;
        }
    }

    public static boolean isIceCreamSandwichOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public static String getProxyHost() {
        return isIceCreamSandwichOrLater()
                ? System.getProperty("http.proxyHost")
                : Proxy.getHost(AppContextHolder.context);
    }

    public static int getProxyPort() {
        if (isIceCreamSandwichOrLater()) {
            int port;
            try {
                // An unset property makes parseInt receive null and throw NumberFormatException,
                // which maps the port to -1.
                port = Integer.parseInt(System.getProperty("http.proxyPort"));
            } catch (NumberFormatException e) {
                // undefined
                port = -1;
            }
            return port;
        } else {
            return Proxy.getPort(AppContextHolder.context);
        }
    }


    public static boolean isLegacyTargetSdk() {
        // Devices below API 11 count as legacy without reading the target SDK.
        if (BuildVersion.getSdkVersion() < 11) {
            return true;
        }
        if (cachedTargetSdk < 1) {
            // read the target SDK version once and cache it
            cachedTargetSdk = AppContextHolder.context.getApplicationInfo().targetSdkVersion;
        }
        // For example, targetSdkVersion 9 returns true and 10 returns false.
        return cachedTargetSdk < 10;
    }
}
