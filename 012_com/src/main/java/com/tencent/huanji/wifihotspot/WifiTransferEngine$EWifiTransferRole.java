/*
 * Distinguishes the serving side and the client side of a Wi-Fi transfer.
 */
package com.tencent.huanji.wifihotspot;

public enum WifiTransferEngine$EWifiTransferRole {
    EWifiTransferServer,
    EWifiTransferClient
}
