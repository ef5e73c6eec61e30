/*
 * Drives the phone's Wi-Fi radio to find and join one access point by SSID, and reports the
 * outcome through a SupplicantListener. Scanning and connecting each run as a small loop of
 * broadcast receivers and java.util.Timer tasks. Those objects are constructed with this instance
 * and can call back in through the public static access methods. A connect either starts at once
 * or first turns Wi-Fi on and waits up to five seconds. It then reuses or adds a saved network,
 * enables it and arms a timeout, and success counts only when the connected SSID matches the
 * target. stop() tears down the connect-side receiver and timers and returns the state to idle.
 */
package com.tencent.qlink.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;
import java.util.Timer;

import unnamed.ConnectTimeoutTask;
import unnamed.ScanResultReceiver;
import unnamed.ScanStopTask;
import unnamed.SupplicantListener;
import unnamed.WifiEnableTimeoutTask;
import unnamed.WifiStateReceiver;

/**
 * Qlink用来Wifi相关的工具类.
 * 1.开启wifi并连接指定WIFI的接口
 * 2.断开wifi连接
 * 3.如果wifi 超时去连,返回连接超时的错误码
 *  这里的ssid都是没有引号的。
 */
public class QlinkWifiSupplicant {

    private static final String TAG = "QlinkWifiSupplicant";
    
    private Context context;
    
    private SupplicantListener listener;
    
    /**
     * Values of connState: connect() sets ENABLING_WIFI or CONNECTING, checkWifiConnected() sets
     * CONNECTED, and stop() puts any of them back to IDLE.
     */
    private final int STATE_IDLE = 0;        // 未连接
    private final int STATE_ENABLING_WIFI = 1;    // 手机wifi在打开的过程中
    private final int STATE_CONNECTING = 2;       // 在连接结道设备途中
    private final int STATE_CONNECTED = 3;        // 已成功连接结道设备
    
    // for scan
    private boolean stopScan = true;
    /**
     * Non-null only while a ScanStopTask is pending; set back to null when cancelled so a later
     * round can start fresh.
     */
    private Timer scanTimer;
    /**
     * Null means no scan receiver is registered; register and unregister both test this field, so
     * neither acts twice.
     */
    private BroadcastReceiver scanReceiver;
    
    // data 
    private String ssid = null;
    private String password;
    /**
     * Seconds, not milliseconds; startConnectTimeoutTimer multiplies it by 1000.
     */
    private int connectTimeout = 0;
    
    // for connect
    private BroadcastReceiver networkChangedReceiver = null;
    /**
     * These timers follow the same pattern: null when idle, created by a start method that does
     * nothing if one already exists, cancelled and nulled by the matching stop method.
     */
    private Timer connectTimeoutTimer = null;       // 连接超时控制器
    private Timer wifiEnableTimeoutTimer = null;    // 打开wifi超时控制器
    private Timer retryIpTimer = null;              // 重试获取IP控制器
    
    private int connState = STATE_IDLE;
    
    
    public QlinkWifiSupplicant(Context context, SupplicantListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessors like this one expose private fields and methods to code holding an
     * instance, such as the receiver and task objects built with this.
     */
    public static Context getContext(QlinkWifiSupplicant supplicant)
    {
        return supplicant.context;
    }

    public static SupplicantListener getListener(QlinkWifiSupplicant supplicant)
    {
        return supplicant.listener;
    }

    /**
     * Returns the timer it was given, so a caller can store and use it in one expression.
     */
    public static Timer setScanTimer(QlinkWifiSupplicant supplicant, Timer timer)
    {
        supplicant.scanTimer = timer;
        return timer;
    }

    public static void accessUnregisterScanReceiver(QlinkWifiSupplicant supplicant)
    {
        supplicant.unRegisterScanWifiApReceiver();
    }

    public static boolean isStopScan(QlinkWifiSupplicant supplicant)
    {
        return supplicant.stopScan;
    }

    public static void accessStartScanTimer(QlinkWifiSupplicant supplicant)
    {
        supplicant.startScanTimer();        
    }

    public static void accessOnWifiEnable(QlinkWifiSupplicant supplicant)
    {
        supplicant.onWifiEnable();
    }

    public static void accessCheckWifiConnected(QlinkWifiSupplicant supplicant)
    {
        supplicant.checkWifiConnected();
    }

    public static void accessStartConnectInternal(QlinkWifiSupplicant supplicant)
    {
        supplicant.startConnectInternal();
    }

    /**
     * 打开Wifi Enable = true.
     */
    public static void enableWifi(String ssid){
        // Uses the application context rather than an instance context, so it can be called
        // without a QlinkWifiSupplicant.
        Log.i(TAG, Log.DEFAULT_LEVEL, "enableWifi SSID[" + ssid + "]");
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on even when ssid is null or empty; only the network selection below
        // is skipped.
        wifiManager.setWifiEnabled(true);
        // 连接后台网络执行以下操作
        if (null == ssid || ssid.length() == 0) {
            return;
        }
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (null != configList) {
            for (WifiConfiguration wifiConfiguration : configList) {
                if (QlinkNetworkUtil.isSameSsid(ssid, wifiConfiguration.SSID)) {
                    Log.i(TAG, Log.DEFAULT_LEVEL, "enableWifi networkId[" + wifiConfiguration.networkId + "]");
                    // Only the first saved configuration with a matching SSID is enabled. Passing
                    // true asks the system to disable all other saved networks so the device
                    // associates with this one.
                    wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                    break;
                }
            }
        }
    }
    
    /**
     * 关闭wifi Enable = false.
     */
    public static void disableWifi(){
        Log.i(TAG, Log.DEFAULT_LEVEL, "disableWifi");
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }
    
    /**
     * 定时扫描结道设备.
     */
    public void startWifiApScan() {
        Log.i(TAG, Log.DEFAULT_LEVEL, "startWifiApScan");
        // Clearing the flag is what allows startScanTimer to schedule follow-up work;
        // stopWifiApScan sets it back to block further rounds.
        stopScan = false;
        startWifiApScanRepeat();
    }
    /**
     * 扫描结道设备.
     */
    public void startWifiApScanRepeat(){
        Log.i(TAG, Log.DEFAULT_LEVEL, "startWifiApScanRepeat");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Scanning needs the radio on, so every round turns Wi-Fi on before requesting a scan.
        wifiManager.setWifiEnabled(true);
        // Skipped when a receiver already exists, so repeated rounds share one receiver.
        registerScanWifiApReceiver();
        wifiManager.startScan();
    }

    /**
     * 停止所有的扫描定时器.
     */
    public void stopWifiApScan() {
        Log.i(TAG, Log.DEFAULT_LEVEL, "stopWifiApScan");
        // Set before the timer is cancelled; startScanTimer checks this flag, so once it is true
        // no new scan timer is scheduled.
        stopScan = true;
        stopScanTimer();               // 停止定时器
        Log.i(TAG, Log.DEFAULT_LEVEL, "stopWifiApScan : [" + stopScan + "]" + this);
        unRegisterScanWifiApReceiver(); // 注销监听器
    }

    
    private void registerScanWifiApReceiver() {
        if (scanReceiver == null) {
            Log.d(TAG, Log.DEFAULT_LEVEL, "registerScanWifiApReceiver : mbStopScan[" + stopScan + "]");
            // 注册获取扫描到的wifi信息的监听器
            scanReceiver = new ScanResultReceiver(this);
            // The receiver is notified each time the system publishes a fresh set of scan results.
            context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    private void unRegisterScanWifiApReceiver() {
        if (scanReceiver != null) {
            Log.d(TAG, Log.DEFAULT_LEVEL, "unRegisterScanWifiApReceiver : mbStopScan[" + stopScan + "]");
            //移除监听器
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }
    
    /**
     * 启动一个扫描定定时器.
     */
    private synchronized void startScanTimer() {
        // A leftover timer is only logged here; the field is then replaced by the new timer.
        if (scanTimer != null) {
            Log.e(TAG, Log.DEFAULT_LEVEL, "startScanTimer, but mScanTimer is not null");
        }
        if (! stopScan) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " startScanTimer");
            scanTimer = new Timer();
            // One-shot task that runs once, 3000 ms after scheduling.
            scanTimer.schedule(new ScanStopTask(this), 3*1000);//3秒后执行TimeTask的run方法
        }
    }
    
    /**
     * 停止一个扫描定定时器.
     */
    private synchronized void stopScanTimer() {
        if (scanTimer != null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, "stopScanTimer");
            scanTimer.cancel();
            scanTimer = null;
        }
    }
    
    /**
     * 忘记指定的SSID的网络.
     */
    public void forgetNetwork(String ssid) {
        if (null == ssid || ssid.length() == 0) {
            return;
        }
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (null != configList) {
            for (WifiConfiguration wifiConfiguration : configList) {
                if (QlinkNetworkUtil.isSameSsid(ssid, wifiConfiguration.SSID)) {
                    // Removes only the first saved configuration whose SSID matches.
                    wifiManager.removeNetwork(wifiConfiguration.networkId);
                    break;
                }
            }
        }
    }
    
    /**
     * 开始连接指定的热点.
     */
    public boolean connect(String ssid, String password, int connectTimeout) {
        // Kept in fields because the connect is finished later from callbacks and timer tasks, not
        // within this call.
        this.ssid = ssid;
        this.password = password;
        this.connectTimeout = connectTimeout;
        if (listener != null) {
            listener.onSsidChanged(this.ssid);
        }
                
        // Cancel any timeout left from an earlier connect, because startConnectTimeoutTimer does
        // nothing while a timer is still set and this attempt needs its own.
        stopConnectTimeoutTimer();
        // 注册网络变化监听器
        registerNetworkChangedReceiver();

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi already on, connect now; otherwise turn it on and let onWifiEnable start the
        // connect once the radio is up.
        if (wifiManager.isWifiEnabled()) {
            // 如果开着wifi，直接连结道设备
            Log.i(TAG, Log.DEFAULT_LEVEL, "wifi is enable. start connect ssid:" + this.ssid);
            setConnState(STATE_CONNECTING);
            startConnectInternal();
        } else {
            Log.i(TAG, Log.DEFAULT_LEVEL, "wifi is not enable. first enable wifi" + this.ssid);
            // 尝试打开wifi
            wifiManager.setWifiEnabled(true);
            setConnState(STATE_ENABLING_WIFI);
            // Bounds the wait for the radio at 5 seconds.
            startWifiEnableTimeoutTimer();
        }
        // Always returns true; failures arrive later through the listener.
        return true;
    }
    
    private void registerNetworkChangedReceiver() {
        // Keeps a single receiver across repeated connect calls; stop() is what clears it.
        if (networkChangedReceiver != null) {
            Log.w(TAG, Log.DEFAULT_LEVEL, "networkChangedReceiver has registered");
            return;
        }

        // 注册接收网络事件监听器
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // One receiver hears both network connection changes and Wi-Fi on/off changes.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkChangedReceiver = new WifiStateReceiver(this);
        context.registerReceiver(networkChangedReceiver, filter);
    }
    
    private void unregisterNetworkChangedReceiver(Context context) {
        if (null != networkChangedReceiver) {
            context.unregisterReceiver(networkChangedReceiver);
            networkChangedReceiver = null;
        }
    }
    
    private void onWifiEnable() {
        Log.i(TAG, Log.DEFAULT_LEVEL, "WifiSupplicant-onWifiEnable. ssid:" + this.ssid);
        // The radio is up, so the enable timeout is no longer needed.
        stopWifiEnableTimeoutTimer();
        
        // 已经在连接或已连接时不再重复发起连接
        if (STATE_CONNECTED != connState && STATE_CONNECTING != connState) {
            setConnState(STATE_CONNECTING);
            startConnectInternal();
        }
    }
    
    /**
     * 打开wifi超时定时器
     */
    private synchronized void startWifiEnableTimeoutTimer() {
        if (wifiEnableTimeoutTimer == null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " startWifiEnableTimeoutTimer");
            wifiEnableTimeoutTimer = new Timer();
            wifiEnableTimeoutTimer.schedule(new WifiEnableTimeoutTask(this), 5*1000);//5秒后执行TimeTask的run方法
        }
    }
    
    /**
     *停止定时器 
     */
    private synchronized void stopWifiEnableTimeoutTimer() {
        if (wifiEnableTimeoutTimer != null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " stopWifiEnableTimeoutTimer");
            wifiEnableTimeoutTimer.cancel();
            wifiEnableTimeoutTimer = null;
        }
    }
    
    private void startConnectInternal() {
        WifiConfiguration config = new WifiConfiguration();
        //AP的SSID和密码设置及权限设置
        config.SSID = "\"" + this.ssid + "\"";
        // A password that is null or shorter than 8 characters configures an open network:
        // "1234567" gives KeyMgmt.NONE, while "12345678" gives WPA_PSK with the quoted password as
        // the pre-shared key.
        if (this.password == null || this.password.length() < 8) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + this.password + "\"";
        }

        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        //启动连接新的the device网络
        int netId = -1;
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (null != configList) {
            for (WifiConfiguration wifiConfiguration : configList) {
                // Compares the quoted SSID against each saved entry. With no break, the last
                // matching saved entry's id is kept.
                if (QlinkNetworkUtil.isSameSsid(config.SSID, wifiConfiguration.SSID)) {
                    netId = wifiConfiguration.networkId;
                }
            }
        }
        // A new configuration is added only when no saved entry matched.
        if (-1 == netId) {
            netId = wifiManager.addNetwork(config);
        }            
        Log.i(TAG, Log.DEFAULT_LEVEL, "startConnectInternal. netId[" + netId + "]. ssid:" + this.ssid);
        // Passing true disables the other saved networks. The result of saveConfiguration is only
        // logged.
        if (wifiManager.enableNetwork(netId, true)) {
            boolean saveConfigRet = wifiManager.saveConfiguration();
            
            Log.i(TAG, Log.DEFAULT_LEVEL , "startConnectInternal.connecting it.... ssid:" + this.ssid + " saveConfigRet:" + saveConfigRet + " wcgID:" + netId);
            // 启动超时
            startConnectTimeoutTimer(this.connectTimeout);
        } else {
            Log.e(TAG, Log.DEFAULT_LEVEL, "startConnectInternal.  connect failed. ssid:" + this.ssid);
            // Tears down receiver and timers and sets IDLE before the listener hears about the
            // failure.
            stop();
            if (listener != null) {
                // Reports error code 10 to the listener.
                listener.onErrorCode(10);
            }
        }
    }
    
    /**
     * 连接超时检测定时器
     */
    private synchronized void startConnectTimeoutTimer(int connectTimeout) {
        if (connectTimeoutTimer == null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " startConnectTimeoutTimer");
            connectTimeoutTimer = new Timer();
            // Converts seconds to milliseconds: 30 gives 30000 ms, and 0 makes the task run almost
            // immediately.
            connectTimeoutTimer.schedule(new ConnectTimeoutTask(this), connectTimeout*1000);
        }
    }
    
    private synchronized void stopConnectTimeoutTimer() {
        if (connectTimeoutTimer != null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " stopConnectTimeoutTimer");
            connectTimeoutTimer.cancel();
            connectTimeoutTimer = null;
        }
    }

    //检测连接wifi
    private void checkWifiConnected() {
        // Any associated network passes this check, so the SSID test below is what confirms the
        // target. For example, a target of "Dev" while connected to "Home" leaves the state
        // unchanged.
        if (isWifiConnected()) {
            String connectedSsid = getConnectedSsid();
            Log.i(TAG, Log.DEFAULT_LEVEL, "checkWifiConnected. wifi is connected ssid:" + connectedSsid);
            // check ssid是否是目标结道设备，有可能是其他wifi
            if (QlinkNetworkUtil.isSameSsid(this.ssid, connectedSsid)) {
                // stop() must come first because it resets the state to IDLE; in the other order
                // the state would end as IDLE.
                stop();
                setConnState(STATE_CONNECTED);
                // The gateway is the int-packed address from the system's DHCP info, handed to the
                // listener as is.
                int gateway = getDhcpInfo2().gateway;
                if (listener != null) {
                    listener.onStateChanged(gateway);
                }
            }
        }
    }
    
    private void stopRetryGetIpTimer() {
        if (retryIpTimer != null) {
            Log.i(TAG, Log.DEFAULT_LEVEL, " stopConectedReTryGetIPTimer");
            retryIpTimer.cancel();
            retryIpTimer = null;
        }
    }

    /**
     * Reads the same DHCP info as checkWifiConnected, so it reflects whatever network is currently
     * up.
     */
    public int getGateway() {
        return getDhcpInfo2().gateway;
    }

    public void stop() {
        // Affects only the connect side; scanning keeps its own receiver and timer, which
        // stopWifiApScan clears.
        Log.i(TAG, Log.DEFAULT_LEVEL, "WifiSupplicant stop ssid:" + this.ssid);

        // 销毁网络变化监听器对象
        unregisterNetworkChangedReceiver(this.context);
        stopWifiEnableTimeoutTimer();
        stopConnectTimeoutTimer();
        stopRetryGetIpTimer();
        setConnState(STATE_IDLE);
    }

    /**
     * 查询手机Wifi 是否打开.
     */
    public static boolean isWifiEnabled2() {
        WifiManager tWifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return tWifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        WifiManager tWifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = tWifiManager.getConnectionInfo();
        // A network id of -1 means the device is not associated with any configured network.
        boolean isWifiConnected = (wifiInfo != null && -1 != wifiInfo.getNetworkId());
        return isWifiConnected;
    }
    
    public static String getConnectedSsid(){
        WifiManager tWifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = tWifiManager.getConnectionInfo();
        String ssid = null;
        if (wifiInfo != null) {
            // Stays null when no connection info is available; the returned SSID is whatever the
            // system reports.
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }
    
    public static DhcpInfo getDhcpInfo2(){
        
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        // Like the other static helpers, this uses the application context, so it works without an
        // instance.
        return wifiManager.getDhcpInfo();
    
    }

    private void setConnState(int connStatus)
    {
        // Every state change is logged with the old and new value.
        Log.i(TAG, Log.DEFAULT_LEVEL, "setConnSate mConnState:" + this.connState + "->" + connStatus);
        this.connState = connStatus;
    }

}
