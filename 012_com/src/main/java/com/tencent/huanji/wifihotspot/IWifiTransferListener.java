/*
 * Callback contract through which the transfer engine's helpers report hotspot, server and user
 * state, phone-switch negotiation and file-transfer progress to one receiver.
 * WifiTransferEngine.setListener hands the same instance to its file, online-user and switch
 * helpers. Where a cookie is passed, it names the peer session; SwitchPhoneLogic, for example,
 * passes the session description.
 */
package com.tencent.huanji.wifihotspot;

import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

public interface IWifiTransferListener {
    void onHotspotStateChanged(boolean enabled);

    void onServerStateChanged(boolean isOnline);

    void onUserStateChanged(boolean exist, UserInfo user);

    void onUserConnected(UserInfo user);

    void onUserRemoved(String cookie);

    void onUserCancelled(String cookie);

    void onSwitchReady(boolean start);

    void onSwitchStarted();

    void onSwitchEnded();

    void onTransferReply(String cookie, final boolean sure);

    void onFileListSent(final ArrayList itemList);

    void onFileListUpdated(final ArrayList fileList);

    void onFileSendRequest(String cookie, String fileName, String fileUri, String savePath);

    /**
     * The only callback that returns a value: the receiver answers a file-transfer request with a
     * byte.
     */
    byte requestFileTransfer(String cookie, String fileName, String fileUri, String savePath, String mime,
            long fileSize);

    void onFileInfoReceived(String cookie, String fileName, String filePath, String uuid, String mime);

    void onTransferStatusChanged(String cookie, final String filePath, final String uuid, final String mime,
            final byte status);

    void onFileReceiveProgress(String cookie, long progress, long total, final float rate);

    void onFileSendProgress(String cookie, long progress, long total, final float rate);

    void onFileReceived(String cookie, String uuid);

    void onTransferFinished();

    void onTransferStopped(String cookie);
}
