package com.tencent.huanji.wifihotspot.wifi.imp;

/**
 * A listener of WifiSSIDScan (WifiHotspotManager is one); the scan tells it nothing, as none is
 * started.
 */
public interface WifiSSIDScan$IWifiSSIDScanListener {
}
