/*
 * Wi-Fi helpers that read system services through AppContextHolder.context: connection state,
 * signal bucket and SSID. getWifiSignalLevel checks isWifiConnected before touching WifiManager.
 * NetworkUtils2 uses getWifiSsid for its extra info.
 */
package com.tencent.wscl.wsdownloader.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;

public class WifiUtils {

    /**
     * 返回当前Wifi强度信息
     *
     * @param numLevels wifi信息分级数
     * @return 当前wifi信号粗略强度，如果当前没有wifi，则返回-1。取值域为[0,numLevels)
     */
    public static int getWifiSignalLevel(int numLevels) {
        int ret = -1;
        boolean connected = isWifiConnected();
        // -1 means no Wi-Fi connection and lies outside the [0, numLevels) range of real levels.
        if (connected == false) {
            return ret;
        }

        WifiManager manager
                = (WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            // A missing manager or connection info gives 0, the same value as the weakest real
            // level, so callers can't tell the two apart.
            return 0;
        }

        WifiInfo wifiInfo = manager.getConnectionInfo();
        if (wifiInfo == null) {
            return 0;
        }

        // calculateSignalLevel buckets the RSSI into numLevels steps, e.g. with 5 levels a strong
        // signal gives 4.
        ret = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numLevels);
        return ret;
    }


    public static boolean isWifiConnected() {//wifi网络是否连接
        boolean hasWifiConnection = false;
        ConnectivityManager localConnectivityManager = null;
        NetworkInfo localNetworkInfo = null;
        try {
            // Only NullPointerException is caught, e.g. when no context has been stored yet. In
            // that case the method reports false.
            localConnectivityManager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            localNetworkInfo = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (NullPointerException e) {
            Log.w("getActiveNetworkInfo", " getActiveNetworkInfo NullPointerException--- \n" + e.getMessage());
        }
        if (localNetworkInfo != null) {
            if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && localNetworkInfo.isConnected()) {
                hasWifiConnection = true;
            }
        }
        return hasWifiConnection;
    }

    /**
     * 获得wifi名字
     * @return wifi名字
     */
    public static String getWifiSsid() {
        // Stays empty when the manager or connection info is missing; otherwise the value from
        // getSSID is returned as is.
        String SSID ="";
        WifiManager manager
                = (WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
        if (null != manager) {
            WifiInfo wifiInfo = manager.getConnectionInfo();
            if (null != wifiInfo) {
                SSID = wifiInfo.getSSID();
            }
        }

        return SSID;
    }


}
