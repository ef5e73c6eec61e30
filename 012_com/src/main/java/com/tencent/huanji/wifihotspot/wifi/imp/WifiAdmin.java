/*
 * Joins the device to a given Wi-Fi network and reports whether the join worked. connect builds a
 * WifiConfiguration for one of three security modes and replaces any saved entry for the same
 * SSID. It then adds and enables the network and schedules a WifiAdminRefreshTask after 500 ms.
 * checkConnectionState confirms a CONNECTED wifi state and compares the current SSID with the ssid
 * field stored by connect. checkConnectedSsid then stops the WifiDelayedCheck timer and
 * unregisters the wifi receiver before calling the listener, and receiverState turns repeated
 * register or unregister calls into no-ops.
 */
package com.tencent.huanji.wifihotspot.wifi.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.WifiConfigUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.WifiAdminRefreshTask;
import unnamed.WifiConfigPriorityComparator;
import unnamed.WifiAdminReceiver;
import unnamed.WifiDelayedCheck;

public class WifiAdmin {

    private final int STATE_REGISTERING = 1;
    private final int STATE_REGISTERED = 2;
    private final int STATE_UNREGISTERING = 3;
    private final int STATE_UNREGISTERED = 4;
    /**
     * Starts at 4, the STATE_UNREGISTERED value. registerReceiver moves it through 1 to 2 and
     * unregisterReceiver through 3 to 4, both under the object lock.
     */
    private int receiverState = 4;

    private String ssid;
    private String password;
    private int securityType;
    private Context context;
    private WifiManager wifiManager;
    private WifiTimerCheck timerCheck;

    /**
     * Read by createConfiguration, which passes its negation to WifiConfigUtil.configureIp.
     */
    private boolean staticIpEnabled;

    private WifiAdmin.IWifiAdminListener listener;
    private BroadcastReceiver wifiReceiver = new WifiAdminReceiver(this);

    // Accessors used by the helper classes that live outside this package.
    public static WifiAdmin.IWifiAdminListener getListener(WifiAdmin admin) {
        return admin.listener;
    }

    public static void callRegisterReceiver(WifiAdmin admin) {
        admin.registerReceiver();
    }

    public static void callStartTimerCheck(WifiAdmin admin) {
        admin.startTimerCheck();
    }

    public static void callCheckConnectionState(WifiAdmin admin) {
        admin.checkConnectionState();
    }

    public static void callUnregisterReceiver(WifiAdmin admin) {
        admin.unregisterReceiver();
    }

    public WifiAdmin(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setStaticIpEnabled(boolean enable) {
        staticIpEnabled = enable;
    }

    /**
     * Accepts only a non-empty SSID, a non-null password and a securityType of 17, 18 or 19; any
     * other input returns without effect. An open network therefore still needs a non-null
     * password, which the 17 branch ignores.
     */
    public void connect(String ssid, String password, int securityType) {
        if (ssid != null && password != null && !ssid.equals("") && (securityType == 17 || securityType == 18 || securityType == 19)) {
            this.ssid = ssid;
            this.password = password;
            this.securityType = securityType;
            // Drops any receiver left registered by an earlier attempt before the new network is
            // added.
            unregisterReceiver();
            addAndEnableNetwork(this.createConfiguration(this.ssid, this.password, this.securityType));
            TemporaryThreadManager.getInstance().startDelayed(new WifiAdminRefreshTask(this), 500);
        }
    }

    public void release() {
        // Clearing the listener first means later calls to checkConnectedSsid or isConnectedTo
        // find no listener to notify.
        this.listener = null;
        this.stopTimerCheck();
        this.unregisterReceiver();
    }

    private void addAndEnableNetwork(WifiConfiguration wifiConfiguration) {
        int netId = this.wifiManager.addNetwork(wifiConfiguration);
        // Before Lollipop, a positive id from addNetwork is enabled directly. On Lollipop and
        // later, or when addNetwork returns 0 or -1, the network is looked up by SSID among the
        // saved configurations instead. wifiConfiguration.SSID is already quoted, and quoteSsid
        // leaves it unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && netId > 0) {
            this.wifiManager.disconnect();
            this.wifiManager.enableNetwork(netId, true);
            this.wifiManager.reconnect();
        } else {
            this.enableConfiguredNetwork(wifiConfiguration.SSID);
        }

    }

    /**
     * Acts on the first saved configuration whose SSID equals the quoted ssid. It disconnects,
     * then disables the network whose id BussinessEngine reports as its wifi state, when that
     * value is non-negative and different. It then enables the match with disableOthers set and
     * reconnects. Returns the enableNetwork result, or false when nothing matches or the saved
     * list is null or empty.
     */
    public boolean enableConfiguredNetwork(String ssid) {
        boolean result = false;

        List configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null && configuredNetworks.size() > 0) {
            Iterator iterator = configuredNetworks.iterator();

            while (iterator.hasNext()) {
                WifiConfiguration configedNetwork = (WifiConfiguration) iterator.next();
                if (configedNetwork.SSID != null && configedNetwork.SSID.equals(quoteSsid(ssid))) {
                    this.wifiManager.disconnect();
                    int oldWifiState = BussinessEngine.getInstance().getWifiState();
                    if (oldWifiState >= 0 && oldWifiState != configedNetwork.networkId) {
                        this.wifiManager.disableNetwork(oldWifiState);
                    }

                    result = this.wifiManager.enableNetwork(configedNetwork.networkId, true);
                    this.wifiManager.reconnect();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns one more than the highest saved priority, unless the target SSID already holds it.
     * Example: saved priorities 3 and 7 with 7 on another network give 8; if the target holds 7,
     * the result stays 7. A null list gives 1, and an empty list gives 0 + 1 = 1 because "" never
     * equals a quoted SSID.
     */
    private int computeNetworkPriority(String ssid) {
        int priority = 0;
        int nextPriority = 1;
        List configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            priority = nextPriority;
        } else {
            String maxPriorityNetwork = "";

            for (Iterator itr = configuredNetworks.iterator(); itr.hasNext(); ) {
                WifiConfiguration config = (WifiConfiguration) itr.next();
                if (config.priority > priority) {
                    priority = config.priority;
                    maxPriorityNetwork = config.SSID;
                }
            }

            if (!maxPriorityNetwork.equals(quoteSsid(ssid))) {
                ++priority;
            }

            // Priorities grew too large: renumber all configured networks.
            if (priority >= 999999) {
                // After renumbering, the highest priority is count - 1, so returning count places
                // this network one above all of them.
                priority = this.reassignPriorities();
            }
        }

        return priority;
    }

    private void sortByPriority(List configurations) {
        Collections.sort(configurations, new WifiConfigPriorityComparator(this));
    }

    /**
     * Sorts the saved networks with WifiConfigPriorityComparator and rewrites their priorities as
     * 0..n-1 in that order. The configuration is saved once at the end, and the method returns n,
     * or 0 when the list is null.
     */
    private int reassignPriorities() {
        int count = 0;
        List configurations = this.wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            this.sortByPriority(configurations);
            count = configurations.size();

            int i;
            WifiConfiguration config;
            for (i = 0; i < count; ++i) {
                config = (WifiConfiguration) configurations.get(i);
                config.priority = i;
                this.wifiManager.updateNetwork(config);
            }

            this.wifiManager.saveConfiguration();
        }

        return count;
    }

    /**
     * Wraps input in double quotes unless it is at least two characters long and already starts
     * and ends with one (character code 34). Example: abc becomes "abc", while "abc" is returned
     * as is; null or empty gives the empty string.
     */
    public static String quoteSsid(String input) {
        String output;
        if (TextUtils.isEmpty(input)) {
            output = "";
        } else {
            int len = input.length() - 1;
            output = len > 0 && input.charAt(0) == 34 && input.charAt(len) == 34 ? input : '"' + input + '"';
        }

        return output;
    }

    /**
     * Expects ssid without quotes and adds them itself. Returns the first saved entry with that
     * SSID, or null when there is none or either value is null.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null && ssid != null) {
            Iterator iterator = configuredNetworks.iterator();

            WifiConfiguration wc;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                wc = (WifiConfiguration) iterator.next();
            } while (wc == null || wc.SSID == null || !wc.SSID.equals('"' + ssid + '"'));

            return wc;
        } else {
            return null;
        }
    }

    protected WifiConfiguration createConfiguration(String ssid, String password, int securityType) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = '"' + ssid + '"';
        // The priority is computed from the saved list before the old entry for this SSID is
        // removed below.
        config.priority = this.computeNetworkPriority(config.SSID);
        WifiConfiguration existedWifiConfig = this.findConfiguredNetwork(ssid);
        if (existedWifiConfig != null) {
            // Any saved entry for this SSID is removed, so the network that connect adds next
            // takes its place.
            this.wifiManager.removeNetwork(existedWifiConfig.networkId);
        }

        // Type 17 sets no key management. Type 18 stores the password as WEP key 0 with shared-key
        // authentication. Type 19 stores it as a WPA pre-shared key with TKIP and CCMP ciphers.
        // Types 18 and 19 also set hiddenSSID.
        if (securityType == 17) {
            config.allowedKeyManagement.set(KeyMgmt.NONE);
        } else if (securityType == 18) {
            config.hiddenSSID = true;
            config.wepKeys[0] = '"' + password + '"';
            config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(GroupCipher.TKIP);
            config.allowedGroupCiphers.set(GroupCipher.CCMP);
            config.allowedGroupCiphers.set(GroupCipher.WEP40);
            config.allowedGroupCiphers.set(GroupCipher.WEP104);
            config.allowedKeyManagement.set(KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (securityType == 19) {
            config.preSharedKey = '"' + password + '"';
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(GroupCipher.TKIP);
            config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
            config.allowedGroupCiphers.set(GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }

        int index = (new Random()).nextInt(252) + 2;
        String ip = "192.168.43." + index;
        WifiConfigUtil.configureIp(config, !this.staticIpEnabled, ip, 24, "192.168.43.1", "192.168.43.1");
        return config;
    }

    /**
     * Maps the state of network type 1 (ConnectivityManager.TYPE_WIFI) to a code. CONNECTED gives
     * 1, CONNECTING or OBTAINING_IPADDR gives 3, and missing info or any other state gives 2.
     */
    protected int getWifiConnectionState(Context context) {
        int wifiState = 2;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(1);
        if (wifiNetworkInfo == null) {
            wifiState = 2;
        } else if (wifiNetworkInfo.getDetailedState() != DetailedState.OBTAINING_IPADDR && wifiNetworkInfo.getDetailedState() != DetailedState.CONNECTING) {
            if (wifiNetworkInfo.getDetailedState() == DetailedState.CONNECTED) {
                wifiState = 1;
            }
        } else {
            wifiState = 3;
        }

        return wifiState;
    }

    /**
     * Does nothing while BussinessEngine reports transferring; only a state of 1 leads on to the
     * SSID comparison.
     */
    private void checkConnectionState() {
        boolean isConnected = false;
        if (!BussinessEngine.getInstance().transferring) {
            synchronized (this) {
                isConnected = this.getWifiConnectionState(this.context) == 1;
            }

            if (isConnected) {
                this.checkConnectedSsid();
            }
        }
    }

    /**
     * Any non-null SSID ends the attempt: the timer and receiver are stopped before the listener
     * hears success with the WifiInfo or failure with null. The SSID is compared
     * case-insensitively, both as stored and wrapped in quotes, since getSSID may return either
     * form. A null WifiInfo or SSID leaves the timer and receiver running.
     */
    private void checkConnectedSsid() {
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String connectedSsid = wifiInfo.getSSID();
            if (connectedSsid != null) {
                String connectedSsid2 = '"' + this.ssid + '"';
                this.stopTimerCheck();
                this.unregisterReceiver();
                if (connectedSsid.equalsIgnoreCase(this.ssid) || connectedSsid.equalsIgnoreCase(connectedSsid2)) {
                    if (listener != null) {
                        listener.onConnectResult(this, wifiInfo, true);
                    }

                } else if (this.listener != null) {
                    this.listener.onConnectResult(this, null, false);
                }
            }
        }
    }

    /**
     * Registers for RSSI_CHANGED and STATE_CHANGE broadcasts only when the receiver is not already
     * registering or registered.
     */
    private synchronized void registerReceiver() {
        if (this.receiverState != 1 && this.receiverState != 2) {
            this.receiverState = 1;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            this.context.registerReceiver(this.wifiReceiver, intentFilter);
            this.receiverState = 2;
        }
    }

    /**
     * Skips when already unregistered or unregistering. Any failure from unregisterReceiver is
     * swallowed, so the state still ends at 4.
     */
    private synchronized void unregisterReceiver() {
        if (this.receiverState != 4 && this.receiverState != 3) {
            this.receiverState = 3;

            try {
                this.context.unregisterReceiver(this.wifiReceiver);
            } catch (Throwable ignored) {
                ;
            }

            this.receiverState = 4;
        }
    }

    /**
     * A Thread can be started only once, so a running check is stopped and a fresh
     * WifiDelayedCheck runs up to 15 rounds, 2000 ms apart.
     */
    private void startTimerCheck() {
        if (this.timerCheck != null) {
            this.timerCheck.stop();
            this.timerCheck = null;
        }

        this.timerCheck = new WifiDelayedCheck(this);
        this.timerCheck.startChecking(15, 2000);
    }

    private void stopTimerCheck() {
        if (this.timerCheck != null) {
            this.timerCheck.stop();
            this.timerCheck = null;
        }

    }

    public void setListener(WifiAdmin.IWifiAdminListener listener) {
        this.listener = listener;
    }

    /**
     * If the current SSID equals ssid as given or quoted, it calls
     * BussinessEngine.clearStaticStateA, notifies the listener of success and returns true;
     * otherwise it returns false without notifying. Unlike checkConnectedSsid, the comparison is
     * case-sensitive and leaves the timer and receiver untouched.
     */
    public boolean isConnectedTo(String ssid) {
        boolean connected=true;
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String oldSsid = wifiInfo.getSSID();
            String oldSsid2 = '"' + ssid + '"';
            if (oldSsid != null && (oldSsid.equals(ssid) || oldSsid.equals(oldSsid2))) {
                BussinessEngine.clearStaticStateA();
                if (this.listener != null) {
                    this.listener.onConnectResult(this, wifiInfo, true);
                }

                return connected;
            }
        }

        connected= false;
        return connected;
    }

    public interface IWifiAdminListener {
        void onConnectResult(WifiAdmin wifiAdmin, WifiInfo wifiInfo, boolean connected);
    }

}
