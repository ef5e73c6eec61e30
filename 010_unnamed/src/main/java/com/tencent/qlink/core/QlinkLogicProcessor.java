/*
 * Both QlinkMessageSender and QlinkMessageReceiver take an implementation of this contract in
 * their constructors and call back into it. Through it they read the command type stamped on each
 * new message, report that a thumbnail has arrived, and hand over details of temporary files when
 * storage runs out. The many other queries and callbacks are driven by classes outside these two
 * files, so their calling order is set by those callers and not by anything declared here.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Callbacks and queries between the qlink core and the app side: the native transfer library's
 * events (through QlinkJniNotifier), the nearby commands (through QlinkProtocolProcessor), the
 * network's and the contacts' events, and what the engine and the message classes ask.
 */
public interface QlinkLogicProcessor
{
    void sendPacket(int ip, short port, int msgType, byte[] extraData, long seq);

    int getState();

    void onReset();

    void connectPeer(long uin);

    void onSendFileInfos(QlAndQQInterface.SendFileInfos sendFileInfos);

    void onFileStatus(boolean oper_type, int errorCode, String localpath, String toName, int toTerminal, int fileType, long session_id);

    void onSendDataResult(boolean result, long seq);

    long getSelfUin();

    String getPeerNick(long peerUin);

    String getPeerHeadPath(long peerUin);

    short getProtocolVersion();

    void setProtocolVersion(short ver);

    void setPeerVersion(short ver);

    long getMessageSeq();

    int getStoredCount();

    int getPendingCount();

    int getSentCount();

    int getRecvCount();

    List<QlinkMessage> getMessages();

    void onPeerInfoMap(Map<Long, String> changedMap);

    void onUserCome(Set<Long> uins);

    void onUserGone(Set<Long> uins);

    void onNetworkChanged(boolean connected, String ssid, String localIp, int localPort, int peerVersion);

    void onNetworkStateChanged(boolean connected);

    void onStatusText(String msg, int senderType);

    void onRecvShortInfo(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, int cookieFlags, long seq);

    void onRecvShortInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq);

    void onRecvShortCmd(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq);

    void onRecvShortNotify(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq);

    void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, String nickName, int httpPort, int pairKey, int appType, long seq);

    void onRecvAutoDiscoverInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nickName, int pairKey, long seq);

    void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String peerNick, int peerPairKey, int msgType, int flags, long seq);

    void onRecvSimpleInfo(int fromIp, short fromPort, long peerUin, String nickName, int pairKey, long seq);

    void onRecvTimedInfo(int fromIp, short fromPort, long peerUin, long date, int mode, int flags);

    void onRecvBasicInfo(int fromIp, short fromPort, long peerUin, int pairKey);

    void onConnectSuccess(int peerIp);

    void onConnectFailed(int errorCode);

    /**
     * The receiver calls this with false and a null list right after it sets a received
     * thumbnail's path on a stored message, so an implementation must accept a null list here.
     */
    void onMessagesLoaded(boolean success, ArrayList<QlinkMessage> messages);

    void onFileSendInfo(int ip, short webPort, long uin, ArrayList<QlinkMessage.NBFileSendInfo> infos, long timestamp);

    void onFileMessage(String localUrl, long fileSize, long transferredSize, long seq);

    void onFileTransferProgress(String localUrl, long fileSize, long transferredSize, int result, long session_id, int flag, int ext, long seq);

    void onFileRequest(int fromIp, int fromPort, String fileUrl, long reqId);

    void onFileSendProgress(String localUrl, long fileSize, long transferredSize, int ext, long seq, int current, int total, long session_id);

    void onSendDone(boolean uSuccessed, int uErrCode, String errStr, int uCurPieces, int uTotalPieces, long session_id);

    void setPairKey(int pairKey);

    void onAccountChanged(String accountUin);

    void onSelfInfo(String msg);

    void onPeerInfo(String msg);

    void reset();

    int getLastErrCode();

    int getDisconnectReason();

    /**
     * When the receiver first detects that storage is full, it sends a Bundle whose "tmpfile_list"
     * holds the paths of partly received files with nonzero size and whose "tmpfile_size" holds
     * their total byte count.
     */
    void onExtraData(Bundle extraData);

    void onPeerNickUpdate(long peerUin, String newNick);

    void onPeerDisconnect(long peerUin);

    int getSessionCode(String key);
    void onDisconnected(int reason);


    void start();

    void restart();

    void stop();

    void setSsid(String ssid);

    void setSessionKey(String key);

    void setPeerName(String name);

    boolean isSend();

    /**
     * The sender and the receiver read this once for each QlinkMessage they create and store the
     * value in it, so a change only affects messages built after the change.
     */
    int getCmdType();

    void process();
}
