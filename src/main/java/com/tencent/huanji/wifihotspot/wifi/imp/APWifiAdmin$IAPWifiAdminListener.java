package com.tencent.huanji.wifihotspot.wifi.imp;

/**
 * Told by APWifiAdmin when the phone's hotspot comes up or goes down.
 */
public interface APWifiAdmin$IAPWifiAdminListener {
    void onApStateChanged(APWifiAdmin admin, boolean enabled);
}
