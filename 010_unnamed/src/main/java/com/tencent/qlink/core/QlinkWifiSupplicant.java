/*
 * Drives the device's Wi-Fi client side: it scans for access points on a repeating timer and joins
 * a given SSID with an optional passphrase, reporting to a WifiSupplicantListener. startWifiApScan
 * registers a scan-results receiver and a timer that keeps triggering scans, and reportScanResults
 * passes fresh results to the listener until stopWifiApScan. startConnect or connectWhenEnabled
 * stores the target SSID, passphrase and timeout, registers a network-change receiver, and moves
 * connState through enabling, connecting and connected, each step guarded by a timer.
 * stopConnection tears this down, clears the stored target and withdraws every task still posted
 * to the engine.
 */
package com.tencent.qlink.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ConnectTimeoutTask;
import unnamed.NetworkChangedReceiver;
import unnamed.ScanResultsReceiver;
import unnamed.ScanReportTask;
import unnamed.ActiveScanTimerTask;
import unnamed.WifiEnableTimeoutTask;
import unnamed.WifiSupplicantListener;

public class QlinkWifiSupplicant {
    private Context context;
    private WifiSupplicantListener listener;
    private String ssid;
    private String psk;
    /**
     * Timeout in seconds for one connection attempt; startConnectTimeout multiplies it by 1000, so
     * 30 becomes a 30000 ms delay.
     */
    private int connectTimeoutSeconds;

    private BroadcastReceiver scanReceiver;
    /**
     * True only when the reflective startScanActive call succeeded at scan start; stopConnection
     * resets it to false.
     */
    private boolean activeScan;

    private BroadcastReceiver networkChangedReceiver;

    /**
     * Each timer below is created only while null and set back to null when cancelled, so a
     * non-null value means a pending schedule.
     */
    private Timer enableTimeoutTimer;
    private Timer connectTimeoutTimer;
    private Timer retryIpTimer;
    private Timer scanTimer;

    /**
     * Starts as true so that the first startWifiApScan passes its already-running check.
     */
    private boolean scanStopped = true;
    /**
     * Guards only scanReceiver registration; the timers and pendingTasks use this object's own
     * monitor instead.
     */
    private Object lock = new Object();
    private final int STATE_IDLE = 0;
    private final int STATE_ENABLING = 1;
    private final int STATE_CONNECTING = 2;
    private final int STATE_CONNECTED = 3;
    /**
     * Only setConnState changes this value; onWifiEnable reads it to avoid starting a second
     * connect while one is running or done.
     */
    private int connState = STATE_IDLE;

    public QlinkWifiSupplicant(Context context, WifiSupplicantListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Accessors used by the receivers and timer tasks
    public static int requestScan(QlinkWifiSupplicant supplicant) {
        // getScanMode does not only report a mode; it triggers a new scan each time, so every call
        // starts a scan.
        return supplicant.getScanMode();
    }

    public static WifiSupplicantListener getListener(QlinkWifiSupplicant supplicant) {
        return supplicant.listener;
    }

    public static void deliverScanResults(QlinkWifiSupplicant supplicant) {
        supplicant.reportScanResults();
    }

    public static void finishTask(QlinkWifiSupplicant supplicant, Runnable task) {
        // Drops a finished task from pendingTasks so that a later stopConnection does not try to
        // remove it from the engine again.
        supplicant.removePendingTask(task);
    }

    public static boolean isScanStopped(QlinkWifiSupplicant supplicant) {
        return supplicant.scanStopped;
    }

    public static boolean postTaskFor(QlinkWifiSupplicant supplicant, Runnable task) {
        return supplicant.postTask(task);
    }

    public static void handleWifiEnabled(QlinkWifiSupplicant supplicant) {
        supplicant.onWifiEnable();
    }

    public static boolean isActiveScan(QlinkWifiSupplicant supplicant) {
        return supplicant.activeScan;
    }

    public static boolean checkConnected(QlinkWifiSupplicant supplicant) {
        // Has side effects when the target SSID is already joined: it tears down the attempt, sets
        // the connected state and reports the gateway.
        return supplicant.isAlreadyConnected();
    }

    public static boolean retryConnect(QlinkWifiSupplicant supplicant) {
        // On failure this also runs stopConnection and reports onConnectFailed(10), so callers
        // need not clean up.
        return supplicant.connectCurrent();
    }

    /**
     * Uses the application context rather than an instance context, so it works without a
     * supplicant object; a failure from setWifiEnabled is printed and ignored.
     */
    public static void disableWifi() {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "disableWifi");
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiManager.setWifiEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean enableWifi(String ssid) {
        // Returns true for an empty or null SSID once Wi-Fi has been switched on; otherwise true
        // only if a matching saved network was enabled.
        boolean bEnable = false;
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == ssid || ssid.length() == 0) {
            bEnable = true;
        } else {
            List<WifiConfiguration> workConfigList = wifiManager.getConfiguredNetworks();
            // getConfiguredNetworks can return null, for example while Wi-Fi is still turning on,
            // and the result then stays false.
            if (null == workConfigList) {
                QlinkAppUtil.Log.e("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "getConfiguredNetworks failed. enableWifi SSID[" + ssid + "] failed:");
            } else {
                bEnable = false;
                // The loop does not stop at the first match, so every matching saved network is
                // enabled and the result reflects the last one.
                for (WifiConfiguration wifiConfiguration : workConfigList) {
                    if (QlinkNetworkUtil.isSameSsid(ssid, wifiConfiguration.SSID)) {
                        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableWifi networkId[" + wifiConfiguration.networkId + "]");
                        bEnable = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                    }
                }
            }
        }
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableWifi SSID[" + ssid + "] result:" + bEnable);
        return bEnable;
    }

    public void startWifiApScan() {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "startWifiApScan");
        // A second call while scanning returns at once, so the receiver and timer are never
        // registered twice.
        if (!scanStopped) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "startWifiApScan but had start");
            return;
        }
        scanStopped = false;
        // The receiver is registered before the first scan is triggered so that results from that
        // scan are not missed.
        registerScanReceiver();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long intervalMs = 1000L;
        // getScanMode starts the first scan here: if it returns 2 (active scan), the timer fires
        // every 500 ms; if it returns 1 or -1, it fires every 1000 ms.
        if (2 == getScanMode()) {
            activeScan = true;
            intervalMs = 500L;
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "startWifiApScan use ActiveScan");
        } else {
            activeScan = false;
        }
        startScanTimer(intervalMs);
        // The report task goes through postTask so that stopConnection can withdraw it from the
        // engine if it has not run yet.
        postTask(new ScanReportTask(this));
    }

    private int getScanMode() {
        // Looks up the WifiManager on each call instead of caching it.
        return startScanWithMode((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
    }

    // Returns 2 for an active scan, 1 for a normal scan, -1 without a WifiManager
    private static int startScanWithMode(WifiManager wifiManager) {
        if (wifiManager == null) {
            return -1;
        }
        boolean isScanActive = false;
        try {
            // getDeclaredMethod throws when the method does not exist, so any failure in the
            // lookup or the call lands in the catch and the code falls back to startScan.
            Method startScanActiveMethod = WifiManager.class.getDeclaredMethod("startScanActive");
            if (startScanActiveMethod != null) {
                startScanActiveMethod.setAccessible(true);
                startScanActiveMethod.invoke(wifiManager);
                isScanActive = true;
            } else {
                isScanActive = false;
            }
        } catch (Exception e) {
        }
        if (!isScanActive) {
            wifiManager.startScan();
        }
        // For example, if the reflective call throws, isScanActive stays false, startScan runs and
        // 1 is returned.
        return isScanActive ? 2 : 1;
    }

    public static void triggerScan(Context context) {
        // A null context is ignored; the scan mode result is discarded here.
        if (null != context) {
            startScanWithMode((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        }
    }

    public void stopWifiApScan() {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "stopWifiApScan");
        // The flag is set before the timer and receiver are removed, so paths that check
        // isScanStopped treat the scan as stopped.
        scanStopped = true;
        stopScanTimer();
        unregisterScanReceiver();
    }

    private void registerScanReceiver() {
        synchronized (lock) {
            // The null check makes registration idempotent; unregisterScanReceiver resets the
            // field so a later scan can register again.
            if (scanReceiver == null) {
                QlinkAppUtil.Log.d("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "registerScanWifiApReceiver : mbStopScan[" + scanStopped + "]");
                scanReceiver = new ScanResultsReceiver(this);
                context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
        }
    }

    private void unregisterScanReceiver() {
        synchronized (lock) {
            if (scanReceiver != null) {
                QlinkAppUtil.Log.d("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "unRegisterScanWifiApReceiver : mbStopScan[" + scanStopped + "]");
                // The same context that registered the receiver must unregister it, which holds
                // because both use the context field.
                context.unregisterReceiver(scanReceiver);
                scanReceiver = null;
            }
        }
    }

    private synchronized void startScanTimer(long intervalMs) {
        if (scanTimer != null) {
            QlinkAppUtil.Log.e("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "startScanTimer, but mScanTimer is not null");
        }
        // Checked here as well so that a stop that has already happened prevents a new repeating
        // timer from being scheduled.
        if (!scanStopped) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " startScanTimer. interval:" + intervalMs);
            scanTimer = new Timer();
            // The first run waits one interval, because startWifiApScan has already triggered a
            // scan through getScanMode.
            scanTimer.schedule(new ActiveScanTimerTask(this), intervalMs, intervalMs);
        }
    }

    private synchronized void stopScanTimer() {
        if (scanTimer != null) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "stopScanTimer");
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    private void reportScanResults() {
        List<ScanResult> scanResults = null;
        // Results that arrive after stopWifiApScan are dropped and only logged.
        if (scanStopped) {
            QlinkAppUtil.Log.w("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "getScanResults but had stoped");
        } else {
            try {
                // Any Throwable from getScanResults is swallowed; scanResults then stays null and
                // nothing is delivered.
                scanResults = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
            } catch (Throwable e) {
            }
            if (scanResults != null) {
                listener.onScanResults(scanResults);
            }
        }
    }

    public void removeSavedNetwork(String ssid) {
        // A null or empty SSID is a no-op; otherwise only the first saved network that matches is
        // removed, because of the break.
        if (!(ssid == null || ssid.length() == 0)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> workConfigList = wifiManager.getConfiguredNetworks();
            if (workConfigList != null) {
                for (WifiConfiguration wifiConfiguration : workConfigList) {
                    if (QlinkNetworkUtil.isSameSsid(ssid, wifiConfiguration.SSID)) {
                        wifiManager.removeNetwork(wifiConfiguration.networkId);
                        break;
                    }
                }
            }
        }
    }

    public boolean startConnect(String ssid, String psk, int timeoutSeconds) {
        this.ssid = ssid;
        this.psk = psk;
        this.connectTimeoutSeconds = timeoutSeconds;

        // The listener's onConnected is called with the target SSID before any connection step
        // runs.
        if (listener != null) {
            listener.onConnected(this.ssid);
        }

        // If the target is already joined, isAlreadyConnected has already torn down and reported,
        // and the method just returns true.
        if (!isAlreadyConnected()) {
            // The connect timer is cleared first because startConnectTimeout does nothing while a
            // timer exists, so connectCurrent would otherwise keep the old deadline.
            stopConnectTimeout();
            registerNetworkChangedReceiver();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "wifi is enable. start connect ssid:" + this.ssid);
                setConnState(STATE_CONNECTING);
                connectCurrent();
            } else {
                QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "wifi is not enable. first enable wifi" + this.ssid);
                try {
                    wifiManager.setWifiEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In the ENABLING state, onWifiEnable (reached through handleWifiEnabled) starts
                // the connect once Wi-Fi is up, and a 5 s timer covers the case where it never
                // comes up.
                setConnState(STATE_ENABLING);
                startWifiEnableTimeout();
            }
        }
        // Always returns true; failures arrive later through the listener.
        return true;
    }

    public boolean connectWhenEnabled(String ssid, String psk, int timeoutSeconds) {
        // Unlike startConnect, this never turns Wi-Fi on; with Wi-Fi off it leaves the stored
        // target unchanged and returns false.
        boolean bRet = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            this.ssid = ssid;
            this.psk = psk;
            this.connectTimeoutSeconds = timeoutSeconds;
            if (isAlreadyConnected()) {
                bRet = true;
            } else {
                bRet = enableNetwork(ssid, psk);
                if (bRet) {
                    if (listener != null) {
                        listener.onConnected(this.ssid);
                    }
                    setConnState(STATE_CONNECTING);
                    registerNetworkChangedReceiver();
                    // Stop-then-start replaces any running connect deadline with a fresh one of
                    // timeoutSeconds.
                    stopConnectTimeout();
                    startConnectTimeout(this.connectTimeoutSeconds);
                }
            }
        } else {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "wifi is not enable. first enable wifi" + this.ssid);
        }
        return bRet;
    }

    private void registerNetworkChangedReceiver() {
        // A second registration attempt is skipped with a warning, so repeated connect calls share
        // one receiver.
        if (networkChangedReceiver != null) {
            QlinkAppUtil.Log.w("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "networkChangedReceiver has registered");
            return;
        }
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Wi-Fi on/off changes are included so that the receiver can resume an attempt that began
        // in the ENABLING state.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkChangedReceiver = new NetworkChangedReceiver(this);
        context.registerReceiver(networkChangedReceiver, filter);
    }

    /**
     * Takes the context as a parameter; stopConnection passes the same context field that was used
     * to register.
     */
    private void unregisterNetworkChangedReceiver(Context context) {
        if (networkChangedReceiver != null) {
            context.unregisterReceiver(networkChangedReceiver);
            networkChangedReceiver = null;
        }
    }

    private void onWifiEnable() {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "WifiSupplicant-onWifiEnable. ssid:" + ssid);
        stopWifiEnableTimeout();
        // A connect starts only from IDLE or ENABLING; a duplicate enable broadcast during
        // CONNECTING or after CONNECTED does nothing.
        if (STATE_CONNECTED != connState && STATE_CONNECTING != connState) {
            setConnState(STATE_CONNECTING);
            connectCurrent();
        }
    }

    private synchronized void startWifiEnableTimeout() {
        if (enableTimeoutTimer == null) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " startWifiEnableTimeoutTimer");
            enableTimeoutTimer = new Timer();
            // A one-shot 5000 ms deadline; onWifiEnable and stopConnection cancel it before it
            // fires.
            enableTimeoutTimer.schedule(new WifiEnableTimeoutTask(this), 5000L);
        }
    }

    private synchronized void stopWifiEnableTimeout() {
        if (enableTimeoutTimer != null) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " stopWifiEnableTimeoutTimer");
            enableTimeoutTimer.cancel();
            enableTimeoutTimer = null;
        }
    }

    private boolean enableNetwork(String ssid, String psk) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // WifiConfiguration expects a plain SSID wrapped in double quotes, for example "home"
        // written as "\"home\"".
        wifiConfig.SSID = "\"" + ssid + "\"";
        // A passphrase shorter than 8 characters, such as "1234567", makes the network open
        // (KeyMgmt.NONE); "12345678" or longer selects WPA-PSK, whose passphrases are at least 8
        // characters.
        if (psk == null || psk.length() < 8) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.preSharedKey = "\"" + psk + "\"";
        }
        try {
            // noInternetAccessExpected is not public API, so it is set through reflection; if the
            // field is missing or not writable, the error is logged and the connect goes on
            // without it.
            Field field = wifiConfig.getClass().getDeclaredField("noInternetAccessExpected");
            field.setAccessible(true);
            field.set(wifiConfig, true);
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. set noInternetAccessExpected success 1");
        } catch (Exception e2) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. set noInternetAccessExpected failed 1 " + e2.toString());
            e2.printStackTrace();
        }
        int netId = -1;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> workConfigList = wifiManager.getConfiguredNetworks();
        if (workConfigList != null) {
            for (WifiConfiguration wifiConfiguration : workConfigList) {
                // The quoted SSID is compared with each saved entry; with no break, the last
                // matching entry's networkId wins.
                if (QlinkNetworkUtil.isSameSsid(wifiConfig.SSID, wifiConfiguration.SSID)) {
                    netId = wifiConfiguration.networkId;
                    try {
                        Field field = wifiConfiguration.getClass().getDeclaredField("noInternetAccessExpected");
                        field.setAccessible(true);
                        field.set(wifiConfiguration, true);
                        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. set noInternetAccessExpected success");
                    } catch (Exception e) {
                        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. set noInternetAccessExpected failed 2 " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }

        if (-1 == netId) {
            // A new network is added only when no saved entry matched, so repeated connects to the
            // same SSID reuse its saved id.
            netId = wifiManager.addNetwork(wifiConfig);
        }
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. netId[" + netId + "]. ssid:" + ssid);
        boolean r = false;
        // enableNetwork with true also disables other saved networks so the device tries only this
        // one; saveConfiguration's result is only logged and does not affect the return value.
        if (wifiManager.enableNetwork(netId, true)) {
            boolean saveConfigRet = wifiManager.saveConfiguration();
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. connecting it.... ssid:" + ssid + " saveConfigRet:" + saveConfigRet + " wcgID:" + netId);
            r = true;
        } else {
            QlinkAppUtil.Log.e("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "enableNetwork. connect failed. ssid:" + ssid);
            r = false;
        }
        return r;
    }

    private boolean connectCurrent() {
        boolean ret = false;
        // Uses the stored target fields, so startConnect or connectWhenEnabled must have set ssid
        // and psk first.
        if (enableNetwork(this.ssid, this.psk)) {
            ret = true;
            startConnectTimeout(connectTimeoutSeconds);
        } else {
            // stopConnection runs before the listener is told, so by the time the listener sees
            // the failure, the receivers, timers and stored target are already cleared.
            stopConnection();
            if (listener != null) {
                listener.onConnectFailed(10);
            }
            ret = false;
        }
        return ret;
    }

    private synchronized void startConnectTimeout(int timeoutSeconds) {
        if (connectTimeoutTimer == null) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " startConnectTimeoutTimer");
            connectTimeoutTimer = new Timer();
            // Delay is timeoutSeconds * 1000 in int arithmetic; a negative or overflowing product
            // makes Timer.schedule throw IllegalArgumentException, so the timeout must be between
            // 0 and about 2147483 seconds.
            connectTimeoutTimer.schedule(new ConnectTimeoutTask(this), timeoutSeconds * 1000);
        }
    }

    private synchronized void stopConnectTimeout() {
        if (connectTimeoutTimer != null) {
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " stopConnectTimeoutTimer");
            connectTimeoutTimer.cancel();
            connectTimeoutTimer = null;
        }
    }

    private boolean isAlreadyConnected() {
        boolean ret = false;
        // A network id of -1 from getConnectionInfo means no network is joined, so this is false
        // when the device is not connected.
        if (isWifiConnected()) {
            String connSsid = getConnectedSsid();
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "checkWifiConnected. wifi is connected ssid:" + connSsid);
            // getSSID usually returns the name in quotes, while ssid may be unquoted; isSameSsid
            // does the comparison.
            if (QlinkNetworkUtil.isSameSsid(ssid, connSsid)) {
                ret = true;
                // stopConnection resets the state to IDLE and clears ssid, so CONNECTED has to be
                // set after it or it would be overwritten.
                stopConnection();
                setConnState(STATE_CONNECTED);
                DhcpInfo dhcpInfo = getDhcpInfo2();
                // The listener receives 0 when no DhcpInfo is available.
                int gatewayAddress = 0;
                if (dhcpInfo != null) {
                    gatewayAddress = dhcpInfo.gateway;
                }
                if (listener != null) {
                    listener.onStateChanged(gatewayAddress);
                }
            }
        }
        return ret;
    }

    private void stopRetryGetIpTimer() {
        if (retryIpTimer != null) {
            // Not synchronized, unlike the other timer stop methods.
            QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, " stopConectedReTryGetIPTimer");
            retryIpTimer.cancel();
            retryIpTimer = null;
        }
    }

    public int getGateway() {
        DhcpInfo dhcpInfo = getDhcpInfo2();
        // Returns the gateway in DhcpInfo's int form, or 0 when no DhcpInfo is available.
        return dhcpInfo != null ? dhcpInfo.gateway : 0;
    }

    public void stopConnection() {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "WifiSupplicant stop ssid:" + ssid);
        unregisterNetworkChangedReceiver(context);
        stopWifiEnableTimeout();
        stopConnectTimeout();
        stopRetryGetIpTimer();
        setConnState(STATE_IDLE);
        // Clearing the target means isAlreadyConnected and connectCurrent need a new start call
        // before they are useful again.
        ssid = null;
        psk = null;
        connectTimeoutSeconds = 0;
        activeScan = false;
        // Done last, so tasks posted during the attempt, including the scan report task, are
        // withdrawn from the engine.
        runPendingTasks();
    }

    public static boolean isWifiEnabled2() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        // Throws a NullPointerException if no WifiManager is available, because the result is not
        // null-checked.
        return wifiManager.isWifiEnabled();
    }

    public static void setWifiEnabled(boolean enabled) {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiManager.setWifiEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether this phone's Wi-Fi hotspot is up, so that nearby phones can join it. */
    public static boolean isWifiApAvailable() {
        // A new helper is built with a null second argument on every call.
        return new QlinkWifiAP(BaseApplication.getContext(), null).isWifiApEnabled();
    }

    public static boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Reads the live connection info each time, so results can change between calls such as
        // isWifiConnected and getConnectedSsid.
        return wifiInfo != null && -1 != wifiInfo.getNetworkId();
    }

    public static String getConnectedSsid() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns null only when getConnectionInfo returns null; otherwise it returns the
        // platform's SSID string as it is.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public static DhcpInfo getDhcpInfo2() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getDhcpInfo();
    }

    private void setConnState(int connState) {
        QlinkAppUtil.Log.i("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL, "setConnSate mConnState:" + this.connState + "->" + connState);
        this.connState = connState;
    }

    /**
     * Tasks that have been handed to the engine and are not yet known to be finished; guarded by
     * this object's monitor.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    private boolean postTask(Runnable task) {
        boolean result = false;
        // A null task is ignored and false is returned without touching the list.
        if (task != null) {
            synchronized (this) {
                // The task is recorded before posting so that a stopConnection racing with the
                // post can still find and remove it.
                pendingTasks.add(task);
            }
            // The result of postToEngine is returned, but the task stays in the list even when
            // posting fails.
            result = QlinkLogicEngine.postToEngine(task);
        }
        return result;
    }

    private void runPendingTasks() {
        // A snapshot is taken under the lock and the engine calls run outside it, so a task that
        // calls finishTask during removal does not deadlock.
        ArrayList<Runnable> tasks = new ArrayList<Runnable>();
        synchronized (this) {
            if (pendingTasks.size() > 0) {
                tasks.addAll(pendingTasks);
                pendingTasks.clear();
            }
        }
        for (Runnable task : tasks) {
            QlinkLogicEngine.removeFromEngine(task);
        }
    }

    private void removePendingTask(Runnable task) {
        if (task != null) {
            synchronized (this) {
                // Removes the first equal entry; a task posted twice needs two removals.
                pendingTasks.remove(task);
            }
        }
    }
}
