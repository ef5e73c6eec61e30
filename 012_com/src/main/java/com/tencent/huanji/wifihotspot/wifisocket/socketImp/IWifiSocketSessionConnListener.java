/*
 * Callback that reports a WifiSocketSession has closed, implemented by WifiSocketClient.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

public interface IWifiSocketSessionConnListener {
    void onSessionClosed(WifiSocketSession session);
}
