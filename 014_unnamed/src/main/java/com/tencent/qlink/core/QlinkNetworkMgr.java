/*
 * Manages the Wi-Fi side of a nearby transfer: it scans for peers' hotspots, creates a local
 * hotspot and joins a peer's hotspot, and it forwards supplicant and access-point callbacks to the
 * logic processor. It holds at most one QlinkWifiSupplicant and one QlinkWifiAP at a time.
 * Starting a scan or a hotspot while one already exists first calls release, which tears down
 * both. Scan results become a uin-to-SSID map by decoding each SSID, and connection success or
 * failure codes pass straight through. After a local hotspot is created, mobile data is switched
 * off through reflective calls on ConnectivityManager.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApStateListener;
import unnamed.SupplicantListener;

public class QlinkNetworkMgr implements ApStateListener, SupplicantListener {
    private static final String TAG = "QlinkNetworkMgr";
    private QlinkLogicProcessor logicProcessor;
    private QlinkWifiSupplicant wifiSupplicant;
    private QlinkWifiAP wifiAp;
    /**
     * SSID given to the last connectHotspot; release and the next connectHotspot use it to forget
     * that saved network.
     */
    private String hotspotSsid;
    /**
     * Created on first use by getPrivacyInfoUtil and reused afterwards.
     */
    private PrivacyInfoUtil privacyInfoUtil;

    public QlinkNetworkMgr(QlinkLogicProcessor _processor){
        logicProcessor = _processor;
    }

    /**
     * Replaces any existing supplicant with a fresh one and starts scanning, with results arriving
     * in onScanResults. Because release also closes a hosted AP, starting a scan ends hosting too.
     */
    public void scanUserByHotspot(){
        if(null != wifiSupplicant){
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "scanUserByHotspot: but mQlinkWifiSupplicant is not null, did not close last?");
            release();
        }
        wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        wifiSupplicant.startWifiApScan();
    }

    private PrivacyInfoUtil getPrivacyInfoUtil(){
        if(null == privacyInfoUtil){
            privacyInfoUtil = new PrivacyInfoUtil();
        }
        return privacyInfoUtil;
    }

    /**
     * Hashes the logic processor's own uin; onScanResults uses ssidToUin on the same utility class
     * to read uins back out of SSIDs.
     */
    public String getHashedUin(){
        long localUin = logicProcessor.getSelfUin();
        return getPrivacyInfoUtil().uinToHash(localUin);
    }

    /**
     * Builds the name from a fixed prefix, then the first three characters of the hashed uin and
     * an underscore when a hash exists, then the device model. For example, hash "a1b2c3" on model
     * "X100" gives the prefix plus "a1b_X100", and a null hash gives the prefix plus "X100".
     */
    public String getHotspotName(){
        String hashedUin = getHashedUin();
        String ssid = "QQ_";
        if(null != hashedUin){
            ssid += hashedUin.substring(0, 3) + "_";
        }
        ssid += Build.MODEL;
        return ssid;
    }

    /**
     * Hosts a hotspot for the given address after tearing down any previous supplicant or AP; the
     * outcome arrives in onApCreateResult.
     */
    public void createHotspot(String ipv4){
        if(null != wifiAp){
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "createHotspot: but mQlinkWifiAP is not null, did not close last?");
            release();
        }
        wifiAp = new QlinkWifiAP(BaseApplication.getContext(), this);
        wifiAp.createWifiAp(ipv4, null);
    }

    /**
     * Joins the given SSID with a new supplicant. An existing supplicant is stopped first. The
     * previously joined hotspotSsid is forgotten unless the device is connected to a network that
     * matches both the requested SSID and hotspotSsid, so reconnecting to the same hotspot keeps
     * its saved network. Any hosted AP is closed before joining.
     */
    public void connectHotspot(String ssid, boolean noScan){
        if( null != wifiSupplicant ){
            wifiSupplicant.stopWifiApScan();
            wifiSupplicant.stop();
            boolean isCurConned = QlinkWifiSupplicant.isWifiConnected();
            String curConnSSid = QlinkWifiSupplicant.getConnectedSsid();
            // Used only for the log line; it stays 0 when no DHCP info is available.
            int gateway = 0;
            if(QlinkWifiSupplicant.getDhcpInfo2() != null){
                gateway = QlinkWifiSupplicant.getDhcpInfo2().gateway;
            }
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "connectHotspot ssid:" + ssid + " and have wifisupplicant and ssid:" + hotspotSsid
                +" isCurConned:" + isCurConned
                    + " curConnSSid:" + curConnSSid + " gateway:" + QlinkNetworkUtil.ipToString(gateway));
            // Example: connected to "A" with hotspotSsid "A" and request "A" keeps the network,
            // while request "B" forgets "A".
            if(! isCurConned || ! QlinkNetworkUtil.isSameSsid(ssid, curConnSSid) || ! QlinkNetworkUtil.isSameSsid(curConnSSid, hotspotSsid)){
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "connectHotspot removessid:" + hotspotSsid);
                wifiSupplicant.forgetNetwork(hotspotSsid);
            }
            wifiSupplicant = null;
        }

        if( null != wifiAp ){
            wifiAp.closeWifiAp();
            wifiAp = null;
        }

        wifiSupplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        // Recorded before connecting so that a later release or connectHotspot knows which network
        // to forget.
        hotspotSsid = ssid;
        // QlinkLogicEngine.maxSessionCount is passed as the supplicant's third connect argument.
        wifiSupplicant.connect(ssid, null, QlinkLogicEngine.maxSessionCount);
        // connect in QlinkNormalSendProcessor passes true here, and the pre-connect path passes
        // false so scanning for peers goes on.
        if( ! noScan ){
            wifiSupplicant.startWifiApScan();
        }
    }

    /**
     * Returns the current supplicant's gateway, or 0 when no supplicant exists.
     */
    public int getSupplicantState(){
        if(null != wifiSupplicant){
            return wifiSupplicant.getGateway();
        }
        return 0;
    }

    /**
     * Stops scanning, disconnects and forgets the joined hotspot network, then closes any hosted
     * AP. Each handle is set to null, so a second call does nothing.
     */
    public void release(){
        if(null != wifiSupplicant){
            wifiSupplicant.stopWifiApScan();
            wifiSupplicant.stop();
            wifiSupplicant.forgetNetwork(hotspotSsid);
            wifiSupplicant = null;
        }

        if(null != wifiAp){
            wifiAp.closeWifiAp();
            wifiAp = null;
        }
    }

    /**
     * Reads the mobile-data setting by reflectively calling getMobileDataEnabled on the
     * ConnectivityManager. Any exception, including the method not existing on the running
     * platform, is logged and reported as disabled.
     */
    public static boolean isMobileDataEnabled(Context context){

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            Class cmClass = cm.getClass();
            Method method = cmClass.getMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    /**
     * Fallback path: calls setMobileDataEnabled(boolean) on the ConnectivityManager itself and
     * returns true only when the call completes without throwing.
     */
    private static boolean setMobileData(Context context, boolean enabled) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = cm.getClass();
            Method method = cmClass.getMethod("setMobileDataEnabled", Boolean.TYPE);
            method.setAccessible(true); // Make the method callable
            method.invoke(cm, enabled);
            return true;
        } catch (Exception e) {
            // Some problem accessible private API
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the manager's private mService field and calls setMobileDataEnabled(boolean) on that
     * service object directly. Each reflective step that throws a caught exception returns false.
     */
    private static boolean setMobileDataViaService(Context context, boolean enabled) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass = null;
        Field iConnectivityManagerField = null;
        Object iConnectivityManager = null;
        Class iConnectivityManagerClass = null;
        Method setMobileDataEnabledMethod = null;
        try {
            cmClass = cm.getClass();
            iConnectivityManagerField = cmClass.getDeclaredField("mService");
            if (iConnectivityManagerField == null) {
                return false;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        }
        iConnectivityManagerField.setAccessible(true);
        try {
            iConnectivityManager = iConnectivityManagerField.get(cm);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            return false;
        }catch (IllegalAccessException e){
            e.printStackTrace();
            return false;
        }
        try {
            iConnectivityManagerClass = iConnectivityManager.getClass();
            setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            if (setMobileDataEnabledMethod == null) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
        setMobileDataEnabledMethod.setAccessible(true);
        try {
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            return false;
        }catch (IllegalAccessException e){
            e.printStackTrace();
            return false;
        }catch (InvocationTargetException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Tries the service-level call first and falls back to the ConnectivityManager method only
     * when that reports failure, so the result is true if either path succeeds.
     */
    public static boolean switchMobileData(Context context, boolean enabled){
        if (!setMobileDataViaService(context, enabled)) {
            return setMobileData(context, enabled);
        } else {
            return true;
        }
    }

    @Override
    public void onScanResults(List results) {
        Map<Long, String > users = new HashMap<Long, String>();
        for(ScanResult res: (List<ScanResult>) results){
            long uin = new PrivacyInfoUtil().ssidToUin(res.SSID);
            if (0L != uin) {
                users.put(uin, res.SSID);
            }
        }
        logicProcessor.onUserScanned(users);
    }

    @Override
    public void onSsidChanged(String ssid) {

    }

    @Override
    public void onStateChanged(int code) {
        logicProcessor.onConnectSuccess(code);
    }

    @Override
    public void onErrorCode(int code) {
        // Supplicant error codes go straight to the logic processor as a connect failure.
        logicProcessor.onConnectFailed(code);
    }

    @Override
    public void onApCreateResult(boolean succ, String ssid, int errcode) {
        // 热点创建成功时关闭移动数据
        if(succ && isMobileDataEnabled(BaseApplication.getContext())){
            boolean wifiStateChanged = switchMobileData(BaseApplication.getContext(), false);
            logicProcessor.notifyWifiStateChanged(wifiStateChanged);
        }
        logicProcessor.notifyConnectResult(succ, ssid, errcode);
    }

    @Override
    public void onApClosed(String ssid, int errcode) {
        logicProcessor.notifyApClosed(ssid, errcode);
    }
}
