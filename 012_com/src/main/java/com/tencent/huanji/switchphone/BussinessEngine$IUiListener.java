/*
 * Callbacks through which a UI hears about a switch session: the link connecting, the peer's user
 * info, a created session, errors, per-file results, received items, state changes, messages and
 * waiting.
 */
package com.tencent.huanji.switchphone;

import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

public interface BussinessEngine$IUiListener {
    void onConnected();

    void onUserInfo(UserInfo userInfo);

    void onSessionCreated(String userName);

    void onTransferError(String errorMsg, String info);

    void onItemResult(String fileName, boolean result);

    void onItemsReceived(ArrayList items);

    void onStateChanged(boolean backup);

    void onFinished();

    void onMessage(String msg);

    void onWaitChanged(boolean waiting);
}
