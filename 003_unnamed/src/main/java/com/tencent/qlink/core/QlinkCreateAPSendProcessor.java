/*
 * Runs the side that creates a Wi-Fi access point and sends files to peers that join it, driving
 * the access-point manager, transfer server, network channel and contact manager inherited from
 * QlinkSendProcessor. An integer state goes 1 after start, 2 while connect is validating, 5 once
 * the peer confirms and 8 after a failure or disconnect; most network callbacks act only in one of
 * these states. In parallel, auto-discover hellos fill pendingSessions, a map from peer uin to
 * PeerHelloInfo that a repeating keep timer watches while it is non-empty. startSendFiles picks
 * one pending peer, turns the rest away and opens a wait window before sendFile may forward files
 * to that peer.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

import unnamed.CreateApDelayedSendRunnable;
import unnamed.HelloTimeoutTask;
import unnamed.WaitComeRunnable;
import unnamed.PeerHelloInfo;

public class QlinkCreateAPSendProcessor extends QlinkSendProcessor {
    private static final String TAG = "QlinkCreateAPSendProcessor";
    /**
     * Set by setSsid and read by both start and restart when the access point is created, so
     * setSsid must come first.
     */
    private String apSsid = null;
    /**
     * Filled from the device type of the last scan request accepted in state 1.
     */
    private int appType = 0;
    private Timer connKeepTimer;
    private boolean readyTransfer;
    /**
     * String form of the uin chosen by startSendFiles; sendFile and onContactsAdded compare
     * against it.
     */
    private String readyUin;
    /**
     * Reset by start and restart so onCreateResult can report how long creation took.
     */
    private long startTime;
    private Runnable waitComeTask;
    /**
     * Keyed by Long uin; every change goes through the synchronized helpers, and the keep timer
     * runs only while the map has entries.
     */
    private HashMap pendingSessions = new HashMap();

    // Accessors used by the timer tasks and runnables of this processor.
    public static PeerHelloInfo removeSessionOf(QlinkCreateAPSendProcessor processor, long uin) {
        return processor.removeSession(uin);
    }

    public static Runnable setWaitComeTask(QlinkCreateAPSendProcessor processor, Runnable waitComeTask) {
        processor.waitComeTask = waitComeTask;
        return waitComeTask;
    }

    public static String getReadyUin(QlinkCreateAPSendProcessor processor) {
        return processor.readyUin;
    }

    public static HashMap getPendingSessions(QlinkCreateAPSendProcessor processor) {
        return processor.pendingSessions;
    }

    public static void clearSessionsOf(QlinkCreateAPSendProcessor processor) {
        processor.clearSessions();
    }

    public static boolean isReadyTransfer(QlinkCreateAPSendProcessor processor) {
        return processor.readyTransfer;
    }

    public static void stopConnKeepTimerOf(QlinkCreateAPSendProcessor processor) {
        processor.stopConnKeepTimer();
    }

    public QlinkCreateAPSendProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    @Override
    public int getAppType() {
        return this.appType;
    }

    @Override
    public void start() {
        // Math.abs keeps the random session id out of the negative range in nearly all cases.
        this.sessionId = Math.abs(new Random().nextInt());
        this.startTime = System.currentTimeMillis();
        getApManager().createAp(this.apSsid);
        // The transfer server listens on ports 9000 and 9001; restart does not restart it, so it
        // stays up across restarts.
        getTransferServer().start(getSelfUin(), (short) 9000, (short) 9001, getServerCallback());
        getNetChannel().open();
        this.state = 1;
        this.exitReason = 0;
        // Drops any wait-for-peer window left over from an earlier run.
        stopWaitComeTimer();
    }

    @Override
    public void restart() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "restart, mState[" + this.state + "]");
        // In state 5 the connected peer is told of the exit first, using the address and port
        // stored in the contact manager for that uin.
        if (5 == this.state) {
            getContactMgr().getCode(this.connectUin);
            getNetChannel().sendExitCmd(getContactMgr().getCode(this.connectUin), getContactMgr().getState(this.connectUin), 1, 0);
        }
        getContactMgr().clear();
        stopValidateTimer();
        stopHeartbeatTimer();
        stopWaitComeTimer();
        // The 500 ms pause gives the exit command time to leave before the channel and access
        // point are closed.
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        getNetChannel().close();
        getApManager().closeAp();
        this.startTime = System.currentTimeMillis();
        getApManager().createAp(this.apSsid);
        getNetChannel().open();
        this.state = 1;
        // Restart returns to state 1 and clears readyTransfer, but keeps pendingSessions and
        // readyUin, and leaves exitReason as it was.
        this.readyTransfer = false;
    }

    @Override
    public void stop() {
        // Only in state 1 with pending peers are they sent a dispose command with code 4; the 500
        // ms sleep lets those packets go out before the sessions and timers are torn down.
        if (this.state == 1 && this.pendingSessions.size() > 0) {
            // The lock keeps the session helpers from changing the map while its values are
            // iterated.
            synchronized (this) {
                for (PeerHelloInfo hi : (Collection<PeerHelloInfo>) this.pendingSessions.values()) {
                    getNetChannel().sendDisposeUserCmd(hi.status, hi.seq, hi.peerUin, hi.peerKey, hi.flag, 4, hi.lastHelloTime);
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        clearSessions();
        this.readyTransfer = false;
        stopWaitComeTimer();
        super.stop();
    }

    @Override
    public void onCreateResult(boolean bSuccess, String ssid, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onCreateResult, bSuccess[" + bSuccess + "], ssid[" + ssid + "], errCode[" + errCode + "]");
        // Integer division truncates to whole seconds: started at 1000 ms and finished at 4500 ms
        // gives 3.
        int timeUse = (int) ((System.currentTimeMillis() - this.startTime) / 1000);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "reportCreateAP, selfUin[" + getSelfUin() + ", peerUIn[" + this.connectUin + "], created[" + bSuccess + "], errCode[" + errCode + "], timeUsed[" + timeUse + "], origMobiledataEnabled[" + this.callback.isOrigMobileDataEnabled() + "], origWifiEnabled[" + this.callback.isOrigWifiEnabled() + "]");
        QlinkLogicEngine.reportCreateAP(String.valueOf(getSelfUin()), String.valueOf(this.connectUin), bSuccess, errCode, timeUse, this.callback.isOrigMobileDataEnabled(), this.callback.isOrigWifiEnabled());
        // A failed creation keeps the processor in state 1 with exit reason 4; success leaves
        // state unchanged.
        if (!bSuccess) {
            this.state = 1;
            this.exitReason = 4;
        }
        this.callback.onCreateResult(bSuccess, ssid, errCode);
    }

    @Override
    public void onCloseMobileData(boolean bIsOk) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onCloseMobileData, bSuccess[" + bIsOk + "]");
        this.callback.onCloseMobileData(bIsOk);
    }

    @Override
    public void onDisabled(String ssid, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onDisabled, ssid[" + ssid + "], errCode[" + errCode + "]");
        this.state = 1;
        this.exitReason = 3;
        this.callback.onDisabled(ssid, errCode);
    }

    @Override
    public void onRecvScanEndPoint(int fromIp, short fromPort, long peerUin, int checkcode, String nick, short sex, int pairKey, int deviceType, long lastHelloTime) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvScanEndPoint, mState[" + this.state + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey[" + pairKey + "], appType[" + deviceType + "]");
        // Requests with another pair key are dropped, as are those whose check code is not 0.
        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvScanContactInfo but pairKey is miss match. mPairKey=" + this.pairKey);
        } else if (checkcode == 0) {
            // In state 1 the peer is added as a contact, its device type becomes appType and it
            // gets a scan response; in other states only a peer already in the contact manager
            // still gets a reply.
            if (1 == this.state) {
                this.appType = deviceType;
                getContactMgr().add(peerUin, fromIp, fromPort, nick, sex);
                getNetChannel().sendScanRsp(fromIp, fromPort, peerUin, getSelfNick(), 1, getSelfAppType(), pairKey, lastHelloTime);
            } else if (getContactMgr().contains(peerUin)) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvScanContactInfo is no discovering state. but resp it");
                getNetChannel().sendScanRsp(fromIp, fromPort, peerUin, getSelfNick(), 1, getSelfAppType(), pairKey, lastHelloTime);
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvScanContactInfo mode is miss match. mode:" + checkcode);
        }
    }

    @Override
    public void onRecvConnectContactInfoRsp(int fromIp, short fromPort, long peerUin, int checkcode, String nick, short sex, int pairKey, long lastHelloTime) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvConnectContactInfoRsp, mState[" + this.state + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey[" + pairKey + "]");
        // Accepts the reply only if it carries our pair key and comes from the uin that connect
        // targeted.
        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvConnectContactInfoRsp but pairKey is miss match. mPairKey=" + this.pairKey);
        } else if (peerUin != this.connectUin) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvConnectContactInfoRsp: peerUin[" + peerUin + "] not equels connect uin[" + this.connectUin + "]");
        } else if (2 == checkcode) {
            stopValidateTimer();
            this.state = 1;
            this.callback.onConnectRefused();
        } else if (checkcode == 0) {
            // The first positive reply in state 2 completes the connection: the peer is stored,
            // heartbeats start from zero misses and a CreateApDelayedSendRunnable is handed to the
            // engine executor with the peer's address.
            if (2 == this.state) {
                this.state = 5;
                getContactMgr().put(peerUin, fromIp, fromPort, nick, sex);
                stopValidateTimer();
                this.heartbeatMissCount = 0;
                startHeartbeatTimer();
                this.callback.onConnected();
                QlinkLogicEngine.execute(new CreateApDelayedSendRunnable(this, fromIp, fromPort));
            } else if (5 == this.state) {
                this.heartbeatMissCount = 0;
            }
        }
    }

    @Override
    protected void onValidateTimer() {
        if (2 == this.state) {
            if (this.validateTryCount > QlinkLogicEngine.validateMaxTry) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "validate try[" + this.validateTryCount + "], but failed");
                onConnectFailed(0);
                return;
            }
            this.validateTryCount++;
            getNetChannel().sendConnectContactInfo(this.connectIp, this.connectPort, this.connectUin, getSelfNick(), 1, getSelfAppType(), this.pairKey, 0);
            return;
        }
        // Any other state means the attempt already ended, so the timer just stops itself.
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " ValidateTimer, but State[" + this.state + "] not connecting, so stop ValidateTimer");
        stopValidateTimer();
    }

    @Override
    public void onConnectFailed(int reason) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onConnectFailed, mState[" + this.state + "], errCode[" + reason + "]");
        if (2 == this.state) {
            getStatistics().setEndCode(122);
            this.callback.onConnectFailed(reason);
            stopValidateTimer();
            stopHeartbeatTimer();
            this.state = 8;
        }
    }

    @Override
    public void onDisconnected(int reason) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onDisconnected, mState[" + this.state + "]");
        if (5 == this.state) {
            this.state = 8;
            this.exitReason = reason;
            stopValidateTimer();
            stopHeartbeatTimer();
            getStatistics().setEndCode(122);
            this.callback.onDisconnected(this.connectUin);
            this.connectUin = 0;
        }
    }

    @Override
    public void onRecvExitCmd(int fromIp, short fromPort, long peerUin, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvExitCmd, mState[" + this.state + "], mConnectUin[" + this.connectUin + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], type[" + errCode + "]");
        // In state 1 an exit only removes that peer from the contact manager.
        if (1 == this.state) {
            getContactMgr().delete(peerUin);
        } else if (5 == this.state && peerUin == this.connectUin) {
            this.state = 1;
            this.exitReason = 1;
            stopValidateTimer();
            stopHeartbeatTimer();
            getStatistics().setEndCode(123);
            if (2 == errCode) {
                getStatistics().setExitType(-1);
            }
            this.callback.onDisconnected(this.connectUin);
            this.connectUin = 0;
        }
    }

    @Override
    public void onContactsAdded(Set uinSet) {
        // Contact changes reach the callback only in state 1; seeing readyUin in the added set
        // ends the wait window that startSendFiles opened.
        if (1 == this.state) {
            if (uinSet.contains(this.readyUin)) {
                stopWaitComeTimer();
            }
            this.callback.onContactsAdded(uinSet);
        }
    }

    @Override
    public void onContactsRemoved(Set uinSet) {
        if (1 == this.state) {
            this.callback.onContactsRemoved(uinSet);
        }
    }

    @Override
    public void connect(long peerUin) {
        this.state = 2;
        this.connectUin = peerUin;
        this.connectIp = getContactMgr().getCode(this.connectUin);
        this.connectPort = getContactMgr().getState(this.connectUin);
        startValidateTimer();
        getNetChannel().sendConnectContactInfo(this.connectIp, this.connectPort, this.connectUin, getSelfNick(), 1, getSelfAppType(), this.pairKey, 0);
        // Every other pending peer receives a dispose command with code 2, and then all sessions
        // are cleared, the target's included.
        synchronized (this) {
            for (PeerHelloInfo hi : (Collection<PeerHelloInfo>) this.pendingSessions.values()) {
                if (hi.peerUin != this.connectUin) {
                    getNetChannel().sendDisposeUserCmd(hi.status, hi.seq, hi.peerUin, hi.peerKey, hi.flag, 2, hi.lastHelloTime);
                }
            }
        }
        clearSessions();
    }

    @Override
    public void sendFile(QlAndQQInterface.SendFileInfos fileinfo) {
        // The superclass sees the call first, even when fileinfo is null.
        super.sendFile(fileinfo);
        if (fileinfo == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "SendFile,null value");
            return;
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "SendFile, mReadyTransfer:" + this.readyTransfer + " mReadyUin:" + this.readyUin + " strUin:" + fileinfo.strUin);
        // Files go out only in state 1 after startSendFiles chose this peer, with the uin compared
        // as a case-insensitive string.
        if (1 == this.state && this.readyTransfer && this.readyUin != null && this.readyUin.equalsIgnoreCase(fileinfo.strUin)) {
            long uin = 0;
            if (fileinfo.strUin != null) {
                // A uin that does not parse as a long leaves 0 as the target.
                try {
                    uin = Long.valueOf(fileinfo.strUin).longValue();
                } catch (Exception ex) {
                }
            }
            getFileSender().sendFiles(uin, fileinfo);
        }
    }

    @Override
    public void setSsid(String ssid) {
        this.apSsid = ssid;
    }

    @Override
    public void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long fromUin, String peerKey, int flag, int cmd, int status, long lastHelloTime) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvAutoDiscoverInfo: mode[" + cmd + "] mState[" + this.state + "], peerUin [" + fromUin + "], nick [" + peerKey + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], ReadyTransfer[" + this.readyTransfer + "], pairKey[" + flag + "], appType[" + status + "]");
        if (cmd == 0) {
            // Once busy (not in state 1, or already committed to a transfer) a hello drops any
            // session and contact for that peer and answers with code 2.
            if (this.state != 1 || this.readyTransfer) {
                removeSession(fromUin);
                getContactMgr().remove(fromUin);
                getNetChannel().sendAutoDiscoverRsp(fromIp, fromPort, fromUin, getSelfNick(), 2, flag, lastHelloTime);
                return;
            }
            PeerHelloInfo hi = (PeerHelloInfo) this.pendingSessions.get(Long.valueOf(fromUin));
            if (hi == null) {
                // The packet's fields are stored under PeerHelloInfo's own names: the source IP
                // goes in status, the port in seq and the peer's status value in helloCount.
                PeerHelloInfo hi2 = new PeerHelloInfo(this);
                hi2.peerUin = fromUin;
                hi2.status = fromIp;
                hi2.seq = fromPort;
                hi2.peerKey = peerKey;
                hi2.flag = flag;
                hi2.lastHelloTime = lastHelloTime;
                hi2.elapsedTicks = 0;
                hi2.helloCount = status;
                // addSession may refuse to store the session; the peer is then refused as busy.
                addSession(fromUin, hi2);
                if (!this.pendingSessions.containsKey(Long.valueOf(fromUin))) {
                    getNetChannel().sendAutoDiscoverRsp(fromIp, fromPort, fromUin, getSelfNick(), 2, flag, lastHelloTime);
                    return;
                }
                // Only a peer that got a session slot becomes a contact and is reported as found.
                getContactMgr().put(fromUin, fromIp, fromPort, peerKey, (short) 0);
                this.callback.onPeerFound(fromUin, peerKey);
            } else {
                // A repeated hello refreshes the stored address and data and resets elapsedTicks,
                // which holds off the keep timer's timeout for that peer.
                hi.peerUin = fromUin;
                hi.status = fromIp;
                hi.seq = fromPort;
                hi.peerKey = peerKey;
                hi.flag = flag;
                hi.lastHelloTime = lastHelloTime;
                hi.elapsedTicks = 0;
                hi.helloCount = status;
            }
            // Code 1 tells the peer its hello was accepted.
            getNetChannel().sendAutoDiscoverRsp(fromIp, fromPort, fromUin, getSelfNick(), 1, flag, lastHelloTime);
        } else if (4 == cmd) {
            if (this.state != 1 || this.readyTransfer) {
                return;
            }
            PeerHelloInfo hiFind = (PeerHelloInfo) this.pendingSessions.get(Long.valueOf(fromUin));
            if (hiFind != null) {
                removeSession(fromUin);
                getContactMgr().remove(fromUin);
                this.callback.onPeerLost(fromUin, peerKey);
            }
            getNetChannel().sendAutoDiscoverRsp(fromIp, fromPort, fromUin, getSelfNick(), cmd, flag, lastHelloTime);
        } else if (this.state == 1 && !this.readyTransfer) {
            PeerHelloInfo hi3 = (PeerHelloInfo) this.pendingSessions.get(Long.valueOf(fromUin));
            if (hi3 != null) {
                hi3.elapsedTicks = 0;
            }
            getNetChannel().sendAutoDiscoverRsp(fromIp, fromPort, fromUin, getSelfNick(), cmd, flag, lastHelloTime);
        }
    }

    private synchronized void addSession(long uin, PeerHelloInfo si) {
        // A null session or uin 0 is ignored; the first stored session starts the keep timer, and
        // a new session is refused once the map already holds seven entries.
        if (!(si == null || 0 == uin)) {
            int count = this.pendingSessions.size();
            if (count != 0) {
                // With 6 entries the put makes 7; with 7 the size exceeds 6 and the new session is
                // dropped, which the caller sees as a missing key.
                if (count > 6) {
                    return;
                }
            } else {
                startConnKeepTimer();
            }
            this.pendingSessions.put(Long.valueOf(uin), si);
        }
    }

    private synchronized PeerHelloInfo removeSession(long uin) {
        PeerHelloInfo pi;
        // Removing an absent uin returns null but still stops the timer if the map is empty.
        pi = (PeerHelloInfo) this.pendingSessions.remove(Long.valueOf(uin));
        if (this.pendingSessions.size() == 0) {
            stopConnKeepTimer();
        }
        return pi;
    }

    private synchronized void clearSessions() {
        // Clearing always stops the keep timer, so no HelloTimeoutTask keeps running on an empty
        // map.
        this.pendingSessions.clear();
        stopConnKeepTimer();
    }

    private synchronized void startConnKeepTimer() {
        // A second start while a timer exists is only logged, so at most one keep timer runs.
        if (this.connKeepTimer != null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "startConnKeepTimer, but ConnKeepTimer is not null");
        } else {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " startConnKeepTimer");
            this.connKeepTimer = new Timer();
            // The first HelloTimeoutTask runs at once and then every connKeepInterval milliseconds
            // on the timer's own thread.
            this.connKeepTimer.schedule(new HelloTimeoutTask(this), 0, QlinkLogicEngine.connKeepInterval);
        }
    }

    private synchronized void stopConnKeepTimer() {
        if (this.connKeepTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "stopConnKeepTimer");
            // A cancelled Timer cannot be reused, so it is dropped and startConnKeepTimer builds a
            // new one.
            this.connKeepTimer.cancel();
            this.connKeepTimer = null;
        }
    }

    @Override
    public void onRecvDisposeUserCmdRsp(int fromIp, short fromPort, long fromUin, String peerKey, int flag, long lastHelloTime) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvDisposeUserCmdRsp: mState[" + this.state + "], peerUin [" + fromUin + "], nick [" + peerKey + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], ReadyTransfer[" + this.readyTransfer + "], pairKey[" + flag + "]");
    }

    @Override
    public void startSendFiles(long uin, String peerKey) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "startSendFiles uin:" + uin);
        PeerHelloInfo hi = (PeerHelloInfo) this.pendingSessions.get(Long.valueOf(uin));
        if (hi == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "startSendFiles no sessiion info");
            getStatistics().setEndCode(122);
            this.callback.onStartSendFailed(String.valueOf(uin));
        } else if (uin == hi.peerUin) {
            this.readyTransfer = true;
            this.readyUin = String.valueOf(hi.peerUin);
            getNetChannel().sendReadyTransfer(hi.status, hi.seq, hi.peerUin, peerKey, hi.lastHelloTime);
            synchronized (this) {
                for (PeerHelloInfo hiOther : (Collection<PeerHelloInfo>) this.pendingSessions.values()) {
                    if (hiOther.peerUin != uin) {
                        getNetChannel().sendDisposeUserCmd(hiOther.status, hiOther.seq, hiOther.peerUin, hiOther.peerKey, hiOther.flag, 2, hiOther.lastHelloTime);
                    }
                }
            }
            clearSessions();
            startWaitComeTimer(15);
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "startSendFiles  failed. but no uin:" + uin);
            getStatistics().setEndCode(122);
            // This branch reports the failure under readyUin, not under the requested uin.
            this.callback.onStartSendFailed(this.readyUin);
        }
    }

    private synchronized void startWaitComeTimer(int seconds) {
        // Only one wait task is pending at a time; seconds are turned into milliseconds, so the 15
        // from startSendFiles posts WaitComeRunnable 15000 ms later on the engine handler.
        if (this.waitComeTask == null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " startWaitComeTimer");
            this.waitComeTask = new WaitComeRunnable(this);
            QlinkLogicEngine.getHandler().postDelayed(this.waitComeTask, (long) (seconds * 1000));
        }
    }

    private synchronized void stopWaitComeTimer() {
        // Removing the callbacks and nulling the field lets startWaitComeTimer post a fresh task
        // later.
        if (this.waitComeTask != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " stopWaitComeTimer");
            QlinkLogicEngine.getHandler().removeCallbacks(this.waitComeTask);
            this.waitComeTask = null;
        }
    }

    @Override
    public int getPeerAppType(String strUin) {
        try {
            PeerHelloInfo hi = (PeerHelloInfo) this.pendingSessions.get(Long.valueOf(Long.valueOf(strUin).longValue()));
            if (hi != null) {
                return hi.helloCount;
            }
        } catch (Exception ex) {
        }
        return 0;
    }
}
