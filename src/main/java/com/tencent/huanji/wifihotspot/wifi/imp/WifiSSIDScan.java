package com.tencent.huanji.wifihotspot.wifi.imp;

/**
 * The scan for the other phone's hotspot that WifiHotspotManager stops when it connects or is
 * released. The manager's code never starts one, so there is nothing running to stop.
 */
public class WifiSSIDScan {
    public void stopScan() {
    }
}
