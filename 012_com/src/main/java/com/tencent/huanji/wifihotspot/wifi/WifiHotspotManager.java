/*
 * Switches the device between acting as a Wi-Fi hotspot and joining one as a client. startAp
 * records the network the phone is on and whether Wi-Fi was on, turns station Wi-Fi off, then
 * starts the access point through APWifiAdmin and holds a Wi-Fi lock while it runs. connectWifi
 * joins a hotspot through WifiAdmin; the outcome arrives later in onConnectResult, which records
 * the gateway and the joined network before telling the IWifiHotspotListener. disconnect removes
 * that joined network, re-enables the recorded one, stops the access point and turns Wi-Fi back
 * on. The static stopping flag is shared by every instance: disconnect sets it and startAp clears
 * it.
 */
package com.tencent.huanji.wifihotspot.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin$IAPWifiAdminListener;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiSSIDScan;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiSSIDScan$IWifiSSIDScanListener;

import java.util.List;

import mqq.app.MobileQQ;

import unnamed.HotspotManagerTask;
import unnamed.WifiEnableWaitTask;

public class WifiHotspotManager implements APWifiAdmin$IAPWifiAdminListener, WifiAdmin.IWifiAdminListener, WifiSSIDScan$IWifiSSIDScanListener {
    /**
     * Network id of the network the phone was on before switching roles; -1 means none has been
     * recorded, and disconnect re-enables it only when it is 0 or more.
     */
    public int savedNetworkId;
    public String connectedSsid;
    protected Context context;
    protected WifiManager wifiManager;
    protected WifiManager.WifiLock wifiLock;
    protected WifiInfo connectedWifi;
    protected WifiSSIDScan ssidScan;
    protected APWifiAdmin apAdmin;
    protected WifiAdmin wifiAdmin;
    /**
     * Dotted gateway address taken from DHCP after a successful connect, or null. It decides
     * whether connectWifi may skip reconnecting and whether a static IP is used.
     */
    private String gateway;
    protected boolean wifiWasEnabled;
    protected IWifiHotspotListener listener;
    private int retryCount;
    /**
     * Volatile and static, so every manager instance and any background task sees the same value.
     */
    private static volatile boolean sStopping;

    public static boolean setStopping(boolean stopping) {
        sStopping = stopping;
        return stopping;
    }

    public static boolean isStopping() {
        return sStopping;
    }

    /**
     * A null context falls back to the MobileQQ context, but the WifiManager always comes from the
     * application context whatever context is passed.
     */
    public WifiHotspotManager(Context context) {
        this.savedNetworkId = -1;
        this.context = context;
        if (context == null) {
            QHuanjiAppInterface.getInstance();
            this.context = MobileQQ.getContext();
        }
        QHuanjiAppInterface.getInstance();
        this.wifiManager = (WifiManager) MobileQQ.getContext().getApplicationContext().getSystemService("wifi");
        this.wifiLock = this.wifiManager.createWifiLock("com.tencent.assistant.wifi");
        refreshConnectionInfo();
        this.wifiWasEnabled = this.wifiManager.isWifiEnabled();
    }

    /**
     * Clears the listener first so no callback fires during teardown, then stops scanning, the
     * access point and the client admin, and finally hands this manager to a HotspotManagerTask
     * run on a TemporaryThreadManager thread.
     */
    public void release() {
        this.listener = null;
        if (this.ssidScan != null) {
            this.ssidScan.stopScan();
        }
        if (this.apAdmin != null) {
            this.apAdmin.stopAp();
            releaseWifiLock();
            this.apAdmin = null;
        }
        if (this.wifiAdmin != null) {
            this.wifiAdmin.release();
            this.wifiAdmin = null;
        }
        if (this.gateway != null) {
            this.gateway = null;
        }
        TemporaryThreadManager.getInstance().execute(new HotspotManagerTask(this));
    }

    // Remembers the current network unless it is one of our own hotspots
    private void refreshConnectionInfo() {
        if (this.wifiManager != null) {
            WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            if (connectionInfo != null && connectionInfo.getSSID() != null && !connectionInfo.getSSID().contains("yyb-huanji-")) {
                // A negative id means the connection has no saved configuration, so the previous
                // recorded values are kept.
                int networkId = connectionInfo.getNetworkId();
                if (networkId >= 0) {
                    this.savedNetworkId = networkId;
                    this.connectedSsid = connectionInfo.getSSID();
                }
            }
        }
    }

    public void stopScan() {
        if (this.ssidScan != null) {
            this.ssidScan.stopScan();
        }
    }

    /**
     * The current network and Wi-Fi state are recorded before Wi-Fi is turned off, since
     * afterwards the connection info is gone.
     */
    public boolean startAp(String ssid, String key) {
        if (this.apAdmin == null) {
            this.apAdmin = new APWifiAdmin(this.context);
        }
        sStopping = false;
        refreshConnectionInfo();
        this.wifiWasEnabled = this.wifiManager.isWifiEnabled();
        stopScan();
        disableWifi();
        if (this.apAdmin != null) {
            // APWifiAdmin.stopAp clears its listener, so setListener must come after this call or
            // AP state changes would not reach this manager.
            this.apAdmin.stopAp();
        }
        this.apAdmin.setListener(this);
        boolean startAp = this.apAdmin.startAp(ssid, key);
        if (startAp) {
            // The lock is taken only when the access point started; release and releaseWifiLock
            // let it go.
            acquireWifiLock();
        }
        return startAp;
    }

    @Override
    public void onApStateChanged(APWifiAdmin apmanager, boolean whether) {
        if (this.listener != null) {
            this.listener.onApStateChanged(this, whether);
        }
    }

    public boolean hasWifiManager() {
        return this.wifiManager != null;
    }

    /**
     * Returns true once a connection attempt is started, not when it succeeds; the real result
     * comes through onConnectResult.
     */
    public boolean connectWifi(String ssid, String key) {
        boolean useStaticIp = true;
        if (!hasWifiManager()) {
            return false;
        }
        if (this.wifiAdmin == null) {
            this.wifiAdmin = new WifiAdmin(this.context);
        }
        this.wifiAdmin.setListener(this);
        // With no gateway from an earlier connect and the phone already on that SSID, nothing is
        // redone.
        if (this.gateway == null && this.wifiAdmin.isConnectedTo(ssid)) {
            return true;
        }
        refreshConnectionInfo();
        WifiAdmin wifiAdmin = this.wifiAdmin;
        // A static IP is requested only when a gateway is known from a previous successful
        // connect.
        if (this.gateway == null) {
            useStaticIp = false;
        }
        wifiAdmin.setStaticIpEnabled(useStaticIp);
        this.wifiAdmin.connect(ssid, key, 17);
        return true;
    }

    @Override
    public void onConnectResult(WifiAdmin manager, WifiInfo info, boolean result) {
        String address = null;
        if (this.listener != null) {
            if (result) {
                DhcpInfo dhcp = this.wifiManager.getDhcpInfo();
                if (dhcp != null) {
                    this.gateway = intToIp(dhcp.gateway);
                    address = this.gateway;
                    this.connectedWifi = info;
                    // Any gateway outside 192.168.43.x is reported together with the device model.
                    if (!(this.gateway == null || this.gateway.startsWith("192.168.43."))) {
                        BeaconReport.report("SpecialApGateway", true, new String[]{this.gateway, DeviceUtils.getManufacturerModel()});
                    }
                } else {
                    this.connectedWifi = null;
                }
            } else {
                this.connectedWifi = null;
            }
            // address stays null on failure or when no DHCP info is available.
            this.listener.onConnectionChanged(this, address, result);
        }
    }

    public boolean switchToWifi() {
        if (this.apAdmin == null) {
            this.apAdmin = new APWifiAdmin(this.context);
        }
        this.apAdmin.stopAp();
        return setWifiEnabled(true);
    }

    protected boolean disableWifi() {
        return setWifiEnabled(false);
    }

    /**
     * Sets the shared stopping flag, forgets the joined hotspot network and saves the
     * configuration. Passing false to enableNetwork re-enables the recorded network without
     * disabling the others. It then turns Wi-Fi back on and starts a WifiEnableWaitTask in the
     * background.
     */
    public void disconnect() {
        sStopping = true;
        if (this.connectedWifi != null) {
            this.wifiManager.disconnect();
            this.wifiManager.removeNetwork(this.connectedWifi.getNetworkId());
            this.wifiManager.saveConfiguration();
            this.connectedWifi = null;
        }
        if (this.savedNetworkId >= 0) {
            this.wifiManager.enableNetwork(this.savedNetworkId, false);
        }
        switchToWifi();
        TemporaryThreadManager.getInstance().execute(new WifiEnableWaitTask(this));
    }

    protected void acquireWifiLock() {
        if (!this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }
    }

    protected void releaseWifiLock() {
        if (this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
    }

    public int getSavedNetworkId() {
        return this.savedNetworkId;
    }

    /**
     * True only when the network recorded by the last successful connect is the one the
     * WifiManager currently reports; a negative current id counts as not connected.
     */
    public boolean isConnectedToSavedNetwork() {
        if (this.connectedWifi == null || this.wifiManager == null || this.wifiManager.getConnectionInfo() == null) {
            return false;
        }
        int networkId = this.wifiManager.getConnectionInfo().getNetworkId();
        if (networkId < 0 || this.connectedWifi.getNetworkId() != networkId) {
            return false;
        }
        return true;
    }

    public boolean hasNoGateway() {
        return this.gateway == null;
    }

    public boolean isApEnabled() {
        return APWifiAdmin.isWifiApEnabled(this.wifiManager);
    }

    /**
     * Turns Wi-Fi on first, then tries the id and falls back to a lookup by SSID. Any exception is
     * printed and gives false.
     */
    public boolean enableNetwork(int id, String netName) {
        boolean enabled = false;
        try {
            if (this.wifiManager != null) {
                setWifiEnabled(true);
                enabled = this.wifiManager.enableNetwork(id, true);
                if (!enabled) {
                    enabled = enableNetworkBySsid(netName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    public boolean enableNetworkBySsid(String netSsid) {
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null || configuredNetworks.size() <= 0) {
            return false;
        }
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            // Configured SSIDs are compared with the quoted form that WifiAdmin.quoteSsid
            // produces.
            if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.equals(WifiAdmin.quoteSsid(netSsid))) {
                // Disconnecting, enabling with true (which disables all other networks) and
                // reconnecting forces a move to the matched network.
                this.wifiManager.disconnect();
                boolean enableNetwork = this.wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                this.wifiManager.reconnect();
                return enableNetwork;
            }
        }
        return false;
    }

    // Retries up to three times when the system call throws
    private boolean setWifiEnabled(boolean enable) {
        boolean success = false;
        if (this.wifiManager == null) {
            return false;
        }
        // Only the enable request short-cuts when Wi-Fi is already on; a disable request always
        // reaches the system.
        if (enable && this.wifiManager.isWifiEnabled()) {
            return true;
        }
        try {
            boolean wifiEnabled = this.wifiManager.setWifiEnabled(enable);
            this.retryCount = 0;
            success = wifiEnabled;
        } catch (Throwable t) {
            // Trace of the failures: a first throw sets retryCount to 1 and recurses, a second
            // sets it to 2 and recurses, and a third reaches 3, resets the count and returns
            // false. That is three system calls in all, and success also resets the count.
            int attempts = this.retryCount + 1;
            this.retryCount = attempts;
            if (attempts < 3) {
                success = setWifiEnabled(enable);
            } else {
                this.retryCount = 0;
            }
        }
        return success;
    }

    /**
     * Reads the int as little-endian bytes, lowest byte first; masking with 255 keeps each part in
     * 0-255 even for negative values.
     */
    public static String intToIp(int i) {
        return new StringBuilder().append(i & 255).append(".").append((i >> 8) & 255).append(".").append((i >> 16) & 255).append(".").append((i >> 24) & 255).toString();
    }

    public void setListener(IWifiHotspotListener listener) {
        this.listener = listener;
    }
}
