/*
 * Manages the device's Wi-Fi role for Qlink: it either scans for nearby hotspots, joins a named
 * hotspot as a client through QlinkWifiSupplicant, or hosts its own hotspot through QlinkWifiAP.
 * It keeps at most one supplicant and one AP in fields, and every entry point first tears down a
 * leftover one through stop(). Wi-Fi and AP callbacks come back into this object and are forwarded
 * to the QlinkLogicProcessor. The processor gets scan results as a map keyed by parsed uin, or
 * connect and disconnect codes. A non-null focusSsid switches onScanned from discovering peers to
 * searching for that one SSID.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;

import com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.WifiApCallback;
import unnamed.QlinkNetworkStatusListener;

public class QlinkNetworkMgr implements WifiApCallback, QlinkNetworkStatusListener{

    /**
     * Static accessor for the current supplicant; returns null when no scan or connection is
     * active.
     */
    public static QlinkWifiSupplicant getWifiSupplicant(QlinkNetworkMgr mgr) {
        return mgr.wifiSupplicant;
    }

    /**
     * One-shot timer started while searching for focusSsid; synchronized start and cancel keep at
     * most one timer alive.
     */
    private Timer scanFocusApTimer;

    private QlinkWifiSupplicant wifiSupplicant;
    private QlinkWifiAP wifiAp;

    /**
     * SSID being searched for; null means onScanned reports every matching peer hotspot instead.
     */
    private String focusSsid;
    /**
     * SSID joined by connectHotspot; stop() and connectHotspot remove this network from the
     * supplicant.
     */
    private String hotspotSsid;
    /**
     * Only used when onScanned passes it to PrivacyInfoUtil.record.
     */
    private String password;

    private QlinkLogicProcessor logicProcessor;

    /**
     * Created lazily by getPrivacyInfoUtil; read it only through that method.
     */
    private PrivacyInfoUtil privacyInfoUtil;

    public QlinkNetworkMgr(QlinkLogicProcessor processor) {
        logicProcessor = processor;
    }

    public void scanUserByHotspot() {
        if (wifiSupplicant != null) {
            QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                    "scanUserByHotspot: but mQlinkWifiSupplicant is not null, did not close last?");
            // stop() also clears focusSsid, so the scan that follows runs in peer-discovery mode
            // in onScanned.
            stop();
        }
        QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "scanUserByHotspot : FocusSsid:" + focusSsid);
        wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        wifiSupplicant.startScan();
    }

    public void connectHotspotDirectly(String ssid) {
        if (wifiSupplicant != null) {
            QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                    "connectHotspotDirectly: but mQlinkWifiSupplicant is not null, did not close last?");
            stop();
        }

        QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
                "connectHotspotDirectly : beforeFocusSsid:" + focusSsid
                + " FocusSsid:" + ssid);
        // Previous state is already torn down at this point, so an empty SSID leaves nothing
        // running and reports -103.
        if (ssid == null || ssid.length() == 0) {
            // empty ssid
            logicProcessor.onDisconnectStatus(-103);
            return;
        }

        focusSsid = ssid;
        wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        wifiSupplicant.startScan();
        // If the network is already configured the connect starts at once and scanning stops;
        // otherwise scanning goes on, onScanned waits for the SSID, and a 30 second timer runs.
        if(wifiSupplicant.connectIfConfigured(ssid, null, QlinkLogicEngine.HOTSPOT_SECURITY)) {
            wifiSupplicant.stopScan();
        }else{
            startScanFocusApTimer();
        }
    }


    private PrivacyInfoUtil getPrivacyInfoUtil(){
        if(privacyInfoUtil == null){
            privacyInfoUtil = new PrivacyInfoUtil();
        }
        return privacyInfoUtil;
    }

    /**
     * Passes bssid as the first argument of create; the hotspot result arrives later in
     * onApCreateResult.
     */
    public void createHotspot(String bssid) {
        if (wifiAp != null) {
            QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                    "createHotspot: but mQlinkWifiAP is not null, did not close last?");
            stop();
        }

        wifiAp = new QlinkWifiAP(BaseApplication.getContext(), this);
        wifiAp.create(bssid, null);
    }

    /**
     * Replaces any current supplicant and AP with a fresh supplicant connecting to ssid; scanning
     * is started only when rescan is false.
     */
    public void connectHotspot(String ssid, boolean rescan) {
        if (wifiSupplicant != null) {
            wifiSupplicant.stopScan();
            wifiSupplicant.release();

            boolean isWifiConnected = QlinkWifiSupplicant.isWifiConnected();
            String curConnSsid = QlinkWifiSupplicant.getConnectedSsid();
            // getDhcpInfo is checked for null before reading gateway, and a missing value logs as
            // 0; the gateway is used only in the log line.
            int gw = (QlinkWifiSupplicant.getDhcpInfo() == null) ? 0 : QlinkWifiSupplicant.getDhcpInfo().gateway;
            QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "connectHotspot ssid:" + ssid + " and have wifisupplicant and ssid:" + hotspotSsid
                    + " isCurConned:" + isWifiConnected + " curConnSSid:" + curConnSsid
                    + " gateway:" + QlinkNetworkUtil.intToIp(gw));

            // The saved hotspot network is kept only when Wi-Fi is connected, the requested SSID
            // matches the current one, and the current one matches hotspotSsid, all per
            // isSameSsid; in every other case it is removed.
            if (!(isWifiConnected && QlinkNetworkUtil.isSameSsid(ssid, curConnSsid) 
                    && QlinkNetworkUtil.isSameSsid(curConnSsid, hotspotSsid))) {
                QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
                        "connectHotspot removessid:" + hotspotSsid);
                wifiSupplicant.removeNetwork(hotspotSsid);
            }

            wifiSupplicant = null;
        }

        if (wifiAp != null) {
            wifiAp.close();
            wifiAp = null;
        }
        focusSsid = null;
        cancelScanFocusApTimer();

        if (ssid == null || ssid.length() == 0) {
            // empty ssid
            logicProcessor.onDisconnectStatus(-103);
            return;
        }

        wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        // Saved before connecting so that a later stop() or connectHotspot knows which network to
        // remove.
        hotspotSsid = ssid;

        wifiSupplicant.connect(ssid, null, QlinkLogicEngine.HOTSPOT_SECURITY);
        if (!rescan) {
            wifiSupplicant.startScan();
        }
    }

    /**
     * Returns 0 when no supplicant exists; otherwise whatever the supplicant reports.
     */
    public int getWifiSupplicantState() {
        return (wifiSupplicant != null) ? wifiSupplicant.getState() : 0;
    }

    /**
     * Full teardown: stops scanning, removes the joined hotspot network, closes the AP, and
     * cancels the search timer.
     */
    public void stop() {
        QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "stop");
        if (wifiSupplicant != null) {
            wifiSupplicant.stopScan();
            wifiSupplicant.release();
            wifiSupplicant.removeNetwork(hotspotSsid);
            wifiSupplicant = null;
        }

        if (wifiAp != null) {
            wifiAp.close();
            wifiAp = null;
        }

        focusSsid = null;
        cancelScanFocusApTimer();
    }

    /**
     * Unlike stop(), leaves the hotspot network configured and drops the AP reference without
     * calling close().
     */
    public void weakStop() {
        QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "weakStop");
        if (wifiSupplicant != null) {
            wifiSupplicant.stopScan();
            wifiSupplicant.release();
            wifiSupplicant = null;
        }

        if (wifiAp != null) {
            wifiAp = null;
        }

        focusSsid = null;

        cancelScanFocusApTimer();
    }

    /**
     * Whether mobile data is enabled.
     */
    public static boolean isMobileDataEnabled(Context context) {

        // getMobileDataEnabled is called through reflection; any exception, including a null
        // result failing to unbox, gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isMobileDataEnabled = false;

        try {
            Method m = cm.getClass().getMethod("getMobileDataEnabled");
            m.setAccessible(true);
            isMobileDataEnabled = (Boolean) m.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            isMobileDataEnabled = false;
        }

        return isMobileDataEnabled;
    }

    /**
     * Switches mobile data through ConnectivityManager.setMobileDataEnabled.
     * @return <code>true</code> if the call went through
     */
    private static boolean setMobileDataByConnectivity(Context context, boolean enabled) {

        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = true;

        try {
            Method m = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(cm, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Switches mobile data through the ConnectivityManager's internal service.
     * @return <code>true</code> if the call went through
     */
    private static boolean setMobileDataByService(Context context, boolean enabled) {

        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = true;

        Field iConnectivityManagerField = null;

        try {
            // Reads the ConnectivityManager's private mService field and calls
            // setMobileDataEnabled on that object directly.
            iConnectivityManagerField = cm.getClass().getDeclaredField("mService");

            if (null == iConnectivityManagerField) {
                return false;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        }

        iConnectivityManagerField.setAccessible(true);

        Object iConnectivityManager = null;

        try {
            iConnectivityManager = iConnectivityManagerField.get(cm);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        Method setMobileDataEnabledMethod = null;

        try {
            setMobileDataEnabledMethod = iConnectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled",
                    boolean.class);

            if (null == setMobileDataEnabledMethod) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }

        setMobileDataEnabledMethod.setAccessible(true);

        try {
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Tries the internal service route first and falls back to the public-manager route only if
     * the first returns false.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {

        boolean result = setMobileDataByService(context, enabled);

        if (result) {
            return result;
        } else {
            return setMobileDataByConnectivity(context, enabled);
        }
    }

    @Override
    public void onScanned(List<ScanResult> list) {
        // Search mode: looks for focusSsid in this scan result list and returns without reporting
        // any peers.
        if (focusSsid != null) {
            boolean hasFocus = false;
            for (ScanResult item : list) {
                if (QlinkNetworkUtil.isSameSsid(focusSsid, item.SSID)) {
                    hasFocus = true;
                    break;
                }
            }

            // Once found, the timer is cancelled and scanning stops before connecting, so later
            // scan callbacks do not repeat the connect.
            if (hasFocus) {
                cancelScanFocusApTimer();
                if (wifiSupplicant != null) {
                    wifiSupplicant.stopScan();
                    wifiSupplicant.connect(focusSsid, null, QlinkLogicEngine.HOTSPOT_SECURITY);
                } else {
                    QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                            "----onScanned:  had stop has=" + hasFocus);
                }
            } else {
                if (wifiSupplicant != null) {
                    // Not in range yet, but a configured entry lets the connect start anyway;
                    // otherwise the timer keeps running while scans continue.
                    if (wifiSupplicant.connectIfConfigured(focusSsid, null, QlinkLogicEngine.HOTSPOT_SECURITY)) {
                        wifiSupplicant.stopScan();
                        cancelScanFocusApTimer();
                    }
                } else {
                    QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                            "----onScanned:  had stop has=" + hasFocus);
                }
            }
            return;
        }

        Map<Long, String> qlinkWifiInfo = new HashMap<Long, String>();
        getPrivacyInfoUtil().record(password);
        // Discovery mode: keeps SSIDs that start with "QQ_" and are longer than 6 characters, and
        // parses the text from index 6 on. For example, "QQ_abc12345" gives parseUin("12345"). A
        // uin of 0 is skipped, and a repeated uin keeps the last SSID seen.
        for (ScanResult item : list) {
            if (item != null &&
                item.SSID != null &&
                item.SSID.startsWith("QQ_") &&
                item.SSID.length() > 6) {
                long uin = QlinkUtil.parseUin(item.SSID.substring(6, item.SSID.length()));
                if (0 != uin) {
                    qlinkWifiInfo.put(uin, item.SSID);
                }
            }

        }

        // Called even when no hotspot matched, so the processor may get an empty map.
        logicProcessor.onQlinkWifiScanned(qlinkWifiInfo);
    }

    @Override
    public void onSsidChanged(String ssid) {
    }


    @Override
    public void onConnectStatus(int status) {
        logicProcessor.onConnectStatus(status);
    }

    @Override
    public void onDisconnectStatus(int status) {
        logicProcessor.onDisconnectStatus(status);
    }

    @Override
    public void onApCreateResult(boolean result, String ssid, int error_code) {
        // close gprs
        if (result && isMobileDataEnabled(BaseApplication.getContext())) {
            boolean ret = setMobileDataEnabled(BaseApplication.getContext(), false);
            logicProcessor.onMobileDataClosed(ret);
        }

        logicProcessor.onApCreateResult(result, ssid, error_code);
    }

    @Override
    public void onApClosed(String ssid, int error_code) {
        logicProcessor.onApClosed(ssid, error_code);
    }

    public void setPassword(String pwd) {
        password = pwd;
    }

    /**
     * Does nothing if a timer already exists; it schedules NetworkCheckTask once, after 30000 ms.
     */
    protected synchronized void startScanFocusApTimer() {
        if (scanFocusApTimer != null) {
            QlinkAppUtil.Log.e("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "setScanFocusApTimer, but ScanFocusApTimer is not null");
            return;
        }

        QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, " setScanFocusApTimer");

        scanFocusApTimer = new Timer();
        scanFocusApTimer.schedule(new NetworkCheckTask(this), 30000L);
    }

    public synchronized void cancelScanFocusApTimer() {
        if (scanFocusApTimer != null) {
            QlinkAppUtil.Log.i("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "cancelScanFocusApTimer");
            // Setting the field to null after cancel lets startScanFocusApTimer create a new timer
            // later.
            scanFocusApTimer.cancel();
            scanFocusApTimer = null;
        }
    }
}
