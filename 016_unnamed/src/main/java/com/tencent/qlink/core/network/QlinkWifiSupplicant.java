/*
 * Joins this device to a given access point as a Wi-Fi client and reports the outcome through
 * SupplicantListener.onResult. connect stores the target and registers a WifiStateReceiver for
 * network and Wi-Fi state broadcasts. It then either calls startConnect at once or turns Wi-Fi on
 * and arms a 5-second enable timeout. startConnect adds and enables a network and arms a connect
 * timeout clamped to 30–60 seconds. checkWifiConnected matches the connected SSID and polls every
 * 500 ms while the IP is still 0. stop unregisters the receiver and cancels all three timers, and
 * it runs both on success and when enableNetwork fails.
 */
package com.tencent.qlink.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;
import java.util.Timer;

import unnamed.WifiStateReceiver;
import unnamed.WifiEnableTimeoutTask;
import unnamed.ConnectTimeoutTask;
import unnamed.ConnectedIpRetryTask;
import unnamed.SupplicantListener;

public class QlinkWifiSupplicant {

    private static final String TAG = "QlinkWifiSupplicant";

    private Context context;
    private SupplicantListener listener;

    private BroadcastReceiver wifiStateReceiver = null; // 监听网络状态和wifi状态改变的广播
    private Timer connectTimer = null; // 连接AP结果超时定时器
    private Timer enableTimeoutTimer = null; // wifi打开超时
    private Timer ipRetryTimer = null; // 连接正常后重新获取ip

    private String ssid = null; // ssid
    private String preSharedKey; // 密码
    /**
     * Stays 0 until connect sets it; 0 is clamped to 30 seconds when the timeout is armed.
     */
    private int connectTimeout = 0; // 连接AP超时，单位秒

    public static SupplicantListener getListener(QlinkWifiSupplicant supplicant) {
        return supplicant.listener;
    }

    public static String getSsid(QlinkWifiSupplicant supplicant) {
        return supplicant.ssid;
    }

    public static void onWifiEnableFor(QlinkWifiSupplicant supplicant) {
        supplicant.onWifiEnable();
    }

    public static void checkWifiConnectedFor(QlinkWifiSupplicant supplicant) {
        supplicant.checkWifiConnected();
    }

    public static void startConnectFor(QlinkWifiSupplicant supplicant) {
        supplicant.startConnect();
    }

    public QlinkWifiSupplicant(Context context, SupplicantListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * disable wifi
     */
    public void disableWifi() {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(false);
    }

    /**
     * 连接已配置的网络.
     *
     */
    public void connectToConfiguredNetwork(String ssid) {

        // Wi-Fi is switched on even when ssid is null or empty, in which case nothing else
        // happens.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(true);
        if (ssid != null && ssid.length() != 0) {
            List<WifiConfiguration> cfgs = mWifiManager.getConfiguredNetworks();
            if (cfgs == null) {
                return;
            }
            // Only the first saved network whose SSID matches by isSameSsid is enabled, with
            // disableOthers set to true; if nothing matches, only the Wi-Fi switch-on took effect.
            for (WifiConfiguration config : cfgs) {
                if (QlinkNetworkUtil.isSameSsid(ssid, config.SSID)) {
                    mWifiManager.enableNetwork(config.networkId, true) ;
                    break;
                }
            }
        }
    }

    /**
     * 忘记已配置的网络.
     *
     */
    public void forgetNetwork(String ssid) {
        if (ssid != null && ssid.length() != 0) {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            List<WifiConfiguration> cfgs = mWifiManager.getConfiguredNetworks();
            if (cfgs == null) {
                return;
            }
            // Only the first match is removed, so duplicate saved entries for the same SSID
            // remain.
            for (WifiConfiguration config : cfgs) {
                if (QlinkNetworkUtil.isSameSsid(ssid, config.SSID)) {
                    mWifiManager.removeNetwork(config.networkId);
                    break;
                }
            }
        }
    }
    /**
     * wifi连接AP
     * @param ssid
     * @param preSharedKey 密码
     * @param connectTimeout 连接AP的超时
     * @return 总是返回true
     */
    public boolean connect(String ssid, String preSharedKey, int connectTimeout) {

        // Stored first because startConnect reads these fields later, possibly from the receiver
        // or a timer task rather than from this call.
        this.ssid = ssid;
        this.preSharedKey = preSharedKey;
        this.connectTimeout = connectTimeout;

        // The listener gets the target SSID before any Wi-Fi work starts.
        if(listener != null)listener.onMessage(this.ssid);

        registerNetworkReceiver(); // 无论如何都监听连接结果，若wifi已打开也可及时监听

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) // 如果已经打开wifi则直接连接
        {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "wifi is enable. start connect ssid:" + this.ssid);
            startConnect();
        } else { // 等待wifi状态改变时即打开成功
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "wifi is not enable. first enable wifi" + this.ssid);
            // If Wi-Fi is off, connecting waits for the enable path, and the timeout below bounds
            // that wait.
            mWifiManager.setWifiEnabled(true);

            startEnableTimeout();
        }

        return true;
    }

    /**
     * 监听网络改变广播
     */
    private void registerNetworkReceiver() {
        // A second connect call reuses the existing receiver, while ssid, key and timeout are
        // overwritten with the new values.
        if(wifiStateReceiver != null) {
            QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.LEVEL, "networkChangedReceiver has registered");
            return;
        }

        // The receiver gets both network-state and Wi-Fi on/off broadcasts through this one
        // filter.
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        wifiStateReceiver = new WifiStateReceiver(this);
        context.registerReceiver(wifiStateReceiver, filter);
    }

    /**
     * 取消网络广播监听
     *
     * @param context
     */
    private void unregisterNetworkReceiver(Context context) {
        // Null-checked, so a second unregister does nothing.
        if (wifiStateReceiver != null) {
            context.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * 当wifi使能广播后的动作
     */
    private void onWifiEnable() {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "WifiSupplicant-onWifiEnable. ssid:" + this.ssid);
        // The enable timeout is cancelled before connecting, so it cannot fire once Wi-Fi has come
        // up.
        stopEnableTimeout();
        startConnect();
    }

    /** 启动打开wifi的超时 */
    private synchronized void startEnableTimeout() {
        if(enableTimeoutTimer == null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " startWifiEnableTimeoutTimer");
            enableTimeoutTimer = new Timer();
            // One-shot task that runs once after 5000 ms, unless stopEnableTimeout cancels it
            // first.
            enableTimeoutTimer.schedule(new WifiEnableTimeoutTask(this), 5 * 1000);
        }
    }

    /** 停止打开wifi的超时 */
    private synchronized void stopEnableTimeout() {
        if(enableTimeoutTimer != null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " stopWifiEnableTimeoutTimer");
            enableTimeoutTimer.cancel();
            enableTimeoutTimer = null;
        }
    }

    /**
     * 启动连接AP操作
     */
    private void startConnect() {
        WifiConfiguration netConfig = new WifiConfiguration();
        // The client configuration needs the SSID in double quotes. For example, ssid abc is
        // stored as "abc" with the quote characters included.
        netConfig.SSID = "\"" + ssid + "\"";

        if (preSharedKey == null || preSharedKey.length() < 8) { // WPA2 要求至少8个字符，否则不设置密码
            // The network is added with no key management, as an open network.
            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            netConfig.preSharedKey = "\"" + preSharedKey + "\""; // 在网络配置中的 密码，一定要加上引号
        }

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // addNetwork returns -1 on failure, and enableNetwork(-1, true) then returns false, which
        // leads to the failure branch.
        int netId = mWifiManager.addNetwork(netConfig);

        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "startConnectInternal. netId[" + netId + "]. ssid:" + this.ssid);

        if (mWifiManager.enableNetwork(netId, true)) {  // 调用enableNetwork连接wifi
            // The result of saveConfiguration is only logged and does not affect the outcome.
            boolean saveConfigRet = mWifiManager.saveConfiguration();

            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "startConnectInternal.connecting it.... ssid:" + ssid + " saveConfigRet:" + saveConfigRet + " wcgID:" + netId);

            // For example, 0 becomes 30, 45 stays 45 and 90 becomes 60. If a connect timer is
            // already running, it keeps its earlier deadline.
            startConnectTimeout(clampConnectTimeout(connectTimeout));
        } else {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.LEVEL, "startConnectInternal.  connect failed. ssid:" + this.ssid);
            // Receiver and timers are released before the listener hears of the failure.
            stop();
            if(listener!=null)listener.onResult(false, ssid, 10); // 连接wifi配置失败
        }

    }

    /**
     * 校正超时，限制在30到60秒之间
     * @param ts 单位秒
     * @return 校正后的超时，单位秒
     */
    private static int clampConnectTimeout(int ts) {
        if (ts < 30) {
            ts = 30;
        } else if(ts> 60) {
            ts = 60;
        }
        return ts;
    }

    /**
     * 开始连接AP超时
     * @param connectTimeout 超时时间，单位秒
     */
    private synchronized void startConnectTimeout(int connectTimeout) {
        if(connectTimer == null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " startConnectTimeoutTimer");
            connectTimer = new Timer();
            // Seconds are converted to milliseconds, so the task runs once after 30000 to 60000
            // ms.
            connectTimer.schedule(new ConnectTimeoutTask(this), connectTimeout * 1000);
        }
    }

    /**
     * 停止连接AP超时
     */
    private synchronized void stopConnectTimeout() {
        if(connectTimer != null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " stopConnectTimeoutTimer");
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    /**
     * 检查wifi是否连接上ssid
     */
    private void checkWifiConnected() {
        // Returns quietly while no network is associated; the next call from the receiver or the
        // retry task tries again.
        if(!isWifiConnected())
            return;

        String connectedSsid = getConnectedSsid();
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "checkWifiConnected. wifi is connected ssid:" + connectedSsid);

        // A connection to some other SSID is ignored and does not end the attempt.
        boolean ret = QlinkNetworkUtil.isSameSsid(ssid, connectedSsid);
        if(ret) {
            int ip = getLocalIpAddress();
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "connect SSID:" + connectedSsid + "SUCCESSS!!! localIp:" + ip);

            if(ip == 0) { // 连接上之后ip为0，需要重新尝试获取ip
                // Repeated calls while the IP is still 0 keep the one existing retry timer.
                startIpRetryTimer();
            } else {
                // stop also cancels the IP retry timer, so polling ends on the first non-zero IP.
                stop(); // success
                if(listener != null) listener.onResult(true, ssid, 0);
            }
        }
    }

    /**
     * 连接状态可能还不稳定，开启定时重新获取ip
     */
    private void startIpRetryTimer() {
        // Unlike the other timer helpers, this one is not synchronized.
        if(ipRetryTimer == null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " startConectedReTryGetIPTimer");
            ipRetryTimer = new Timer();
            // Runs first after 500 ms and then every 500 ms until stop cancels it.
            ipRetryTimer.schedule(new ConnectedIpRetryTask(this), 500, 500);
        }
    }

    /**
     * 停止定时重新获取ip
     */
    private void stopIpRetryTimer() {
        if(ipRetryTimer != null) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, " stopConectedReTryGetIPTimer");
            ipRetryTimer.cancel();
            ipRetryTimer = null;
        }
    }

    /**
     * 停止并清空相关监听和定时器
     */
    public void stop() {
        // Each step is null-checked, so calling stop again after a finished attempt does nothing
        // more.
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.LEVEL, "WifiSupplicant stop ssid:" + ssid);
        unregisterNetworkReceiver(context);
        stopEnableTimeout();
        stopConnectTimeout();
        stopIpRetryTimer();
    }

    public static boolean isWifiEnabled2() {
        Context context = BaseApplication.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        Context context = BaseApplication.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean isConnected = false;
        if (wifiInfo != null) {
            // A network id of -1 means no configured network is associated.
            isConnected = -1 != wifiInfo.getNetworkId();
        }
        return isConnected;
    }

    public static String getConnectedSsid() {
        Context context = BaseApplication.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = null;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    /**
     * Returns the address in WifiInfo's int form, and 0 when there is no connection info or no
     * address yet.
     */
    public static int getLocalIpAddress() {
        Context context = BaseApplication.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = 0;
        if (wifiInfo != null) {
            ip = wifiInfo.getIpAddress();
        }

        return ip;
    }

    public static DhcpInfo getDhcpInfo2() {
        Context context = BaseApplication.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getDhcpInfo();
    }
}
