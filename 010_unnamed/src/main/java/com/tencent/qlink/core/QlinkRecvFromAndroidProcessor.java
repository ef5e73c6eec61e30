/*
 * Receives from an Android sender by joining its hotspot directly by name and session key, then
 * locating it with repeated contact-info sends. start needs peerName from setPeerName; without it
 * start fails at once with error -101. Otherwise start sets state 1 with sub-state 2 and asks the
 * network manager to connect. A connect success starts the JNI proxy and protocol processor and
 * schedules a timer with ScanTimerTask, and scan performs one send attempt. The attempts end when
 * a matching response sets sub-state 5 and stops the timer, or when the try limit sends the
 * processor to state 8 with sub-state 6. stop clears peerName, so setPeerName must be called again
 * before the next start.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.Random;
import java.util.Timer;

import unnamed.ScanTimerTask;

/**
 * 接收手机安卓端的消息 处理器。
 */
public class QlinkRecvFromAndroidProcessor extends QlinkRecvProcessor {

    private static final String TAG = "QlinkRecvFromAndroidProcessor";

    /**
     * Values set in this class: 0 after stop, 2 while joining the hotspot, 3 while scanning, 4 on
     * a start or join failure, 5 once a matching response arrives, 6 on scan timeout.
     */
    private int discoveringSubState = 0;
    private long connectStartTime;
    private String peerName;
    private String sessionKey;
    /**
     * Taken from onConnectSuccess; if it is still 0 when scanning, scan reads it from the network
     * manager's supplicant status.
     */
    private int peerIp;
    private Timer scanTimer;
    private int scanTryCount;

    public QlinkRecvFromAndroidProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public int getCmdType() {
        return 27;
    }

    @Override
    protected String getPeerName() {
        return peerName;
    }

    @Override
    public void setPeerName(String name) {
        peerName = name;
    }

    @Override
    public void setSessionKey(String key) {
        sessionKey = key;
    }

    @Override
    public void start() {
        randomId = Math.abs(new Random().nextInt());
        // Without a peer name nothing is connected: the engine gets -101, and the state goes
        // straight to 8 with reason 7 and sub-state 4.
        if (peerName == null) {
            logicEngine.notifyErrorCode(-101);
            state = 8;
            disconnectReason = 7;
            discoveringSubState = 4;
            return;
        }

        state = 1;
        discoveringSubState = 2;
        disconnectReason = 0;
        // Recorded before the hotspot join so reportConnectWifi can measure the join time.
        connectStartTime = System.currentTimeMillis();
        getNetworkMgr().connectHotspotDirectly(peerName, sessionKey);
    }

    @Override
    public void stop() {
        // The superclass teardown runs first, then this class's sub-state and peer name are
        // cleared.
        super.stop();
        discoveringSubState = 0;
        peerName = null;
    }

    @Override
    public void onConnectSuccess(int peerIp) {
        QlinkAppUtil.Log.d(QlinkRecvFromAndroidProcessor.TAG, QlinkAppUtil.Log.CLR, "onConnectSuccess, mState[" + state
                + "], peerIp[" + QlinkNetworkUtil.intToIp(peerIp) + "], mDiscovringSubState["
                + discoveringSubState + "]");

        // Acts only while joining (state 1, sub-state 2), so a late success after a failure or a
        // stop is ignored.
        if (1 == state && 2 == discoveringSubState) {
            reportConnectWifi(true, 0);
            // The JNI proxy is started on ports 9000 and 9001 before the protocol processor, and
            // the scan timer comes last so its first immediate send has a channel.
            getJniProxy().start(getSelfUin(), (short) 9000, (short) 9001, getJniNotifier());
            getProtocolProcessor().start();
            this.peerIp = peerIp;
            discoveringSubState = 3;
            startScanTimer();
        }
    }

    @Override
    public void onConnectFailed(int errCode) {
        QlinkAppUtil.Log.d(QlinkRecvFromAndroidProcessor.TAG, QlinkAppUtil.Log.CLR, "onConnectFailed, mState[" + state
                + "], errCode[" + errCode + "], mDiscovringSubState[" + discoveringSubState + "]");

        // Same guard as for success; a failure reports the join result and ends in state 8, reason
        // 5, sub-state 4, passing errCode to the engine.
        if (1 == state && 2 == discoveringSubState) {
            reportConnectWifi(false, errCode);
            state = 8;
            disconnectReason = 5;
            discoveringSubState = 4;
            logicEngine.notifyErrorCode(errCode);
        }
    }

    @Override
    public void onRecvShortInfoRsp(int ip, short port, long uin, int mode,
                                         String ver, short result, int peerPairKey, long userData) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.CLR, "onRecvConnectContactInfoRsp: mode[" + mode + "] mState[" + state
                + "], mConnectUin[" + mConnectUin + "], peerUin [" + uin + "], fromIp["
                + QlinkNetworkUtil.intToIp(ip) + "], fromPort[" + port + "], pairKey[" + peerPairKey
                + "], mDiscovringSubState[" + discoveringSubState + "]");

        // The pair key is checked before the peer uin. A match on both only records sub-state 5
        // and stops scanning; the main state is left at 1.
        if (peerPairKey != pairKey) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "onRecvConnectContactInfoRsp but pairKey is miss match. mPairKey="
                    + pairKey);
            return;
        }

        if (uin != mConnectUin) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.DEV, "onRecvConnectContactInfoRsp: peerUin[" + uin
                    + "] not equels connect uin[" + mConnectUin + "]");
            return;
        }

        discoveringSubState = 5;
        stopScanTimer();
    }

    @Override
    public void onRecvDisposeUserCmd(int fromIp, short fromPort, long fromUin, String fromVer,
                                     int version, int extra, int type, long userData) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.CLR, "onRecvDisposeUserCmd: " + " mState[" + state
                + "], mConnectUin[" + mConnectUin + "], peerUin [" + fromUin + "], fromIp["
                + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey[" + version + "]");

        // The last int argument, not version, is compared with pairKey; on a match the method
        // returns without further action.
        if (type != pairKey) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "onRecvDisposeUserCmd but pairKey is miss match. mPairKey="
                    + pairKey);
            return;
        }
    }

    protected synchronized void startScanTimer() {
        // A second start while a timer exists is ignored. Otherwise the try count resets, and the
        // task runs at once (delay 0) and then every checkIntervalMs.
        if (scanTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "startValidateTimer, but mValidateTimer is not null");
            return;
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.CLR, " startScanTimer");
        scanTryCount = 0;
        scanTimer = new Timer();
        scanTimer.schedule(new ScanTimerTask(this), 0, QlinkLogicEngine.checkIntervalMs);
    }

    /**
     * Synchronized with startScanTimer so the timer reference is not raced between the timer
     * thread and the callbacks.
     */
    protected synchronized void stopScanTimer() {
        if (scanTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.CLR, "stopScanTimer");
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    public void scan() {
        // Once the state leaves 1 or the sub-state leaves 3 (for example after a response sets 5),
        // the next attempt just stops the timer.
        if (1 != state || 3 != discoveringSubState) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.CLR, " scan, but State[" + state + "] not connecting, so stop scanTimer");
            stopScanTimer();
            return;
        }

        String msg = getSelfNickName();
        if (peerIp == 0) {
            peerIp = getNetworkMgr().getSupplicantStatus();
        }

        // Starting from 0 with maxScanCount 3, attempts send at counts 0 to 3, and the fifth
        // attempt times out.
        if (scanTryCount > QlinkLogicEngine.maxScanCount) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.CLR, "scan try[" + scanTryCount + "], but failed");
            onScanContactTimerOut();
            return;
        }

        scanTryCount++;
        // Sent to port 0 with mode 0 and a user-data value of 0.
        getProtocolProcessor().sendScanContactInfo(peerIp, (short)0, mConnectUin, msg, 0, getProtocolVersion(), pairKey, 0);
    }

    private void onScanContactTimerOut() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.CLR, "onScanContactTimerOut, mState[" + state
                + "], mDiscovringSubState[" + discoveringSubState + "]");

        // Timeout only applies while still scanning. It reports a failed join with code 0, ends in
        // state 8 with reason 8 and sub-state 6, and passes 0 to the engine.
        if (1 == state && 3 == discoveringSubState) {
            stopScanTimer();
            reportConnectWifi(false, 0);
            state = 8;
            disconnectReason = 8;
            discoveringSubState = 6;
            logicEngine.notifyErrorCode(0);
        }
    }

    private void reportConnectWifi(boolean created, int errCode) {
        // Whole seconds since start, truncated, e.g. 2500 ms gives 2.
        int timeUsed = (int)((System.currentTimeMillis() - connectStartTime) / 1000);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.CLR, "reportConnectWifi, selfUin[" + getSelfUin() + ", peerUIn[" + mConnectUin
                + "], created[" + created + "], errCode[" + errCode
                + "], timeUsed[" + timeUsed + "], origMobiledataEnabled["
                + logicEngine.isMobileDataEnabled()
                + "], origWifiEnabled[" + logicEngine.isWifiEnabledState() + "]");

        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(mConnectUin),
                created, errCode, timeUsed, logicEngine.isMobileDataEnabled(), logicEngine.isWifiEnabledState());
    }
}
