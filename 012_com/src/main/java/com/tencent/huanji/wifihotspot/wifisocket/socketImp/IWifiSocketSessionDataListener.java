package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;

/**
 * Receives commands and requests arriving on a session. Progress calls carry the annex path, bytes
 * transferred so far, the total and a progress value.
 */
public interface IWifiSocketSessionDataListener {
    void onCmdProgress(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData, String path, long transferred, long total, float progress);

    void onCmdDataReceived(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData, String path);

    void onCmdReceived(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData);

    void onRequestProgress(WifiSocketSession session, WifiSocketRequest wifiSocketRequest, String path, long transferred, long total, float progress);

    void onRequestReceived(WifiSocketSession session, WifiSocketRequest wifiSocketRequest);
}
