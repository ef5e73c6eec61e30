/*
 * Runs the sending side of a file session on the same base processor as the receiver. Cancels go
 * straight to the file sender with no state check. sendFiles is routed by state: 5 passes the
 * bound peer's name and account, 2 passes only the uin, and any other state logs an error. Two
 * timers run on their own: a validate timer every retryIntervalMs driving a SendValidateTask, and
 * a heartbeat timer every defaultTimeoutMs driving a SendHeartbeatTask. stop2 reports the session,
 * stops both timers, pauses, then shuts the servers and restores the saved network state.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import cooperation.qlink.QlAndQQInterface;

import java.util.Timer;

import unnamed.SendValidateTask;
import unnamed.SendHeartbeatTask;

public abstract class QlinkSendProcessor extends QlinkBaseProcessor {

    private static final String TAG = "QlinkSendProcessor";

    /**
     * peerUin, heartbeatCount, fileIndex and retryCount are public and never changed in this
     * class, so outside code sets them.
     */
    public long peerUin = 0;
    public int heartbeatCount = 0;
    public short fileIndex = 0;
    public int retryCount = 0;
    /**
     * Reset to 0 only when a new validate timer is actually created.
     */
    protected int validateCount = 0;

    private Timer validateTimer = null;
    private Timer heartbeatTimer = null;

    public QlinkSendProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public boolean isSend() {
        return true;
    }

    public abstract void startSession();

    @Override
    public void cancelFile(long sessionId) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "cancelFile, sessionId[" + sessionId + "]");
        getFileSender().cancelFile(sessionId);
    }

    @Override
    public void cancelAllFile() {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "cancelAllFile");
        getFileSender().cancelAllFiles();
    }

    /**
     * If a validate timer already exists this only logs, so a repeated call does not reset
     * validateCount.
     */
    protected synchronized void startValidateTimer() {
        if (this.validateTimer != null) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "startValidateTimer, but mValidateTimer is not null");
            return;
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, " startValidateTimer");
        this.validateCount = 0;
        this.validateTimer = new Timer();
        // The first run is immediate, and later runs follow every retryIntervalMs.
        this.validateTimer.schedule(new SendValidateTask(this), 0, QlinkLogicEngine.retryIntervalMs);
    }

    protected synchronized void stopValidateTimer() {
        if (this.validateTimer != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "stopValidateTimer");
            this.validateTimer.cancel();
            this.validateTimer = null;
        }
    }

    /**
     * Same single-timer rule as the validate timer, but nothing is reset. The first run is
     * immediate, then every defaultTimeoutMs.
     */
    protected synchronized void startHeartbeatTimer() {
        if (this.heartbeatTimer != null) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "startHeartbeatTimer, but mHeartbeatTimer is not null");
            return;
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, " startHeartbeatTimer");
        this.heartbeatTimer = new Timer();
        this.heartbeatTimer.schedule(new SendHeartbeatTask(this), 0, QlinkLogicEngine.defaultTimeoutMs);
    }

    /**
     * Public, unlike its start counterpart, so code outside the class can end the heartbeat. Calls
     * on a stopped timer do nothing.
     */
    public synchronized void stopHeartbeatTimer() {
        if (this.heartbeatTimer != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "stopHeartbeatTimer");
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
    }

    @Override
    public void sendFiles(QlAndQQInterface.SendFileInfos sendFileinfo) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "SendFile, State[" + state + "]");
        // In state 5 the stored peer's name and account go with the files. In state 2 only the uin
        // is passed, which fits a peer not yet saved in the store.
        if (5 == state) {
            this.getFileSender().sendFiles(this.peerUin, this.getPeerStore().getPeerName(this.peerUin), this.getPeerStore().getPeerAccount(this.peerUin), sendFileinfo);
        } else if (2 == state) {
            this.getFileSender().sendFiles(this.peerUin, sendFileinfo);
        } else {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "sendFiles: but State[" + state + "] is not connected or connecting");
        }
    }

    @Override
    public void stop2() {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "reportSession, selfUin[" + getSelfUin() +
                ", peerUin[" + this.peerUin + "], isSend[" + isSend() + "], state[" + state +
                "], StateReason[" + stateReason + "], transferedSize[" + getStats().getTransferredSize() +
                "], transferedTime[" + getStats().getTransferredTime() + "], aveSpeed[" + getStats().getAverageSpeed() + "]");
        QlinkLogicEngine.reportQlinkSession(String.valueOf(getSelfUin()), String.valueOf(peerUin), isSend(), state, stateReason, getStats().getTransferredSize(), getStats().getTransferredTime(), getStats().getAverageSpeed());
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "stop, mState[" + state + "]");
        // Only state 5 notifies a session end and records end reason 116; the sender has no state
        // 7 branch.
        if (5 == state) {
            getPeerStore().getPeerName(this.peerUin);
            getSessionObserver().notifySessionEnd(getPeerStore().getPeerName(this.peerUin), getPeerStore().getPeerAccount(this.peerUin), 0L);
            getStats().setEndReason(116);
        }
        // Both timers stop before the 500 ms pause, so neither task is rescheduled during
        // shutdown.
        stopValidateTimer();
        stopHeartbeatTimer();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "stop, has send exitcmd");
        getSessionObserver().stop();
        getTransferServer().stop();
        getSocketHelper().closeSocket();
        fileObserver.restoreCurNetworkInfo();
        // peerUin is left as it was; only state returns to 0.
        state = 0;
    }


    @Override
    public void onRecvDone(boolean bSuccessed, int errCode, String filename, String path, int seq, int retransflag, long sessionId) {
        // Hidden-content completions are handled as on the receiving side: the entry is removed,
        // and only a success stores the path. Any other completion is only logged.
        if (this.contentHidden.contains(sessionId)) {
            this.contentHidden.remove(sessionId);
            if (bSuccessed) {
                getPeerStore().setReceivedPath(sessionId, path);
                fileObserver.notifyDataReceived(sessionId);
            }
        } else {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "onRecvDone: successed[" + bSuccessed + "] errCode[" + errCode + "], path[" + path + "], sessionId [" + sessionId + "]");
        }

    }

    @Override
    public void onFileProgress(int fd, short version, long uin, long sessionId, int total, int finished) {
        // Forwards the progress counts for the session. The socket, version and uin arguments are
        // not used.
        this.getFileSender().updateProgress(sessionId, total, finished);
    }
}
