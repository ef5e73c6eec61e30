/*
 * Switches the device's Wi-Fi hotspot on and off through reflection on WifiManager methods that
 * the public SDK does not expose. When a WifiConfiguration carries an mWifiApProfile object, its
 * settings are copied into or out of that object. createWifiAp frees the radio, builds an open or
 * WPA-PSK config, enables the hotspot and, on success, starts a once-a-second ApStateCheckTask
 * timer; an immediate failure goes to the listener with code 9 or 6. Static accessors expose the
 * context, listener, current SSID, elapsed-seconds counter and timer controls to outside code,
 * including a second once-a-second ApStateLookupTask timer. closeWifiAp stops both timers,
 * disables the hotspot and saves a config named after Build.MODEL.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

import unnamed.ApStateCheckTask;
import unnamed.ApStateLookupTask;
import unnamed.ApStateListener;

public class QlinkWifiAP {
    private static final String TAG = "QlinkWifiAP";

    private Context context = null;
    private ApStateListener listener = null;
    private final int createTimeout = 1000;
    /**
     * Reset to 0 whenever a new create timer starts; incrementElapsedSeconds returns the value
     * before the increment.
     */
    private int elapsedSeconds = 0;
    /**
     * Assigned at the end of every createWifiAp call, whether or not enabling succeeded.
     */
    private String currentSsid = null;
    private Timer createWifiApTimer = null;
    private Timer hotspotStateTimer = null;

    public QlinkWifiAP(Context context, ApStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Accessors used by the timer tasks
    public static int incrementElapsedSeconds(QlinkWifiAP ap) {
        return ap.elapsedSeconds++;
    }

    public static Context getContext(QlinkWifiAP ap) {
        return ap.context;
    }

    public static ApStateListener getListener(QlinkWifiAP ap) {
        return ap.listener;
    }

    public static String getCurrentSsid(QlinkWifiAP ap) {
        return ap.currentSsid;
    }

    public static void stopCreateWifiApTimerOf(QlinkWifiAP ap) {
        ap.stopCreateWifiApTimer();
    }

    public static void startHotspotStateCheckTimerOf(QlinkWifiAP ap) {
        ap.startHotspotStateCheckTimer();
    }

    public static void stopWifiApStateTimerOf(QlinkWifiAP ap) {
        ap.stopWifiApStateTimer();
    }

    public boolean createWifiAp(String ssid, String passwd) {
        QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "create wifiap ssid:" + ssid);
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // An active hotspot is closed first, which also stops both timers. Otherwise the Wi-Fi
        // client is switched off.
        if (isWifiApEnabled()) {
            closeWifiAp();
        } else {
            wifimanager.setWifiEnabled(false);
        }
        WifiConfiguration netConfig = new WifiConfiguration();
        netConfig.SSID = ssid;
        // WPA-PSK keys need at least 8 characters. A null password or one such as "abc" leaves the
        // network open, with no preSharedKey set.
        if ((passwd != null) && (passwd.length() >= 8)) {
            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            netConfig.preSharedKey = passwd;
        }
        // Returns the same object it is given, after filling its mWifiApProfile where that field
        // exists.
        WifiConfiguration config = writeHtcWifiApConfiguration(netConfig);
        boolean result = false;
        try {
            Method method = wifimanager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.setAccessible(true);
            // A false return reports code 9 to the listener. Any reflection or unboxing failure
            // lands in the catch below with code 6, and result stays false.
            result = (Boolean) method.invoke(wifimanager, config, true);
            if (result) {
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "create wifiap. SSID:" + ssid);
                // The timer starts only on a true result, and only if no create timer exists yet.
                startCreateWifiApTimer();
            } else {
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "failure to create wifiap. SSID:" + ssid + " setWifiApEnabled failed");
                if (this.listener != null) {
                    this.listener.onApCreateResult(false, ssid, 9);
                }
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onApCreateResult(false, ssid, 6);
            }
            e.printStackTrace();
        }
        currentSsid = ssid;

        return result;
    }

    public void closeWifiAp() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "close WifiAp");
        stopCreateWifiApTimer();
        stopWifiApStateTimer();
        WifiConfiguration netConfig = new WifiConfiguration();
        // The device model name becomes the stored hotspot SSID once the hotspot is disabled.
        netConfig.SSID = Build.MODEL;
        WifiConfiguration config = writeHtcWifiApConfiguration(netConfig);
        try {
            WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = wifimanager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.setAccessible(true);
            // The hotspot is disabled with a null config first, and the model-named config is
            // written afterwards. Any failure is only printed.
            method.invoke(wifimanager, null, false);
            method = wifimanager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
            method.setAccessible(true);
            method.invoke(wifimanager, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it uses the application context rather than the instance one. Any reflection
     * failure, or a method that is missing, returns false.
     */
    public static boolean isWifiApEnabled() {
        Context context = BaseApplication.getContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Method method;
        try {
            method = manager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getWifiApSsid() {
        WifiConfiguration config = readWifiApConfiguration();
        // Null when the configuration cannot be read.
        return config == null ? null : config.SSID;
    }

    private synchronized void startCreateWifiApTimer() {
        if (this.createWifiApTimer == null) {
            this.createWifiApTimer = new Timer();
            this.elapsedSeconds = 0;
            // The first check runs after 1 second, then once every second. elapsedSeconds is reset
            // only when a fresh timer is created here.
            this.createWifiApTimer.schedule(new ApStateCheckTask(this), 1000, 1000);//延时1s，每1s执行一次
        }
    }

    private synchronized void stopCreateWifiApTimer() {
        if (this.createWifiApTimer != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "QuickT, stopCreateWifiApTimer");
            this.createWifiApTimer.cancel();
            this.createWifiApTimer = null;
        }
    }

    private synchronized void startHotspotStateCheckTimer() {
        if (this.hotspotStateTimer == null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, " startHotspotStateCheckTimer");
            this.hotspotStateTimer = new Timer();
            // Also runs on a one-second delay and period. A second start while this timer exists
            // does nothing and logs nothing.
            this.hotspotStateTimer.schedule(new ApStateLookupTask(this), 1000, 1000);//延时1s，每1s执行一次
        }
    }

    private synchronized void stopWifiApStateTimer() {
        if (this.hotspotStateTimer != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "stopWifiApStateTimer");
            this.hotspotStateTimer.cancel();
            this.hotspotStateTimer = null;
        }
    }

    public static WifiConfiguration getWifiApConfiguration() {
        return readWifiApConfiguration();
    }

    private static WifiConfiguration readWifiApConfiguration() {
        Context context = BaseApplication.getContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = null;
        try {
            Method method = manager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            config = (WifiConfiguration) method.invoke(manager);
            // A config whose SSID is null or empty is filled from mWifiApProfile instead. A null
            // config is logged and returned as null.
            if ((null != config) && ((config.SSID == null) || ((config.SSID != null) && (config.SSID.length() == 0)))) {
                config = readHtcWifiApConfiguration(config);
            } else if (null == config) {
                QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "getWifiApConfiguration config=null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure makes the caller see null rather than a partly read config.
            config = null;
        }
        return config;
    }

    // Reads the AP settings from the HTC-specific mWifiApProfile field
    private static WifiConfiguration readHtcWifiApConfiguration(WifiConfiguration standard) {
        if (null == standard) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "getHtcWifiApConfiguration standard=null");
            return null;
        }
        try {
            // If this field is missing, the exception is caught and the config comes back
            // unchanged. If a later field is missing, the copies made before it are kept.
            Field field = standard.getClass().getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object object = field.get(standard);
            if (object != null) {
                Field profileField = object.getClass().getDeclaredField("SSID");
                profileField.setAccessible(true);
                // SSID, BSSID and key are copied into SSID, BSSID and preSharedKey, in that order.
                standard.SSID = (String) profileField.get(object);
                profileField.setAccessible(false);

                profileField = object.getClass().getDeclaredField("BSSID");
                profileField.setAccessible(true);
                standard.BSSID = (String) profileField.get(object);
                profileField.setAccessible(false);

                profileField = object.getClass().getDeclaredField("key");
                profileField.setAccessible(true);
                standard.preSharedKey = (String) profileField.get(object);
                profileField.setAccessible(false);
            }
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return standard;
    }

    // Writes the AP settings into the HTC-specific mWifiApProfile field
    private static WifiConfiguration writeHtcWifiApConfiguration(WifiConfiguration standard) {

        if (null == standard) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "setHtcWifiApConfiguration standard=null");
            return null;
        }
        try {
            // On devices whose WifiConfiguration lacks this field, the lookup throws. The
            // exception is printed, and the config passes through unchanged.
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object object = field.get(standard);
            field.setAccessible(false);
            if (object != null) {
                field = object.getClass().getDeclaredField("SSID");
                field.set(object, standard.SSID);
                field = object.getClass().getDeclaredField("BSSID");
                field.setAccessible(true);
                field.set(object, standard.BSSID);
                field.setAccessible(false);
                // A null preSharedKey marks the profile "open". Otherwise it is marked "wpa2-psk"
                // and given the key. DHCP is switched on in both cases.
                if (standard.preSharedKey == null)
                    object.getClass().getDeclaredField("secureType").set(object, "open");
                else {
                    object.getClass().getDeclaredField("secureType").set(object, "wpa2-psk");
                    object.getClass().getDeclaredField("key").set(object, standard.preSharedKey);
                }
                object.getClass().getDeclaredField("dhcpEnable").setInt(object, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return standard;
    }

}
