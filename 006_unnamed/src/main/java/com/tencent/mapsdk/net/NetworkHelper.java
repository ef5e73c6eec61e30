/*
 * Holds the process-wide NetworkAdapter that supplies the Android Context for the networking code,
 * and answers connectivity questions from it. init stores the adapter and starts a background DNS
 * refresh; until then getContext throws a NullPointerException, which the try-wrapped helpers turn
 * into false or "unknown". hasCachedDnsIps combines the Wi-Fi, proxy and HttpDnsConfig mode checks
 * with the DnsResolver cache to tell whether a URL's host has resolved IPs to use.
 */
package com.tencent.mapsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.map.location.TextUtil;
import com.tencent.mapsdk.net.dns.DnsData;
import com.tencent.mapsdk.net.dns.DnsResolver;
import com.tencent.mapsdk.net.dns.HttpDnsConfig;

import java.net.URL;

public final class NetworkHelper {
    private static NetworkHelper instance = null;
    /**
     * Static, so getContext and the other static helpers work without going through the singleton.
     */
    private static NetworkAdapter adapter = null;

    /**
     * Runs a single DnsResolver refresh off the caller's thread; any exception is printed and ends
     * the thread.
     */
    final class DnsRefreshThread extends Thread {
        private DnsRefreshThread() {
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            try {
                DnsResolver.getInstance().refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    /**
     * Each call replaces the adapter and starts another refresh thread.
     */
    public final void init(NetworkAdapter networkAdapter) {
        adapter = networkAdapter;
        new DnsRefreshThread().start();
    }

    public static boolean isInitialized() {
        return adapter != null;
    }

    public static Context getContext() {
        return adapter.getContext();
    }

    public static void setRatio(float ratio) {
        NetworkAdapter current = adapter;
    }

    private static boolean isWifi() {
        try {
            NetworkInfo ni = ((ConnectivityManager) getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (ni != null && ni.getType() == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when not on Wi-Fi and a default proxy host is set, and either the HttpDns mode is
     * not 1 or ignoreHttpDnsMode is set.
     */
    public static boolean isDirectConnectionAllowed(boolean ignoreHttpDnsMode) {
        return !isWifi() && (!(HttpDnsConfig.getMode() == 1) || ignoreHttpDnsMode) && !TextUtil.isEmpty(Proxy.getDefaultHost());
    }

    public static boolean isNetworkAvailable() {
        try {
            NetworkInfo networkinfo = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkinfo != null) {
                return networkinfo.isAvailable();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "wifi" for TYPE_WIFI, otherwise the lower-cased extra info of the active network;
     * with no active network, the NullPointerException is caught and "unknown" is returned.
     */
    public static String getNetworkType() {
        String networkType = "unknown";
        try {
            NetworkInfo networkinfo = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkinfo.getType() == 1) {
                return "wifi";
            }
            String type = networkinfo.getExtraInfo();
            if (TextUtil.isEmpty(type)) {
                return "unknown";
            }
            return type.toLowerCase();
        } catch (Exception e) {
            return networkType;
        }
    }

    /**
     * False on Wi-Fi, when a direct proxy connection is allowed regardless of HttpDns mode, when
     * the mode is 0, or when the URL cannot be parsed; otherwise true only if the resolver's entry
     * for the host is valid and holds at least one IP.
     */
    public static boolean hasCachedDnsIps(String url) {
        DnsData.DnsIpList saas;
        if (isWifi() || isDirectConnectionAllowed(true) || HttpDnsConfig.getMode() == 0) {
            return false;
        }
        try {
            String host = new URL(url).getHost();
            saas = DnsResolver.getInstance().getIpList(host);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (saas == null || !saas.valid || saas.ips == null || saas.ips.size() == 0) {
            return false;
        }
        return true;
    }
}
