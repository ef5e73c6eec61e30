package com.tencent.huanji.wifihotspot.wifi.imp;

/**
 * The states of the phone's Wi-Fi hotspot, in the order of the platform's WIFI_AP_STATE_* values
 * (getWifiApState maps 11..14 onto 1..4).
 */
public enum APWifiAdmin$WIFI_AP_STATE {
    WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
