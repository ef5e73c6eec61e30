/*
 * Drives the sending side of a peer link as a state machine held in the inherited state field. The
 * values used are 1 (scanning), 2 (joining the peer hotspot), 4 (validating), 5 (session running)
 * and 8 (stopped). While in state 1, the first peer that appears is pre-connected by joining its
 * hotspot. An explicit connect joins the chosen peer's hotspot and reports whether it matched that
 * pre-connect target. A timer then repeats contact-info requests until the peer answers with mode
 * 0, which starts the heartbeat and the file transfer. Each callback checks state first and
 * ignores events outside the states it handles.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Set;

public class QlinkNormalSendProcessor extends QlinkSendProcessor {

    private static final String TAG2 = "QlinkNormalSendProcessor";
    /**
     * Zero means no pre-connect target. It is set from the first uin seen in state 1 and cleared
     * by gone, failure, restart, disconnect and connect.
     */
    private long preConnectUin = 0;
    /**
     * Set by connect; reportConnectWifi measures elapsed time from it.
     */
    private long connectStartTime = 0;

    public QlinkNormalSendProcessor(QlinkLogicEngine _logicEngine){
        super(_logicEngine);
    }

    @Override
    public int getProcessorType(){
        return 27;
    }

    @Override
    public void reset(){
        // Network info is stored before scanning starts; state returns to 1 with stopReason 0.
        logicEngine.storeCurNetworkInfo();
        getNetworkMgr().scanUserByHotspot();
        state = 1;
        stopReason = 0;
    }

    @Override
    public void restart(){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "restart, mState[" + state + "]");
        // An exit command goes out only during a session (state 5), using the stored peer ip and
        // port, before the peer list is cleared.
        if(5 == state) {
            getPeerManager().getPeerIp(peerUin);
            getProtocolProcessor().sendExitCmd(getPeerManager().getPeerIp(peerUin), getPeerManager().getPeerPort(peerUin), 0L);
        }

        // Peers and timers are cleared first, then the network, protocol and socket are stopped,
        // and a new hotspot scan begins.
        getPeerManager().clear();
        stopValidateTimer();
        stopHeartbeatTimer();

        getNetworkMgr().release();
        getProtocolProcessor().stop();
        getSocketManager().stop();

        preConnectUin = 0;
        getNetworkMgr().scanUserByHotspot();

        state = 1;
    }

    @Override
    public void onUserScanned(Map newUsers){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onUserScanned, newUsers num[" + newUsers.size() + "]");
        getPeerManager().addCandidates(newUsers);
    }

    @Override
    public void onUserCome(Set uins){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onUserCome, mState[" + state + "], uins num[" + uins.size() + "]");
        // An empty set is ignored.
        if(0 != uins.size()){
            if(1 == state){
                logicEngine.notifyFilesAdded(uins);

                // Only one uin of the set is taken, and only when no target is pending. The
                // hotspot join passes false here, while connect passes true.
                if(0 == preConnectUin){
                    preConnectUin = (Long) uins.iterator().next();
                    String ssid = getPeerManager().getPeerSsid(preConnectUin);
                    getNetworkMgr().connectHotspot(ssid, false);
                }
            }
        }
    }

    @Override
    public void onUserGone(Set uins){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onUserGone, mState[" + state + "], uins num[" + uins.size() + "]");
        if(1 == state) {
            logicEngine.notifyFilesRemoved(uins);

            // preConnectUin is boxed to Long for the lookup, so only Long elements match.
            if(uins.contains(preConnectUin)){
                preConnectUin = 0;
            }
        }
    }

    @Override
    public void connect(long peerUin){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "connect, mState[" + state + "], peerUin[" + peerUin + "]");

        // The socket starts on ports 9000 and 9001 with a fresh cookie before the hotspot join.
        getSocketManager().start(getSelfUin(), (short)9000, (short)9001, nextCookie());

        boolean hit = false;
        // With preConnectUin 100, connect(100) reports hit true and connect(200) reports hit
        // false.
        if(preConnectUin == peerUin){
            hit = true;
        }
        int innersize = getPeerManager().getCandidateCount();
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "reportPreConnectHit, selfUin[" + getSelfUin() + ", connectUin[" + peerUin + "], hit[" + hit + "], mPreConnectUin[" + preConnectUin + "], candidatesNum[" + innersize + "]");
        QlinkLogicEngine.reportPreConnectHit(String.valueOf(getSelfUin()), String.valueOf(peerUin), hit, String.valueOf(preConnectUin), innersize);

        // Moving to state 2 stops the state-1 handlers from picking a new pre-connect target.
        state = 2;
        this.peerUin = peerUin;
        preConnectUin = 0;
        String ssid = getPeerManager().getPeerSsid(peerUin);
        connectStartTime = System.currentTimeMillis();

        getNetworkMgr().connectHotspot(ssid, true);
    }

    @Override
    public void onConnectSuccess(int gateway){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onConnectSuccess, mState[" + state + "], peerIp[" + gateway + "]");
        // Success counts only while joining. The gateway value is kept in heartbeatCount and sent
        // later by startSession.
        if(2==state){
            //连接成功，上报给平台
            reportConnectWifi(true, 0);

            getProtocolProcessor().start();

            this.heartbeatCount = gateway;
            state = 4;
            startValidateTimer();
        }
    }

    @Override
    public void onConnectFailed(int errCode){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onConnectFailed, mState[" + state + "], errCode[" + errCode + "]");
        // A failed pre-connect only clears the target, so the next onUserCome can choose again.
        if(1 == state){
            preConnectUin = 0;
        }else if(2 == state || 4 == state){
            //连接失败，上报给平台
            reportConnectWifi(false, errCode);

            // In states 2 and 4 the attempt ends in state 8 with stopReason 5, after the platform
            // report and status notification.
            getValidateTimer().stopWithCode(122);

            logicEngine.notifyStatusChanged(errCode);
            stopValidateTimer();
            stopHeartbeatTimer();
            this.state = 8;
            this.stopReason = 5;
        }
    }

    private void reportConnectWifi(boolean success, int errCode){
        //上报给平台
        int timeUsed = (int)((System.currentTimeMillis() - connectStartTime) / 1000);
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "reportConnectWifi, selfUin[" + getSelfUin() + ", peerUIn[" + peerUin + "], created[" + success + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled[" + logicEngine.isSavedNetworkEnabled() + "], origWifiEnabled[" + logicEngine.isSavedWifiEnabled() + "]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(peerUin), success, errCode, timeUsed, logicEngine.isSavedNetworkEnabled(), logicEngine.isSavedWifiEnabled());
    }

    @Override
    protected void startSession(){
        // Runs on each validate timer tick and is valid only in state 4; any other state stops the
        // timer.
        if (4 == state){
            String ipv4 = getLocalSsid();
            // When onConnectSuccess stored zero, the supplicant state value is sent instead.
            if(heartbeatCount == 0){
                heartbeatCount = getNetworkMgr().getSupplicantState();
            }
            // validateCount grows by one per tick. Once it exceeds maxCandidateCount,
            // onConnectFailed(0) moves state 4 to 8.
            if(validateCount > QlinkLogicEngine.maxCandidateCount){
                QlinkAppUtil.Log.e(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "validate try[" + validateCount + "], but failed");
                onConnectFailed(0);
            }else{
                validateCount++;
                getProtocolProcessor().sendConnectContactInfo(heartbeatCount, (short)0, peerUin, ipv4, 1, getConnectPort(), 0);
            }
        }else{
            QlinkAppUtil.Log.e(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, " ValidateTimer, but State[" + state + "] not connecting, so stop ValidateTimer");
            stopValidateTimer();
        }
    }

    @Override
    public void onRecvExitCmd(int Ip, short port, long uin){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onRecvExitCmd, mState[" + state + "], mConnectUin[" + peerUin + "]");
        // The exit is honoured only during a session and only from the connected peer. It returns
        // to state 1 with stopReason 1.
        if(5 == state && uin==peerUin){
            state = 1;
            stopReason = 1;

            stopValidateTimer();
            stopHeartbeatTimer();
            getValidateTimer().stopWithCode(123);
            logicEngine.notifyBytesTransferred(peerUin);
            peerUin = 0;
        }
    }

    @Override
    public void onDisconnected(int reason){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onDisconnected, mState[" + state + "]");
        // Handled in states 2 and 5 only. The state becomes 8 with the given reason, and both uins
        // are cleared.
        if(2==state || 5==state){
            getValidateTimer().stopWithCode(122);
            logicEngine.notifyBytesTransferred(peerUin);

            state = 8;
            this.stopReason = reason;
            preConnectUin = 0;
            peerUin = 0;
        }
    }

    @Override
    public void onRecvConnectContactInfoRsp(int Ip, short port, long selfUin, int nickname, String ipv4, short peerPort, long cookie){
        QlinkAppUtil.Log.d(TAG2, QlinkAppUtil.Log.LEVEL_NORMAL, "onRecvConnectContactInfoRsp: mode[" + nickname + "] mState[" + state + "], mConnectUin[" + peerUin + "], peerUin [" + selfUin + "]");
        // Responses from any uin other than peerUin are dropped before the validate timer is
        // stopped.
        if(selfUin != peerUin){
            if (QLog.isDevelopLevel()) {
                QlinkAppUtil.Log.e(TAG2, QlinkAppUtil.Log.LEVEL_DEV, "onRecvConnectContactInfoRsp: peerUin[" + selfUin + "] not equels connect uin[" + peerUin + "]");
            }
            return;
        }
        // The timer stops for every matching response, including one with an unknown mode.
        stopValidateTimer();
        // Mode 2 returns to state 1 and reports the session stopped.
        if( 2 == nickname ){
            state = 1;
            logicEngine.notifySessionStopped();
        }else if ( 0 == nickname ) {
            // In state 4, mode 0 opens the session: port goes to fileIndex, the peer record is
            // updated, retryCount resets, then heartbeat and transfer start. In state 5 it only
            // resets retryCount.
            if (4 == state) {
                state = 5;
                this.fileIndex = port;
                getPeerManager().updatePeer(selfUin, Ip, port, ipv4, peerPort);
                logicEngine.notifySessionStarted();
                retryCount = 0;

                startHeartbeatTimer();
                getFileTransfer().startFileTransfer(Ip, port);
            } else if (5 == state) {
                retryCount = 0;
            }
        }else{
            QlinkAppUtil.Log.e(TAG2, QlinkAppUtil.Log.LEVEL_DEV, "onRecvConnectContactInfoRsp: mode[" + nickname + "] is incorrect");
        }
    }
}
