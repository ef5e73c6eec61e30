/*
 * Runs the phone-switch exchange over the socket layer. sendSwitchInfo, requestSwitch and
 * cancelSwitch build SwitchPhoneInfo packets with option types 0, 3 and 4, and handleSwitchData
 * unpacks the peer's packets and turns each option type into a callback on the one listener given
 * by setListener. When the server receives a file list, it checks free storage, answers through
 * the engine with a packet built from status 1 or 2, and reports either the list or a refusal.
 * Options 0, 1, 2 and 6 are acted on only in the server role, while 3 and 4 work on both sides.
 */
package com.tencent.huanji.wifihotspot.logic;

import com.tencent.huanji.utils.MemoryUtils;
import com.tencent.huanji.wifihotspot.IWifiTransferListener;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine$EWifiTransferRole;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchPhoneInfo;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketPackageHelp;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.util.ArrayList;

/**
 * Send switch info, and handle switch phone related packages
 */
public class SwitchPhoneLogic {
    /**
     * Null until setListener runs; while it is null, callbacks are skipped, but the file-list
     * status reply is still sent.
     */
    private IWifiTransferListener listener;

    /**
     * Handle the package from client or server
     * 
     * @param session is the session the data came from
     * @param data is the data frame received
     * @param engine is the WifiTransferEngine instance
     * @param role is the engine role
     */
    public void handleSwitchData(final WifiSocketSession session, ClientWifiSocketData data, WifiTransferEngine engine,
            WifiTransferEngine$EWifiTransferRole role) {
        // Any null argument drops the packet silently. The unpacked payload is cast, so a payload
        // of another type throws ClassCastException.
        if (session != null && data != null && engine != null) {
            final SwitchPhoneInfo info = (SwitchPhoneInfo) WifiSocketPackageHelp.unpackData(data);
            if (info != null) {
                // Option 5 and unknown values fall to default and are ignored.
                switch (info.optionType) {
                    case 0: {
                        // Server receives file list from client;
                        if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer) {
                            byte status = 1;
                            if (engine != null) {
                                // A null or empty list passes the check, so the status stays 1.
                                if (hasEnoughSpace(info.dataList)) {
                                    if (listener != null) {
                                        listener.onFileListSent(info.dataList);
                                    }
                                } else {
                                    // On refusal the local listener gets onTransferReply with
                                    // false for the sending session, and the status packet is
                                    // still sent.
                                    status = 2;
                                    if (listener != null) {
                                        listener.onTransferReply(session.description, false);
                                    }
                                }
                                final SwitchPhoneInfo data1 = new SwitchPhoneInfo(status, null);
                                // With the engine in the server role, sendRequest broadcasts
                                // through onlineUsersLogic to every online user, not only to this
                                // session.
                                engine.sendRequest(new WifiSocketRequest(data1));
                            }
                        }
                    }
                        break;
                    case 1: {
                        // to server: client is agreed with transferring
                        if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer && listener != null) {
                            listener.onTransferReply(session.description, true);
                        }
                    }
                        break;
                    case 2:
                        // to server: disk space not enough
                        if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer && listener != null) {
                            listener.onTransferReply(session.description, false);
                        }
                        break;
                    // Option 3, sent by a peer's requestSwitch, fires onSwitchStarted in either
                    // role.
                    case 3: {
                        if (listener != null) {
                            listener.onSwitchStarted();
                        }
                    }
                        break;
                    case 4: {
                        // to client or server: switch end
                        if (listener != null) {
                            listener.onSwitchEnded();
                        }
                    }
                        break;
                    case 6: {
                        // to server: user cancelled
                        if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer && listener != null) {
                            listener.onUserCancelled(session.description);
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sums totalSize over the list and needs available storage strictly above that sum plus
     * 2,097,152 bytes. For example, items of 1,000,000 and 500,000 give a threshold of 3,597,152,
     * so exactly that much free space still fails.
     */
    private boolean hasEnoughSpace(ArrayList<SwitchItem> fileList) {
        boolean result = true;
        if (fileList != null && fileList.size() > 0) {
            long neededSize = 0;
            for (SwitchItem item : fileList) {
                neededSize += item.totalSize;
            }
            // keep 2 MB in reserve
            result = MemoryUtils.getAvailableStorage() > neededSize + (2 * 1024 * 1024);
        }
        return result;
    }

    /**
     * Send file-list
     * 
     * @param engine is the instance of WifiTransferEngine
     * @param user is the receiving user
     * @param list is the file list
     */
    public void sendSwitchInfo(final WifiTransferEngine engine, final UserInfo user, final ArrayList list) {
        // Option type 0 marks a file list, which is the case where a receiving server checks for
        // space.
        final SwitchPhoneInfo data = new SwitchPhoneInfo((byte) 0, list);
        // user must be non-null; its sessionId chooses the receiver, and only a server engine uses
        // it.
        engine.sendRequestToUser(new WifiSocketRequest(data), user.sessionId);
    }

    /**
     * Set phone switch listener
     */
    public void setListener(final IWifiTransferListener listener1) {
        listener = listener1;
    }

    public void requestSwitch(WifiTransferEngine engine) {
        // Option 3 makes the peer fire onSwitchStarted; unlike cancelSwitch, the request is built
        // with the extra argument true.
        SwitchPhoneInfo info = new SwitchPhoneInfo((byte) 3, null);
        engine.sendRequest(new WifiSocketRequest(info, true));
    }

    public void cancelSwitch(WifiTransferEngine engine) {
        // Option 4 makes the peer fire onSwitchEnded; when sent from a server, it goes to every
        // online user.
        SwitchPhoneInfo info = new SwitchPhoneInfo((byte) 4, null);
        engine.sendRequest(new WifiSocketRequest(info));
    }
}
