/*
 * Callbacks that WifiSocketClient fires when its connection attempt succeeds, fails, or its
 * session closes.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

public interface IWifiSocketClientConnListener {
    void onConnected(WifiSocketClient client, WifiSocketSession session);

    void onDisconnected(WifiSocketClient client, WifiSocketSession session);
}
