/*
 * Callbacks through which a WifiSocketSession reports traffic. They cover progress and completion
 * of received ClientWifiSocketData, with a file path where one applies, and progress and
 * completion of a WifiSocketRequest. Progress is given as transferred and total counts plus a
 * float.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;

public interface IWifiSocketSessionDataListener {
    void onSessionDataProgress(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData, String path, long transferred, long total, float progress);

    void onSessionDataString(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData, String path);

    void onSessionData(WifiSocketSession session, ClientWifiSocketData clientWifiSocketData);

    void onSessionRequestProgress(WifiSocketSession session, WifiSocketRequest wifiSocketRequest, String path, long transferred, long total, float progress);

    void onSessionRequest(WifiSocketSession session, WifiSocketRequest wifiSocketRequest);
}
