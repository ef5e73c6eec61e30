/*
 * Declares the interface that the message receiver and sender hold to reach the transfer logic. In
 * the shown classes they call three of its methods. getSessionSeq supplies the flags of each new
 * QlinkMessage. notifyTmpFiles receives a Bundle listing leftover temporary files once storage
 * runs out. notifyBatch is called after a thumbnail download finishes. The remaining methods are
 * declared here with no behaviour attached in this document.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface QlinkLogicProcessor {
    short getLocalPort();

    void setLocalPort(short port);

    void setPeerSet(Set peers);

    String getPeerName(long id);

    void resetTransferState();

    void sendFileRequest(int ip, short port, long peerUin, int code, String text, int value, long sessionId);

    void sendFileData(int ip, short port, int length, byte[] data, long sessionId);

    void sendFileUrl(int ip, short port, long peerUin, String url, int first, int second, int third, long sessionId);

    void sendFileChunk(int ip, short port, long peerUin, int code, String text, short remotePort, int first, int second, long sessionId);

    void sendFileChunkRetry(int ip, short port, long peerUin, int code, String text, short remotePort, int value, long sessionId);

    void sendFileList(int ip, short port, long peerUin, ArrayList fileInfos, long sessionId);

    void sendFileMeta(int ip, short port, long peerUin, String text, int value, long sessionId);

    void sendFileUrlRetry(int ip, short port, long peerUin, String url, int first, int second, int third, long sessionId);

    void sendFileInfo(int ip, short port, long peerUin, int code, String text, short remotePort, int value, long sessionId);

    void sendFileStatus(int ip, short port, long peerUin, long value, int first, int second);

    void sendFileAck(int ip, short port, long peerUin, int code);

    List getCacheMessages();

    void notifyUserMessage(String message);

    void notifyFileError(int type, int code, String message, long sessionId);

    /**
     * QlinkMessageReceiver passes a Bundle with a "tmpfile_list" string list and a "tmpfile_size"
     * long total, and does so at most once per receiver, the first time free space is found
     * lacking.
     */
    void notifyTmpFiles(Bundle bundle);

    void notifyRecvResult(boolean success, int errno, String userdata, int totalCnt, int left, long uniseq);

    void notifyRecvDone(boolean success, int errno, String userdata, String path, int totalCnt, int left, long uniseq);

    void notifyTransfer(String url, long curSize, long fileSize, int availThreadCnt, long aveSpeed, int runThreadCnt, int pausedThreadCnt, long uniseq);

    void notifyTransferRetry(String url, long curSize, long fileSize, int availThreadCnt, long aveSpeed, int runThreadCnt, int pausedThreadCnt, long uniseq);

    void notifyProgress(String url, long curSize, long totalSize, long uniseq);

    void notifyCancel(boolean cancelled, long sessionId);

    void notifyAcceptState(boolean accepted, String text, int code);

    /**
     * QlinkMessageReceiver calls this as notifyBatch(false, null) right after storing a downloaded
     * thumbnail's path on its message.
     */
    void notifyBatch(boolean success, ArrayList ids);

    void notifyStringCode(String text, int code);

    void notifyMessageText(long sessionId, String text);

    void notifyMessageDone(long sessionId);

    void flush();

    void sendFileInfos(QlAndQQInterface.SendFileInfos sendFileInfos);

    void sendFileChunkAlt(int ip, short port, long peerUin, int code, String text, short remotePort, int value, long sessionId);

    void updateRouteTable(Map routes);

    void updatePeerSet(Set peers);

    void setConnected(boolean connected);

    void setRetry(int retry);

    void setMode(int mode);

    void setStatusCode(int statusCode);

    int getStatus();

    int getCount();

    int getRetryCount();

    int getSeqNum();

    /**
     * Both the receiver and the sender read this once per created QlinkMessage and store it as
     * that message's flags.
     */
    int getSessionSeq();

    long getSessionTime();

    String getFileNameById(long id);

    void release();

    int getFileIdByName(String name);

    void setFilePath(String path);

    void setRemotePort(short port);

    boolean isReady();

    void clearCache();

    void removeMessage(long id);

    int getMaxSize();

    long getTotalSize();

    int getNetType();
}
