/*
 * Runs the sending side of a peer link as a state machine held in the inherited state field. start
 * and restart open the Wi‑Fi helper with the send key and enter state 1. In state 1 scan and
 * presence callbacks reach the listener. connect starts the file server and a Wi‑Fi connection
 * (state 2); success starts the protocol processor and a validate timer (state 4). A matching
 * contact‑info response moves to state 5 with keep‑alive, while failures and disconnects close the
 * transfer session and set state 8.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.PeerConnectedRunnable;

/**
 * 常规发送处理器
 */
public class QlinkNormalSendProcessor extends QlinkSendProcessor {


    final private static String TAG = "QlinkNormalSendProcessor";

    /**
     * Compared with the connect target only to report a hit; reset to 0 when that user leaves, on
     * connect, on a failure in state 1 and on disconnect.
     */
    private long preConnectUin;
    /**
     * Handed to the Wi‑Fi helper by start and restart, so setSendKey must come before them.
     */
    private String sendKey;
    /**
     * Set by connect and read by reportConnectWifi to measure connection time.
     */
    private long connectStartTime;

    @Override
    public int getCmdType() {
        return 27;
    }

    @Override
    public void start() {
        randomId = Math.abs(new Random().nextInt());
        getWifiHelper().setKey(sendKey);
        getWifiHelper().start();
        state = 1;
        // Only start clears the reason; restart leaves the previous value in place.
        disconnectReason = 0;
    }

    /**
     * 重置发送状态，为重新发送做准备
     */
    @Override
    public void restart() {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "restart, mState[" + state + "]");

        // The exit command goes out only from state 5, and before the user manager is cleared,
        // because the peer's ip and port are read from it.
        if (5 == state) {
            getUserManager().getUserIp(connectUin);
            getProtocolProcessor().sendExitCmd(getUserManager().getUserIp(connectUin), getUserManager().getUserPort(connectUin), 1, 0);
        }

        getUserManager().clear();
        stopValidateTimer();
        stopKeepAliveTimer();
        getWifiHelper().stop();
        getProtocolProcessor().stop();
        getFileServer().stop();

        // Reopens with the same key and returns to state 1; randomId is not regenerated here.
        getWifiHelper().setKey(sendKey);
        getWifiHelper().start();
        state = 1;
    }

    /**
     * 收到扫到的用户回调函数。
     * @param newUsersInfo 扫描到的一组用户信息
     */
    @Override
    public void onUserScanned(Map<Long, String> newUsersInfo){
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "onUserScanned, newUsers num[" + newUsersInfo.size() + "]");
        getUserManager().addScannedUsers(newUsersInfo);
    }

    @Override
    public void onUserCome(Set<Long> uins) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "onUserCome, mState[" + state + "], uins num[" + uins.size() + "]");
        // An empty set is ignored, so the listener never gets an empty arrival.
        if (uins.size() == 0) {
            return;
        }

        // Arrivals are passed on only while in state 1; during a connection they are dropped.
        if (1 == state) {
            listener.onUserCome(uins);
        }
    }

    @Override
    public void onUserGone(Set<Long> uins) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "onUserGone, mState[" + state + "], uins num[" + uins.size() + "]");

        if (1 == state) {
            listener.onUserGone(uins);

            if (uins.contains(preConnectUin)) {
                // 预连接用户已离开，清除预连接用户
                preConnectUin = 0;
            }
        }
    }

    @Override
    public void connect(long uin) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "connect, mState[" + state + "], peerUin[" + uin + "]");

        // The file server is started before the Wi‑Fi connection, with the own uin and two fixed
        // ports.
        getFileServer().start(getSelfUin(), (short) 9000, (short) 9001, getServerCallback());

        // True only when the target equals preConnectUin; for example preConnectUin 0 and uin
        // 12345 report a miss.
        boolean hit = (preConnectUin == uin);
        int candidatesNum = getUserManager().getCandidateCount();
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "reportPreConnectHit, selfUin[" + getSelfUin() + ", connectUin[" + uin + "], hit[" + hit + "], mPreConnectUin[" + preConnectUin + "], candidatesNum[" + candidatesNum + "]");
        QlinkLogicEngine.reportPreConnectHit(String.valueOf(getSelfUin()), String.valueOf(uin), hit, String.valueOf(preConnectUin), candidatesNum);

        // Set before the Wi‑Fi connect because onConnectSuccess and onConnectFailed act only in
        // the states they expect.
        state = 2;
        connectUin = uin;
        preConnectUin = 0;

        String oneMsg = getUserManager().getConnectInfo(uin);

        connectStartTime = System.currentTimeMillis();
        getWifiHelper().connect(oneMsg, true);
    }

    @Override
    public void onConnectSuccess(int peerIp) {
        QlinkAppUtil$Log.d(QlinkNormalSendProcessor.TAG, QlinkAppUtil$Log.CLR, "onConnectSuccess, mState[" + state + "], peerIp[" + QlinkNetworkUtil.ipToString(peerIp) + "]");

        // Success is ignored unless in state 2, for example after a failure has already set state
        // 8.
        if (2 == state){
            reportConnectWifi(true, 0);
            getProtocolProcessor().start();
            connectIp = peerIp;
            state = 4;
            // The timer keeps resending contact info until a matching response stops it.
            startValidateTimer();
        }
    }

    @Override
    public void onConnectFailed(int errCode) {
        QlinkAppUtil$Log.d(QlinkNormalSendProcessor.TAG, QlinkAppUtil$Log.CLR, "onConnectFailed, mState[" + state + "], errCode[" + errCode + "]");

        // In state 1 a failure only clears preConnectUin. In states 2 and 4 it reports, closes the
        // session, notifies the listener and ends in state 8 with reason 5. Other states ignore
        // it.
        if (1 == state) {
            preConnectUin = 0;
        } else if (2 == state || 4 == state) {
            reportConnectWifi(false, errCode);
            getTransferSession().close(122);
            listener.onConnectFailed(errCode);
            stopValidateTimer();
            stopKeepAliveTimer();
            state = 8;
            disconnectReason = 5;
        }
    }

    // 将连接环节的wi-fi信息上报
    private void reportConnectWifi(boolean result, int errCode) {
        // Integer division truncates to whole seconds; for example 2500 ms gives 2.
        int timeUsed = (int)((System.currentTimeMillis() - connectStartTime) / 1000);
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "reportConnectWifi, selfUin[" + getSelfUin() + ", peerUIn[" + connectUin + "], created[" + result + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled[" + listener.isOrigMobileDataEnabled() + "], origWifiEnabled[" + listener.isOrigWifiEnabled() + "]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(connectUin), result, errCode, timeUsed, listener.isOrigMobileDataEnabled(), listener.isOrigWifiEnabled());
    }

    @Override
    protected void onValidateTimer() {
        if (4 == state) {
            String msg = getContactInfo();
            // The peer ip is refreshed from the Wi‑Fi helper on every tick before sending.
            connectIp = getWifiHelper().getPeerIp();
            // The check uses >, so a count starting at 0 with a maximum of 3 allows four sends,
            // and the fifth tick fails through onConnectFailed, leaving state 8.
            if (validateTryCount > QlinkLogicEngine.maxValidateTry) {
                QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.CLR, "validate try[" + validateTryCount + "], but failed");
                onConnectFailed(0);
            } else {
                validateTryCount++;
                getProtocolProcessor().sendConnectContactInfo(this.connectIp, (short)0, this.connectUin, msg, 1, getVersion(), pairKey, 0);
            }
        } else {
            // The timer stops itself once the state has left 4.
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.CLR, " ValidateTimer, but State[" + state + "] not connecting, so stop ValidateTimer");
            stopValidateTimer();
        }
    }

    @Override
    public void onRecvExitCmd(int ip, short port, long peerUin, int reason) {
        QlinkAppUtil$Log.d(QlinkNormalSendProcessor.TAG, QlinkAppUtil$Log.CLR, "onRecvExitCmd, mState[" + state + "], mConnectUin[" + connectUin + "]");

        // Only an exit from the current peer in state 5 counts. It returns to state 1 with reason
        // 1, not to state 8.
        if (5 == state && peerUin == connectUin) {
            state = 1;
            disconnectReason = 1;
            stopValidateTimer();
            stopKeepAliveTimer();
            getTransferSession().close(123);
            listener.onDisconnected(connectUin);
            connectUin = 0;
        }
    }

    @Override
    public void onDisconnected(int reason) {
        QlinkAppUtil$Log.d(QlinkNormalSendProcessor.TAG, QlinkAppUtil$Log.CLR, "onDisconnected, mState[" + state + "]");

        // A disconnect in states 2 or 5 ends in state 8 with the given reason and clears both
        // uins.
        if (2 == state || 5 == state) {
            getTransferSession().close(122);
            listener.onDisconnected(connectUin);
            state = 8;
            disconnectReason = reason;
            preConnectUin = 0;
            connectUin = 0;
        }
    }

    @Override
    public void onRecvConnectContactInfoRsp(int ip, short port, long uin, int mode, String ver, short result, int peerPairKey, long userData) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.CLR, "onRecvConnectContactInfoRsp: mode[" + mode + "] mState[" + state + "], mConnectUin[" + connectUin + "], peerUin [" + uin + "], fromIp[" + QlinkNetworkUtil.ipToString(ip) + "], fromPort[" + port + "], pairKey[" + peerPairKey + "]");
        // A response with a different pair key is dropped before any state is touched.
        if (peerPairKey != pairKey) {
            QlinkAppUtil$Log.w(TAG, QlinkAppUtil$Log.CLR, "onRecvConnectContactInfoRsp but pairKey is miss match. mPairKey=" + pairKey);
            return;
        }

        if (uin != connectUin){
            if (QLog.isDevelopLevel()) QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEV, "onRecvConnectContactInfoRsp: peerUin[" + uin + "] not equels connect uin[" + connectUin + "]");
            return;
        }

        // Any matching response stops validation, including a refusal.
        stopValidateTimer();
        // A refusal (mode 2) returns to state 1 and tells the listener.
        if (2 == mode) {
            state = 1;
            listener.onConnectRefused();
        } else if (mode == 0) {
            // In state 4 the first response completes the connection. In state 5 later responses
            // are keep‑alive replies that only reset the miss count.
            if (4 == state) {
                state = 5;
                this.peerPort = port;
                getUserManager().setConnectedUser(uin, ip, port, ver, result);
                listener.onConnected();

                keepAliveMissCount = 0;
                startKeepAliveTimer();

                // Work after connecting is posted to the engine rather than run inside this
                // callback.
                QlinkLogicEngine.postToEngine(new PeerConnectedRunnable(this, ip, port));
            } else if(5 == state) {
                // keep alive package reply
                keepAliveMissCount = 0;
            }
        } else {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEV, "onRecvConnectContactInfoRsp: mode[" + mode + "] is incorrect");
        }
    }

    @Override
    public void setSendKey(String sendKey) {
        this.sendKey = sendKey;
    }

    /**
     * Passes null to the superclass constructor.
     */
    protected QlinkNormalSendProcessor() {
        super(null);
    }

}
