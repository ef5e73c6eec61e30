/*
 * Turns the device's Wi-Fi hotspot on and off and reads its settings by calling WifiManager's
 * setWifiApEnabled, isWifiApEnabled and getWifiApConfiguration through reflection. createWifiAp
 * first shuts down either the running hotspot or station Wi-Fi. It then builds a
 * WifiConfiguration, copies it into an mWifiApProfile object when the platform's configuration has
 * one, enables the hotspot and starts a repeating create-check timer. refreshWifiApState reads the
 * live configuration into ssid and starts a separate state timer. The static accessors at the top
 * expose the context, listener, ssid and the private timer controls outside the instance, and each
 * timer is created only while its field is null.
 */
package com.tencent.qlink.core.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;

import unnamed.WifiApCreateChecker;
import unnamed.WifiApStateChecker;
import unnamed.WifiApListener;

/**
 * 【手机开启热点的管理类】,
 *
 * 如何使用该类，参照createWifiAp 和 refreshWifiApState
 *
 */
public class QlinkWifiAP {

    private static final String TAG = "QlinkWifiAP";

    /**
     * Used as both the first delay and the repeat period of both timers, so each checker first
     * runs 1000 ms after scheduling and then every 1000 ms.
     */
    private final int timeout = 1 * 1000;  // 定义timer的超时间隔时间,单位毫秒
    private Context context;
    private WifiApListener listener;
    /**
     * Written by createWifiAp even when enabling fails, and overwritten by refreshWifiApState with
     * the SSID of the live configuration.
     */
    private String ssid = null;  // 当前wifiap的ssid

    /**
     * Holds the one create-check timer; it is non-null only between startCreateTimer and
     * stopCreateTimer.
     */
    private Timer createTimer = null;  // 创建wifiap后的检查定时器
    /**
     * Holds the one state-check timer; closeWifiAp does not cancel it, only stopStateTimer does.
     */
    private Timer stateTimer = null;  // 热点状态查询定时器

    public static Context getContext(QlinkWifiAP ap) {
        return ap.context;
    }

    /**
     * Returns null when the reflective read fails or the platform reports no configuration.
     */
    public static WifiConfiguration getWifiApConfiguration() {
        return loadWifiApConfiguration();
    }

    public static WifiApListener getListener(QlinkWifiAP ap) {
        return ap.listener;
    }

    public static String getSsid(QlinkWifiAP ap) {
        return ap.ssid;
    }

    public static void stopCreateTimerFor(QlinkWifiAP ap) {
        ap.stopCreateTimer();
    }

    public static void startStateTimerFor(QlinkWifiAP ap) {
        ap.startStateTimer();
    }

    public static void stopStateTimerFor(QlinkWifiAP ap) {
        ap.stopStateTimer();
    }

    public QlinkWifiAP(Context context, WifiApListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 【建立Wifi热点】
     *
     * 1、如果WiFi热点已经开启，则先关闭WiFi热点，然后再设置配置，重新打开;
     * 2、如果WiFi热点没有开启，则先关闭WiFi，设置配置，然后打开
     *
     * 3、一般应该调用refreshWifiApState()，不断刷新WiFi热点的状态
     *
     * @param ssid
     * @param preSharedKey 密码，少于8个字符时不设置密码
     * @return setWifiApEnabled是否调用成功，失败时会通知listener
     */
    public boolean createWifiAp(String ssid, String preSharedKey) {
        QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "create wifiap ssid:" + ssid);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 热点已开启则先关闭热点，否则关闭WiFi
        if (isWifiApOn()) {
            // closeWifiAp also cancels any create-check timer left from an earlier createWifiAp.
            closeWifiAp();
        } else {
            wifiManager.setWifiEnabled(false);
        }

        // The SSID is stored without surrounding quotes, unlike the client configuration built in
        // QlinkWifiSupplicant.startConnect.
        WifiConfiguration netConfig = new WifiConfiguration();
        netConfig.SSID = ssid;
        // With a null key or one shorter than 8 characters, for example "1234567", neither a
        // key-management bit nor preSharedKey is set.
        if(preSharedKey != null && preSharedKey.length() >= 8){  // WPA2 要求至少8个字符
            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            netConfig.preSharedKey = preSharedKey;
        }

        // The helper changes the configuration in place and returns the same object, so netConfig2
        // and netConfig are one instance.
        WifiConfiguration netConfig2 = applyHtcWifiApProfile(netConfig);  // for HTC

        boolean ret = false;
        try {
            // getMethod finds only public methods. On a platform without setWifiApEnabled, the
            // NoSuchMethodException lands in the catch below.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.setAccessible(true);
            // The Boolean result is unboxed here. A reflective failure skips both the timer and
            // code 9 and reports code 6 instead.
            ret = (Boolean) method.invoke(wifiManager, netConfig2, true);
            if (ret) {
                QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "create wifiap. SSID:" + ssid);
                // The create checker is started only after the platform accepted the request; a
                // timer that is already running is kept rather than duplicated.
                startCreateTimer();
            } else {
                QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "failure to create wifiap. SSID:" + ssid + " setWifiApEnabled failed");
                if(listener!=null)listener.onResult(false,ssid, 9);  // 开启wifi热点失败
            }
        } catch (Exception e) {
            // Every exception from the reflective call ends here, and ret stays false.
            if(listener!=null)listener.onResult(false, ssid, 6);  // 设置wifi热点调用方法失败
            e.printStackTrace();
        }

        // This is set after the listener callbacks above, so a listener that reads getSsid inside
        // onResult still sees the previous value.
        this.ssid = ssid;

        return ret;
    }

    /**
     * 【关闭Wifi热点】
     */
    public void closeWifiAp() {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "close WifiAp");

        // The create-check timer is cancelled before switching off, so no create checks run after
        // a close.
        stopCreateTimer();
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.setAccessible(true);
            // A null configuration with false only switches the hotspot off. Failures are printed
            // and never reach the listener.
            method.invoke(wifiManager, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 【热点是否开启】
     *
     * @return 返回是否已经打开wifiap
     */
    public static boolean isWifiApOn() {
        // Uses the application context rather than an instance context so it can be static. It
        // returns false on any reflective failure.
        boolean ret = false;
        try {
            Context context = BaseApplication.getContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            ret = (Boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取WiFi热点的SSID
     *
     * @return 返回SSID
     */
    public static String getWifiApSsid() {
        // May still return null or an empty SSID if neither the standard configuration nor the
        // profile fallback supplies one.
        WifiConfiguration config = loadWifiApConfiguration();
        if (config == null)
            return null;

        return config.SSID;
    }

    /**
     * 获取Wifi热点所在网卡的IP地址和mac地址
     *
     * @param wifiAPIpAddressInfo 返回Wifi热点局域网IP地址信息
     *
     * @return 返回是否有局域网IP
     */
    public static boolean getWifiApIpAddrInfo(QlinkWifiAP$WifiApIpAddrInfo wifiAPIpAddressInfo) {
        // Scratch holder. The caller's object is written only once an address qualifies, so it
        // stays untouched if none does.
        QlinkWifiAP$WifiApIpAddrInfo info = new QlinkWifiAP$WifiApIpAddrInfo();
        boolean hasIpAddress = false;

        try {
            for (Enumeration<NetworkInterface> localEnumeration = NetworkInterface.getNetworkInterfaces(); localEnumeration
                    .hasMoreElements();) {
                NetworkInterface localNetworkInterface = (NetworkInterface)localEnumeration
                        .nextElement();
                byte[] mac = localNetworkInterface.getHardwareAddress();

                // Matches any interface whose name contains "wl", for example "wlan0".
                if (localNetworkInterface.getName().contains("wl")) {
                    for (Enumeration<InetAddress> localEnumeration1 = localNetworkInterface
                            .getInetAddresses(); localEnumeration1.hasMoreElements();) {

                        InetAddress localInetAddress = (InetAddress)localEnumeration1.nextElement();
                        // Skips loopback addresses and any address whose byte length is not 4,
                        // which drops every IPv6 address (16 bytes).
                        if ((localInetAddress.isLoopbackAddress())
                                || (localInetAddress.getAddress().length != 4)) {
                            continue;
                        }

                        info.ipAddress = QlinkNetworkUtil.parseIpAddress(localInetAddress.getHostAddress());

                        if (mac != null && mac.length == 6) {
                            StringBuffer sb = new StringBuffer();
                            for(int i=0; i < mac.length; i++){
                                // Bytes are not zero-padded. For example, 0x0A becomes "a", so the
                                // MAC 0a:1b:2c:3d:4e:5f is written as "a:1b:2c:3d:4e:5f".
                                String mm = Integer.toHexString(mac[i] & 0xFF);
                                if (i == 0) {
                                    sb.append(mm);
                                } else {
                                    sb.append(":" + mm);
                                }
                            }
                            info.macAddress = sb.toString();

                        } else {
                            info.macAddress = null;
                            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "getWifiApIpAddrInfo. get wifiap mac failed!");
                        }

                        hasIpAddress = true;

                        // Copied on every match, so a later "wl" interface overwrites an earlier
                        // one; the MAC is null if this one has none.
                        wifiAPIpAddressInfo.ipAddress = info.ipAddress;
                        wifiAPIpAddressInfo.macAddress = info.macAddress;

                        // Only a name containing "wlan" ends the search at once. Other "wl"
                        // interfaces keep the loop going, and later matches overwrite this one.
                        if (localNetworkInterface.getName().contains("wlan")) {
                            return hasIpAddress;
                        }
                    }
                }
            }
        } catch (SocketException localSocketException) {
            // On a socket error, the result found so far is returned and whatever was already
            // copied into the caller's object stays there.
            localSocketException.printStackTrace();
        }

        return hasIpAddress;
    }

    /**
     * 开启创建定时器
     */
    private synchronized void startCreateTimer() {

        // The null check keeps repeated successful createWifiAp calls from stacking timers; the
        // first timer simply continues.
        if(createTimer == null) {
            createTimer = new Timer();
            createTimer.schedule(new WifiApCreateChecker(this), timeout, timeout);
        }
    }

    /**
     * 关闭创建状态定时器
     */
    private synchronized void stopCreateTimer() {
        if(createTimer != null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "QuickT, stopCreateWifiApTimer");
            // Timer.cancel discards the pending runs; a run already in progress still finishes.
            createTimer.cancel();
            createTimer = null;
        }
    }

    /**
     * 创建之后，调用该函数，开启定时器不断刷新Wifi热点的状态
     * @return true 能够获取到热点的配置信息
     */
    public boolean refreshWifiApState() {
        // Returns false without starting the state timer when the configuration cannot be read.
        if (loadWifiApConfiguration() == null) {
            return false;
        }

        // The configuration is read a second time here with a fresh reflective call.
        ssid = loadWifiApConfiguration().SSID;
        startStateTimer();
        return true;
    }

    public void stopWifiApStateCheck() {
        stopStateTimer();
    }

    /**
     * 开启热点状态查询定时器
     */
    private synchronized void startStateTimer() {
        // Like startCreateTimer, this is synchronized and null-checked, so at most one state timer
        // exists at a time.
        if(stateTimer == null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " startHotspotStateCheckTimer");
            stateTimer = new Timer();
            stateTimer.schedule(new WifiApStateChecker(this), timeout, timeout);
        }
    }

    /**
     * 停止热点状态查询定时器
     */
    private synchronized void stopStateTimer() {
        if(stateTimer != null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "stopWifiApStateTimer");
            stateTimer.cancel();
            stateTimer = null;
        }
    }

    /**
     * 返回Wifi热点的配置信息
     *
     * @return WifiConfiguration
     */
    private static WifiConfiguration loadWifiApConfiguration(){
        // Uses the application context so it can be called statically, for example by isWifiApOn's
        // siblings and getWifiApSsid.
        Context context = BaseApplication.getContext();
        WifiManager wfManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration conf = null;

        try {
            Method method = wfManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            conf = (WifiConfiguration)method.invoke(wfManager);
            // Only a configuration whose SSID is null or empty is passed to the profile fallback.
            // For example, an SSID of "" triggers readHtcWifiApProfile, while "MyAp" is returned
            // unchanged.
            if ((conf != null) && ((conf.SSID == null) || ((conf.SSID != null) && (conf.SSID.length() == 0)))) {
                conf = readHtcWifiApProfile(conf);
            } else if(conf == null) {
                QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "getWifiApConfiguration config=null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflective failure yields null, which callers treat as no configuration.
            conf = null;
        }
        return conf;
    }

    /**
     * Copies SSID, BSSID and key from the mWifiApProfile object into the standard fields of the
     * same config and returns it. If a field is missing, the ones already copied stay and the rest
     * keep their old values.
     */
    private static WifiConfiguration readHtcWifiApProfile(WifiConfiguration config){
        if (config == null) {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "getHtcWifiApConfiguration standard=null");
        } else {
            try {
                Field mProfile = config.getClass().getDeclaredField("mWifiApProfile");
                mProfile.setAccessible(true);
                Object wifiApProfile = mProfile.get(config);
                if (wifiApProfile != null) {
                    Field SSID = wifiApProfile.getClass().getDeclaredField("SSID");
                    SSID.setAccessible(true);
                    String SSIDStr = (String)SSID.get(wifiApProfile);
                    config.SSID = SSIDStr;
                    SSID.setAccessible(false);

                    Field BSSID = wifiApProfile.getClass().getDeclaredField("BSSID");
                    BSSID.setAccessible(true);
                    String BSSIDStr = (String)BSSID.get(wifiApProfile);
                    config.BSSID = BSSIDStr;
                    BSSID.setAccessible(false);

                    Field key = wifiApProfile.getClass().getDeclaredField("key");
                    key.setAccessible(true);
                    String keyStr = (String)key.get(wifiApProfile);
                    config.preSharedKey = keyStr;
                    key.setAccessible(false);
                }
                // Reached only when no exception occurred; a null profile object leaves config
                // unchanged.
                mProfile.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Works in the opposite direction to readHtcWifiApProfile: it pushes SSID, BSSID and key into
     * the profile object and also sets its dhcpEnable field to 1.
     */
    private static WifiConfiguration applyHtcWifiApProfile(WifiConfiguration config){
        if (config == null) {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "setHtcWifiApConfiguration standard=null");
        }
        else {
            try {
                // Looks the field up on WifiConfiguration.class itself, whereas the reader uses
                // config.getClass().
                Field mProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                mProfile.setAccessible(true);
                Object wifiApProfile = mProfile.get(config);
                mProfile.setAccessible(false);

                // On a platform whose configuration carries no profile object, nothing is written
                // and config passes through as built.
                if (wifiApProfile != null) {
                    Field SSID = wifiApProfile.getClass().getDeclaredField("SSID");
                    SSID.setAccessible(true);
                    SSID.set(wifiApProfile, config.SSID);
                    SSID.setAccessible(false);

                    Field BSSID = wifiApProfile.getClass().getDeclaredField("BSSID");
                    BSSID.setAccessible(true);
                    BSSID.set(wifiApProfile, config.BSSID);
                    BSSID.setAccessible(false);

                    Field key = wifiApProfile.getClass().getDeclaredField("key");
                    key.setAccessible(true);
                    key.set(wifiApProfile, config.preSharedKey);
                    key.setAccessible(false);

                    Field dhcpEnable = wifiApProfile.getClass().getDeclaredField("dhcpEnable");
                    dhcpEnable.setAccessible(true);
                    dhcpEnable.setInt(wifiApProfile, 1);
                    dhcpEnable.setAccessible(false);
                }

            } catch (Exception e) {
                // An exception partway through leaves the fields written before it in place.
                e.printStackTrace();
            }
        }
        return config;
    }
}
