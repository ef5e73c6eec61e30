package com.tencent.qlink.core;

public class QlinkMessage {
    private int errorCode;
    private QlinkMessage$NBFileSendInfo fileInfo;
    private int flags;
    private long peerUin;
    private long sessionId;
    private int status;
    private int sendState;

    /**
     * Every message starts with send state 0 and status 104. contactId is kept as the peer uin.
     * Callers may override the status afterwards, as the sender does with 101 for unconnected
     * sends.
     */
    public QlinkMessage(long sessionId, long contactId, QlinkMessage$NBFileSendInfo fileInfo, int flags) {
        this.sessionId = sessionId;
        this.peerUin = contactId;
        this.fileInfo = fileInfo;
        this.sendState = 0;
        this.status = 104;
        this.flags = flags;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public long getPeerUin() {
        return this.peerUin;
    }

    public QlinkMessage$NBFileSendInfo getFileInfo() {
        return this.fileInfo;
    }

    public int getSendState() {
        return this.sendState;
    }

    public void setSendState(int status) {
        this.sendState = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
