/*
 * Runs the receiving side of a peer-to-peer file session. start2 saves the network state, gives
 * the socket helper the SSID from a subclass and starts the transfer server on ports 9000 and
 * 9001. Incoming callbacks then move the inherited state field between 1, 5, 7 and 8, and stop2
 * sets it to 0. A first connect request in state 1 binds peerUin, moves to 5 and starts a
 * heartbeat timer running a RecvHeartbeatTask; later requests from the same peer reset
 * heartbeatCount. File messages move to 7, and a disconnect or exit from the bound peer goes back
 * to 1 or, from 7, to 8.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.RecvHeartbeatTask;

/**
 * Subclasses supply the SSID through getSsid; everything else about the receive flow is fixed
 * here.
 */
public abstract class QlinkRecvProcessor extends QlinkBaseProcessor {
    private static final String TAG = "QlinkRecvProcessor";
    /**
     * Non-null only while a heartbeat is running; the start and stop methods that touch it are
     * synchronized on this processor.
     */
    private Timer heartbeatTimer = null;
    private long peerUin = 0;
    /**
     * volatile so getHeartbeatCount can read the latest value without a lock; increments and
     * resets use synchronized(this), because ++ is a read-modify-write that volatile alone does
     * not make atomic.
     */
    private volatile int heartbeatCount = 0;
    /**
     * Set by start2 and read by onCreateResult to measure how long hotspot creation took.
     */
    private long startTime = 0;

    // Accessors used by the heartbeat task
    public static int incrementHeartbeatCount(QlinkRecvProcessor processor) {
        synchronized (processor) {
            // Returns the value before the increment; a count of 2 returns 2 and leaves 3.
            return processor.heartbeatCount++;
        }
    }

    public static void stopHeartbeatTimerOf(QlinkRecvProcessor processor) {
        processor.stopHeartbeatTimer();
    }

    public static int getHeartbeatCount(QlinkRecvProcessor processor) {
        return processor.heartbeatCount;
    }

    public QlinkRecvProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    protected abstract String getSsid();

    @Override
    public boolean isSend() {
        return false;
    }

    @Override
    public void start2() {
        // Saved first so that stop2 can call restoreCurNetworkInfo at the end of the session.
        fileObserver.storeCurNetworkInfo();
        startTime = System.currentTimeMillis();
        String ssid = getSsid();
        if (null == ssid) {
            // A null SSID counts as a failed create with code 21; onCreateResult then sets state 1
            // with reason 4, and no server is started.
            onCreateResult(false, "", 21);
        } else {
            this.getSocketHelper().setSsid(ssid);
            // The port literals fit in a short, whose maximum is 32767.
            getTransferServer().start(getSelfUin(), (short) 9000, (short) 9001, getSessionId());
            getSessionObserver().start();
            state = 1;
            stateReason = 0;
        }
    }

    @Override
    public void cancelFile(long sessionId) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "cancelFile, sessionId["+sessionId+"]");
        // Cancels go to the file receiver only in state 7; in any other state they are logged and
        // dropped.
        if (7 == state) {
            getFileReceiver().cancelFile(sessionId);
        }
    }

    @Override
    public void cancelAllFile() {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "cancelAllFile");
        if (7 == state) {
            getFileReceiver().cancelAllFiles();
        }
    }
    @Override
    public void stop2() {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "reportSession, selfUin["+getSelfUin()+
                            ", peerUin["+this.peerUin+"], isSend["+isSend()+"], state["+state+"], StateReason["+stateReason+"], transferedSize["+getStats().getTransferredSize()+"], transferedTime["+getStats().getTransferredTime()+"], aveSpeed["+getStats().getAverageSpeed()+"]");
        // The report is sent before any teardown, so it carries the state, reason and stats as
        // they were at stop time.
        QlinkLogicEngine.reportQlinkSession(String.valueOf(getSelfUin()),String.valueOf(peerUin), isSend(), state, stateReason, getStats().getTransferredSize(), getStats().getTransferredTime(), getStats().getAverageSpeed());
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "stop, mState["+state+"]");
        // States 5 and 7 both notify the session observer that the session ended with the bound
        // peer; only state 7 also records end reason 116.
        if (5 == state) {
            getPeerStore().getPeerName(this.peerUin);
            getSessionObserver().notifySessionEnd(getPeerStore().getPeerName(this.peerUin), getPeerStore().getPeerAccount(this.peerUin), 0L);
        } else if (7 == state) {
            getPeerStore().getPeerName(this.peerUin);
            getSessionObserver().notifySessionEnd(getPeerStore().getPeerName(this.peerUin), getPeerStore().getPeerAccount(this.peerUin), 0L);
            getStats().setEndReason(116);
        }
        // The heartbeat stops before the 500 ms pause and before the session observer stops. An
        // interrupt during the pause is only printed, and shutdown continues.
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
        // Only state goes back to 0 here; peerUin keeps whatever value it had.
        state = 0;
    }

    @Override
    public void onCreateResult(boolean bSuccess, String ssid, int errCode) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onCreateResult, bSuccess["+bSuccess+"], ssid["+ssid+"], errCode["+errCode+"]");
        // Whole seconds since start2, truncated: 2499 ms gives 1 and 2500 ms gives 2.
        int timeUsed = (int)((System.currentTimeMillis()-this.startTime)/1000);
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "reportCreateAP, selfUin["+this.getSelfUin()+
                ", peerUin["+this.peerUin+"], created["+bSuccess+"], errCode["+errCode+"], timeUsed["+timeUsed+"]" +
                ", origMobiledataEnabled["+this.fileObserver.isSavedNetworkEnabled()+"], origWifiEnabled["+this.fileObserver.isSavedWifiEnabled()+"]"
                );
        QlinkLogicEngine.reportCreateAp(String.valueOf(getSelfUin()),String.valueOf(this.peerUin), bSuccess, errCode, timeUsed, this.fileObserver.isSavedNetworkEnabled(), this.fileObserver.isSavedWifiEnabled());
        // A successful create leaves state untouched. A failed one forces state 1 with reason 4,
        // whatever the state was before.
        if (!bSuccess) {
            state = 1;
            stateReason = 4;
        }
        fileObserver.notifyConnectResult(bSuccess, ssid, errCode);
    }

    @Override
    public void onCloseMobileData(boolean bSussessed) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onCloseMobileData, bSuccess["+bSussessed+"]");
        fileObserver.notifyWifiStateChanged(bSussessed);
    }

    @Override
    public void onDisabled(String ssid, int errFlag) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onDisabled, ssid["+ssid+"], errCode["+errFlag+"]");
        // Sets state 1 with reason 3 in every state, without stopping the heartbeat timer or
        // clearing peerUin.
        state = 1;
        stateReason = 3;
        fileObserver.notifyPeerStatus(ssid, errFlag);
    }

    @Override
    public void onRecvScanContactInfo(int fd, short version, long sessionId, int code, String ssid, short compatibleVersion, long servicelist) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onRecvScanContactInfo, mState["+state+"]");
        // Every scan gets a reply with code 0, whatever the current state.
        this.getSessionObserver().notifyScanContact(fd, version, sessionId, this.getLocalNickname(), 0, this.getLocalDeviceId(), servicelist);
    }

    @Override
    public void onRecvConnectContactInfo(int fd, short version, long uin, int flag, String nickname, short compatibleVersion, long servicelist) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onRecvConnectContactInfo, mState["+state+"]");
        // In state 1 the first peer to connect is accepted. The reply goes out first, then the
        // peer is bound, the state moves to 5, the peer is saved, the count is reset and the timer
        // starts.
        if (1 == state) {
            this.getSessionObserver().notifyConnectContact(fd, version, uin, this.getLocalNickname(), 0, this.getLocalDeviceId(), servicelist);
            this.peerUin = uin;
            state = 5;
            this.getPeerStore().savePeer(uin, fd, version, nickname, compatibleVersion);
            // Reset before the timer starts, because the timer's first run is scheduled with no
            // delay.
            synchronized (this) { this.heartbeatCount = 0; }
            startHeartbeatTimer();
            fileObserver.notifyTransferProgress(uin);
        } else if ((5 == state) || (7 == state)) {
            if (uin == this.peerUin) {
                synchronized (this) { this.heartbeatCount = 0; }
                getSessionObserver().notifyConnectContact(fd, version, uin, this.getLocalNickname(), 0, this.getLocalDeviceId(), servicelist);
            } else {
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "onRecvConnectContactInfo: but has connected with["+this.peerUin+"]");
                getSessionObserver().notifyConnectContact(fd, version, uin, this.getLocalNickname(), 2, this.getLocalDeviceId(), servicelist);
            }

        } else if (8 == state) {
            // State 8 answers connect requests the same way as 5 and 7. States 0 and any others
            // give no reply.
            if (uin == this.peerUin) {
                synchronized (this) { this.heartbeatCount = 0; }
                getSessionObserver().notifyConnectContact(fd, version, uin, this.getLocalNickname(), 0, this.getLocalDeviceId(), servicelist);
            } else {
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.logCategory, "onRecvConnectContactInfo: but has connected with["+this.peerUin+"]");
                getSessionObserver().notifyConnectContact(fd, version, uin, this.getLocalNickname(), 2, this.getLocalDeviceId(), servicelist);
            }

        }
    }

    /**
     * A second start while a timer exists only logs an error. The task first runs at once and then
     * every defaultTimeoutMs.
     */
    private synchronized void startHeartbeatTimer() {
        if (this.heartbeatTimer != null) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.logCategory, "startheartbeatTimer, but mScanTimer is not null");
            return;
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory," startheartbeatTimer");
        this.heartbeatTimer = new Timer();
        this.heartbeatTimer.schedule(new RecvHeartbeatTask(this), 0, QlinkLogicEngine.defaultTimeoutMs);
    }

    /**
     * Safe to call repeatedly, since a null timer is skipped. This is also the path that
     * stopHeartbeatTimerOf takes.
     */
    private synchronized void stopHeartbeatTimer() {
        if (this.heartbeatTimer != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.logCategory, "stopHeartbeatTimer");
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
    }

    @Override
    public void onDisconnected(int type) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onDisconnected, mState["+state+"]");
        // From state 5 the session returns to 1 with the disconnect type as its reason, and
        // peerUin is cleared so that a new peer can bind. From 7 it moves to 8 with end reason 122
        // and keeps peerUin. Other states ignore the call.
        if (5 == state) {
            this.state = 1;
            this.stateReason = type;
            stopHeartbeatTimer();
            fileObserver.notifyBytesTransferred(this.peerUin);
            this.peerUin = 0;
        } else if (7 == state){
            this.state = 8;
            this.stateReason = type;
            stopHeartbeatTimer();
            getStats().setEndReason(122);
            fileObserver.notifyBytesTransferred(this.peerUin);
        }
    }

    @Override
    public void onRecvExitCmd(int fd, short version, long uin) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onRecvExitCmd, mState["+state+"], mConnectUin["+this.peerUin+"]");
        // In states 5 and 7 only the current peer's exit is honoured. In state 7 it moves to 8
        // with end reason 123.
        if ((5 == state)&&(uin == this.peerUin)) {
            // Unlike the state 7 branch, this one clears peerUin, so the next connect request in
            // state 1 can bind any peer.
            this.state = 1;
            this.stateReason = 1;
            stopHeartbeatTimer();
            fileObserver.notifyBytesTransferred(this.peerUin);
            this.peerUin = 0;
        } else if ((7 == state)&&(uin == this.peerUin)){
            this.state = 8;
            this.stateReason = 1;
            stopHeartbeatTimer();
            getStats().setEndReason(123);
            fileObserver.notifyBytesTransferred(this.peerUin);
        }
    }

    @Override
    public void onReceiveFileMsgs(int fd, short version, long uin, ArrayList LFileMsg_list, long servicelist) {
        QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onReceiveFileMsgs");
        // Moves to state 7 from any state and does not check that uin is the bound peer.
        state = 7;
        getFileReceiver().receiveFileMsgs(fd, version, uin, LFileMsg_list);
    }

    @Override
    public void onRecvDone(boolean bSuccessed, int errCode, String filename, String path, int seq, int retransflag,long sessionId) {
        // Sessions in contentHidden are removed on their first completion. Only a success stores
        // the path and notifies the file observer, a failure is dropped, and neither case reaches
        // the session observer.
        if (this.contentHidden.contains(sessionId)) {
            this.contentHidden.remove(sessionId);
            if (bSuccessed) {
                getPeerStore().setReceivedPath(sessionId, path);
                fileObserver.notifyDataReceived(sessionId);
            }
        } else {

            QlinkAppUtil$Log.debug(TAG, QlinkAppUtil$Log.logCategory, "onRecvDone: successed[" + bSuccessed + "] errCode[" + errCode + "], path[" + path + "], sessionId [" + sessionId + "]");
            // Captured before finishReceive runs, so the check below uses the status as it was on
            // entry.
            boolean waiting = getFileReceiver().isReceiving(sessionId);
            getFileReceiver().finishReceive(bSuccessed, errCode, filename, path, seq, retransflag, sessionId);
            // Error code 4 triggers an engine-reset notice whether or not the transfer succeeded.
            if (4 == errCode) {
                this.fileObserver.notifyEngineReset();
            }
            if (!waiting) {
                // Result code 1 means success and 2 means failure. The notice is sent only when
                // the session was not still marked as receiving.
                int result = bSuccessed ? 1 : 2;
                getSessionObserver().notifyFileTransferDone(getPeerStore().getPeerName(this.peerUin), getPeerStore().getPeerAccount(this.peerUin), getSelfUin(), sessionId, result, errCode, 0L);
            }
        }
    }
}
