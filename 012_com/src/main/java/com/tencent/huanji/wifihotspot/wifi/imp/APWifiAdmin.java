/*
 * Turns the device's Wi-Fi hotspot on and off through hidden WifiManager methods called by
 * reflection, and reports hotspot state changes to a listener. startAp builds and applies a
 * hotspot configuration, then registers a receiver for hotspot state broadcasts and starts a fresh
 * periodic check; stopAp undoes each of these and turns the hotspot off. The static accessors give
 * other classes holding an instance access to the manager, listener, running flag and receiver
 * teardown. State reports are posted to the main thread, and receiver registration is guarded so
 * that it is never done or undone twice.
 */
package com.tencent.huanji.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.HandlerUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mqq.app.MobileQQ;

import unnamed.ApStateNotifyTask;
import unnamed.ApStateReceiver;
import unnamed.ApWifiTimerCheck;

public class APWifiAdmin {
    /**
     * Cleared by stopAp, so it must be set again after each stop.
     */
    private APWifiAdmin$IAPWifiAdminListener listener;
    private Context context;
    private WifiTimerCheck timerCheck;
    private boolean running;
    private final int stateEnabling;
    private final int stateEnabled;
    private final int stateDisabling;
    private final int stateDisabled;
    /**
     * Tracks registration of apStateReceiver using the four constants above; it starts at
     * stateDisabled, so the first registerReceiver2 call registers.
     */
    private int receiverState;
    private final BroadcastReceiver apStateReceiver;
    private WifiManager wifiManager;

    /**
     * Static accessors expose private state and actions to other classes that hold an APWifiAdmin.
     */
    public static WifiManager getWifiManager(APWifiAdmin admin) {
        return admin.wifiManager;
    }

    public static APWifiAdmin$IAPWifiAdminListener getListener(APWifiAdmin admin) {
        return admin.listener;
    }

    public static void unregisterStateReceiver(APWifiAdmin admin) {
        admin.unregisterReceiver2();
    }

    public static void postApEnabled(APWifiAdmin admin, boolean enabled) {
        admin.notifyApState(enabled);
    }

    public static boolean isRunning(APWifiAdmin admin) {
        return admin.running;
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setRunning(APWifiAdmin admin, boolean running) {
        admin.running = running;
        return running;
    }

    public APWifiAdmin(Context context) {
        this.stateEnabling = 1;
        this.stateEnabled = 2;
        this.stateDisabling = 3;
        this.stateDisabled = 4;
        this.receiverState = this.stateDisabled;
        this.apStateReceiver = new ApStateReceiver(this);
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
    }

    public boolean startAp(String startAp, String key) {
        // setApConfig already asks the platform to enable the hotspot; on failure no receiver or
        // timer is started.
        if (!setApConfig(startAp, key)) {
            return false;
        }
        registerReceiver2();
        // Any earlier check is stopped before it is replaced, so at most one check object is held
        // at a time.
        if (this.timerCheck != null) {
            this.timerCheck.stop();
            this.timerCheck = null;
        }
        this.timerCheck = new ApWifiTimerCheck(this);
        this.timerCheck.startChecking(20, 1000);
        return true;
    }

    public void stopAp() {
        // Clearing the listener first means getListener returns null from here on, for any code
        // that reads the listener through it.
        this.listener = null;
        this.running = false;
        if (this.timerCheck != null) {
            this.timerCheck.stop();
            this.timerCheck = null;
        }
        unregisterReceiver2();
        disableWifiAp(this.wifiManager);
    }

    public APWifiAdmin$WIFI_AP_STATE getWifiApState() {
        int intValue;
        try {
            Method method = this.wifiManager.getClass().getMethod("getWifiApState", new Class[0]);
            if (method != null) {
                intValue = ((Integer) method.invoke(this.wifiManager, new Object[0])).intValue();
                // Map values above 10 onto the enum's 0-based range
                if (intValue > 10) {
                    // For example, a raw 13 becomes 3 and selects the fourth constant. A negative
                    // value or a null result throws inside the try and also ends as FAILED.
                    intValue -= 10;
                }
                APWifiAdmin$WIFI_AP_STATE[] states = (APWifiAdmin$WIFI_AP_STATE[]) APWifiAdmin$WIFI_AP_STATE.class.getEnumConstants();
                // Any value at or past the number of constants falls back to FAILED rather than
                // throwing.
                if (states != null && intValue < states.length) {
                    return states[intValue];
                }
                return APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
            }
        } catch (Exception e) {
            return APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
        return APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
    }

    private synchronized void registerReceiver2() {
        // The guard makes repeated calls a no-op while registered. Unregister uses the same
        // application context, so the two calls stay paired.
        if (!(this.receiverState == this.stateEnabling || this.receiverState == this.stateEnabled)) {
            this.receiverState = this.stateEnabling;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            QHuanjiAppInterface.getInstance();
            MobileQQ.getContext().registerReceiver(this.apStateReceiver, intentFilter);
            this.receiverState = this.stateEnabled;
        }
    }

    private synchronized void unregisterReceiver2() {
        // Guarding here keeps unregisterReceiver from being called for a receiver that was never
        // registered or is already removed, which would throw IllegalArgumentException.
        if (!(this.receiverState == this.stateDisabled || this.receiverState == this.stateDisabling)) {
            this.receiverState = this.stateDisabling;
            QHuanjiAppInterface.getInstance();
            MobileQQ.getContext().unregisterReceiver(this.apStateReceiver);
            this.receiverState = this.stateDisabled;
        }
    }

    protected boolean setApConfig(String ssid, String password) {
        try {
            Method method = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            // HTC devices keep hotspot settings in a separate profile object
            if (Build.MODEL.matches("^HTC[ a-zA-Z0-9]*")) {
                try {
                    Field declaredField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(wifiConfiguration);
                    declaredField.setAccessible(false);
                    // The profile gets the SSID and fixed DHCP addressing, with secureType "none"
                    // whatever password was passed. If the field is missing or null, or any step
                    // throws, the error is printed and the standard configuration below still
                    // proceeds.
                    if (obj != null) {
                        Field declaredField2 = obj.getClass().getDeclaredField("SSID");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, ssid);
                        declaredField2.setAccessible(false);
                        declaredField2 = obj.getClass().getDeclaredField("secureType");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, "none");
                        declaredField2.setAccessible(false);
                        declaredField2 = obj.getClass().getDeclaredField("dhcpEnable");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, Integer.valueOf(1));
                        declaredField2.setAccessible(false);
                        declaredField2 = obj.getClass().getDeclaredField("ipAddress");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, "192.168.43.1");
                        declaredField2.setAccessible(false);
                        declaredField2 = obj.getClass().getDeclaredField("dhcpSubnetMask");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, "255.255.255.0");
                        declaredField2.setAccessible(false);
                        declaredField2 = obj.getClass().getDeclaredField("startingIP");
                        declaredField2.setAccessible(true);
                        declaredField2.set(obj, "192.168.43.2");
                        declaredField2.setAccessible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            wifiConfiguration.SSID = ssid;
            wifiConfiguration.allowedAuthAlgorithms.set(0);
            wifiConfiguration.allowedProtocols.set(1);
            wifiConfiguration.allowedProtocols.set(0);
            // A null or empty password leaves the network open by setting bit 0, which is
            // KeyMgmt.NONE; otherwise WPA-PSK is used with the password as the key.
            if (password != null && password.length() > 0) {
                wifiConfiguration.preSharedKey = password;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            } else {
                wifiConfiguration.allowedKeyManagement.set(0);
            }
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedGroupCiphers.set(2);
            // Returns the platform's boolean result. Any exception, such as the hidden method
            // being absent, yields false.
            return ((Boolean) method.invoke(this.wifiManager, new Object[]{wifiConfiguration, Boolean.TRUE})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void disableWifiAp(WifiManager wifiManager) {
        try {
            // The current hotspot configuration is read and passed back with false. Every failure
            // is printed and ignored, so stopAp finishes without reporting errors.
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration", new Class[0]);
            method.setAccessible(true);
            WifiConfiguration wifiConfiguration = (WifiConfiguration) method.invoke(wifiManager, new Object[0]);
            method = wifiManager.getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
            method.invoke(wifiManager, new Object[]{wifiConfiguration, Boolean.FALSE});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled", new Class[0]);
            method.setAccessible(true);
            // Any failure returns false, so a device without this method reads the same as a
            // hotspot that is off.
            return ((Boolean) method.invoke(wifiManager, new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void notifyApState(boolean enabled) {
        // The task runs on the main thread's looper, not on the thread that reported the state.
        HandlerUtils.getMainHandler().post(new ApStateNotifyTask(this, enabled));
    }

    public void setListener(APWifiAdmin$IAPWifiAdminListener listener) {
        this.listener = listener;
    }
}
