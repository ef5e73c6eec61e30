/*
 * Runs one hotspot-based connection to a single peer, tracked by the numeric state field and by
 * connectUin. start scans and sets state 1; connectPeer joins the peer's hotspot at state 2;
 * onConnectSuccess starts the JNI and protocol layers at state 4; a mode-1 reply from the peer
 * moves it to state 5. Failures and drops end at state 8, and some peer messages return it to 1.
 * Every protocol callback ignores senders other than connectUin. ValidateTimerTask and
 * ConnKeepTimerTask run on their own Timers and read and bump the counters through the static
 * accessors. Every stop path cancels both timers before tearing down the layers.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Set;
import java.util.Timer;

import unnamed.ConnKeepTimerTask;
import unnamed.ValidateTimerTask;

public class QlinkAutoDiscoverProcessor extends QlinkBaseProcessor {
    private static final String TAG = "QlinkAutoDiscoverProcessor";

    /**
     * Peer address as the int passed to onConnectSuccess; every sendAutoDiscoverInfo here targets
     * it. Neither stop path clears it, so it keeps the last peer's address.
     */
    public int peerIp;
    /**
     * Uin of the peer being joined or linked, or 0 when there is none. Every received
     * auto-discover or dispose message is checked against it.
     */
    public long connectUin;
    /**
     * Port taken from the peer's mode-1 reply when the link reaches state 5.
     */
    protected int peerPort;
    private Timer validateTimer;
    private Timer connKeepTimer;
    /**
     * Reset to 0 only when startValidateTimer creates a new timer; otherwise it changes only
     * through the static accessors.
     */
    private int validateCount;
    /**
     * Reset to 0 by every auto-discover reply from connectUin, whatever its mode.
     */
    private int retryCount;
    /**
     * Set by connectPeer; reportConnectWifi measures the join time from it.
     */
    protected long connectStartTime;

    // Counter accessors used by the timer tasks
    public static int getValidateCount(QlinkAutoDiscoverProcessor processor) {
        return processor.validateCount;
    }

    public static int getAndIncrementValidateCount(QlinkAutoDiscoverProcessor processor) {
        // Post-increment returns the old value. For example, a count of 3 returns 3 and leaves 4.
        return processor.validateCount++;
    }

    public static int getAndIncrementRetryCount(QlinkAutoDiscoverProcessor processor) {
        return processor.retryCount++;
    }

    public static int getRetryCount(QlinkAutoDiscoverProcessor processor) {
        return processor.retryCount;
    }

    public QlinkAutoDiscoverProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public void start() {
        getNetworkMgr().scanUserByHotspot();
        // The state becomes 1 only after scanUserByHotspot returns.
        state = 1;
    }

    @Override
    public void stop() {
        Log.d(TAG, Log.LEVEL_NORMAL, "stop, mState["+state+"]");
        stopValidateTimer();
        stopConnKeepTimer();
        // Only a link at state 4 or 5 gets the mode-4 packet. Mode 4 is the mode that
        // onRecvAutoDiscoverInfo handles by dropping the link on the receiving side.
        if (5 == state || 4 == state) {
            String nickName = getSelfNickName();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short)0, connectUin, nickName, pairKey,
                    4, 0);
            try {
                // The 600 ms pause blocks the caller between the send and the teardown. It lets
                // the packet go out before the protocol processor and JNI proxy it passes through
                // are stopped.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        getProtocolProcessor().stop();
        getJniProxy().stop();
        getNetworkMgr().stop();
        // After a full stop the state is 0 and there is no peer; peerIp and pairKey keep their old
        // values.
        state = 0;
        connectUin = 0;
    }

    @Override
    public void onPeerDisconnect(long peerUin) {
        Log.d(TAG, Log.LEVEL_NORMAL, "stopForNext, mState["+state+"], peerUin["+peerUin+"]");
        stopValidateTimer();
        stopConnKeepTimer();
        // Unlike stop, this skips the mode-4 packet when the departing peer is the connected one,
        // so it is only sent to a different peer.
        if ((5 == state || 4 == state) && connectUin != peerUin) {
            String nickName = getSelfNickName();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short)0, connectUin, nickName, pairKey,
                    4, 0);
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        getProtocolProcessor().stop();
        getJniProxy().stop();
        getNetworkMgr().weakStop();
        state = 0;
        connectUin = 0;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public int getCmdType() {
        // A fixed 27 replaces the base class's 0.
        return 27;
    }

    @Override
    public void onPeerInfoMap(Map<Long, String> changedMap) {
        getContactMgr().syncContacts(changedMap);
    }

    @Override
    public void onUserCome(Set<Long> uins) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onUserCome, mState["+state+"], uins num["+uins.size()+"]");
        // An empty set returns early, so the engine hears nothing. onUserGone has no such check
        // and passes empty sets on.
        if (uins.size() == 0) {
            return;
        }
        logicEngine.notifyPeersAdded(uins);
    }

    @Override
    public void onUserGone(Set<Long> uins) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onUserGone, mState["+state+"], uins num["+uins.size()+"]");
        logicEngine.notifyPeersRemoved(uins);
    }

    @Override
    public void connectPeer(long uin) {
        Log.d(TAG, Log.LEVEL_NORMAL, "connect, mState["+state+"], peerUin["+uin+"]");
        // A repeat call for the same uin at state 2, 4 or 5 is ignored. The same uin at state 0, 1
        // or 8 starts a fresh attempt.
        if (connectUin == uin && (2 == state
                || 4 == state || 5 == state)) {
            Log.e(TAG, Log.LEVEL_NORMAL, "connecting or connected");
            return;
        }
        // When switching peers, the previous peer is first sent the mode-4 packet. The 600 ms
        // pause below runs even when nothing was sent.
        if (0 != connectUin) {
            String nickName = getSelfNickName();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short)0, connectUin, nickName, pairKey,
                    4, 0);
        }
        try {
            Thread.sleep(600);
        } catch (Exception e) {
        }
        // Both timers are cancelled before the state becomes 2, so no task from an earlier link
        // keeps running into the new attempt.
        stopValidateTimer();
        stopConnKeepTimer();
        state = 2;
        connectUin = uin;
        // The hotspot SSID is the contact manager's device name for this uin, the same lookup
        // getPeerSsid uses.
        String ssid = getContactMgr().getDeviceName(uin);
        connectStartTime = System.currentTimeMillis();
        getNetworkMgr().connectHotspot(ssid, false);
    }

    @Override
    public void onDisconnected(int reason) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onDisconnected, mState["+state+"]");
        // Only an attempt or link at state 2, 4 or 5 reacts; at any other state the callback does
        // nothing. The engine is told the uin before it is cleared, and the reason is kept for
        // getDisconnectReason.
        if(2 == state || 5 == state
                        || 4 == state) {
            stopValidateTimer();
            stopConnKeepTimer();
            logicEngine.notifyFileReceived(connectUin);
            state = 8;
            disconnectReason = reason;
            connectUin = 0;
        }
    }

    @Override
    public void onConnectSuccess(int ip) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onConnectSuccess, mState["+state+"], peerIp["+QlinkNetworkUtil.intToIp(ip)+"]");
        // A success outside state 2 is dropped, for example a late callback after stop has set the
        // state to 0.
        if(2 != state) {
            return;
        }
        reportConnectWifi(true, 0);
        peerIp = ip;
        state = 4;
        // Each new link gets a fresh random non-negative pairKey, which the outgoing auto-discover
        // packets carry.
        pairKey = QlinkUtil.randomNonNegativeInt();
        // The JNI proxy starts on ports 9000 and 9001 with this processor's notifier before the
        // protocol processor starts. The validate timer then fires at once.
        getJniProxy().start(getSelfUin(),
                (short) 9000, (short) 9001, getJniNotifier());
        getProtocolProcessor().start();
        startValidateTimer();
    }

    @Override
    public void onConnectFailed(int error) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onConnectFailed, mState["+state+"], errCode["+error+"]");
        // A failure while scanning (state 1) only forgets the peer, without any report. Failures
        // at states 0, 5 or 8 are ignored. At state 2 or 4 the failure is reported, the engine
        // gets the error code, and the link ends at state 8 with disconnectReason 5.
        if (1 == state) {
            connectUin = 0;
            return;
        } else if(2 != state && 4 != state) {
            return;
        }
        reportConnectWifi(false, error);
        stopValidateTimer();
        stopConnKeepTimer();
        connectUin = 0;
        logicEngine.notifyProgress(error);
        state = 8;
        disconnectReason = 5;
    }

    /**
     * Synchronized with the stop method, so threads see a single timer. A second start while one
     * runs changes nothing and does not reset validateCount.
     */
    protected synchronized void startValidateTimer() {
        if (null != validateTimer) {
            Log.w(TAG, Log.LEVEL_NORMAL, "startValidateTimer, but mValidateTimer is not null");
            return;
        }
        Log.i(TAG, Log.LEVEL_NORMAL, " startValidateTimer");
        validateCount = 0;
        validateTimer = new Timer();
        // Delay 0 and period 2000 ms: the task runs immediately, then every 2 s until
        // stopValidateTimer.
        validateTimer.schedule(new ValidateTimerTask(this), 0, 2000L);
    }

    /**
     * Can be called any number of times. The field is nulled because a cancelled java.util.Timer
     * cannot schedule again, so the next start must build a new one.
     */
    public synchronized void stopValidateTimer() {
        if (null != validateTimer) {
            Log.i(TAG, Log.LEVEL_NORMAL, "stopValidateTimer");
            validateTimer.cancel();
            validateTimer = null;
        }
    }

    @Override
    public void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, String nickName, int pairKey, int mode, int infoLen, long seq) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onRecvAutoDiscoverInfo: mode["+mode+"] mState["+state+"], mConnectUin["+connectUin+ "], peerUin ["+peerUin+
                "], nick ["+nickName+"], fromIp["+QlinkNetworkUtil.intToIp(fromIp)+
                "], fromPort["+fromPort+"], pairKey["+pairKey+"], appType["+infoLen+"]");
        // With connectUin at 0, only a message claiming uin 0 gets past this filter.
        if (peerUin != connectUin) {
            if (QLog.isDevelopLevel()) {
                Log.e(TAG, Log.LEVEL_DEVELOP, "onRecvAutoDiscoverInfo: peerUin["+peerUin + "] not equels connect uin["+connectUin+"]");
            }
            return;
        }
        // Mode 2 returns to state 1 and reports the scan finished. Mode 4 returns to state 1 and
        // reports the old peer's uin. Any other mode changes nothing. Neither branch stops the
        // protocol or JNI layers.
        if (2 == mode) {
            stopValidateTimer();
            stopConnKeepTimer();
            state = 1;
            connectUin = 0;
            logicEngine.notifyScanFinished();
        } else if (4 == mode) {
            stopValidateTimer();
            stopConnKeepTimer();
            state = 1;
            long peerUin1 = connectUin;
            connectUin = 0;
            logicEngine.notifyFileReceived(peerUin1);
        }
    }

    @Override
    public void onRecvAutoDiscoverInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nickName, int pairKey, long seq) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onRecvAutoDiscoverInfoRsp: mode["+mode+"] mState["+state+"], mConnectUin["+connectUin+ "], peerUin ["+peerUin+
                "], nick ["+nickName+"], fromIp["+QlinkNetworkUtil.intToIp(fromIp)+
                "], fromPort["+fromPort+"], pairKey["+pairKey+"]");
        if (peerUin != connectUin) {
            if (QLog.isDevelopLevel()) {
                Log.e(TAG, Log.LEVEL_DEVELOP, "onRecvConnectContactInfoRsp: peerUin["+peerUin + "] not equels connect uin["+connectUin+"]");
            }
            return;
        }
        // Any reply from connectUin ends validation, whatever its mode.
        stopValidateTimer();
        if (2 == mode) {
            state = 1;
            stopValidateTimer();
            stopConnKeepTimer();
            logicEngine.notifyScanFinished();
        } else if (1 == mode
                && 4 == state) {
            state = 5;
            peerPort = fromPort;
            startConnKeepTimer();
            getContactMgr().addContact(peerUin, fromIp, fromPort, nickName, (short)0);
            logicEngine.notifyFileStart(peerUin, nickName);
        }
        retryCount = 0;
    }

    @Override
    public void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String peerNick, int peerPairKey, int msgType, int flags, long seq) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onRecvDisposeUserCmd: " + " mState[" + state + "], mConnectUin[" + connectUin + "], peerUin ["
                + peerUin + "], nick [" + peerNick + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey[" + peerPairKey + "]");
        if (peerUin != connectUin) {
            if (QLog.isDevelopLevel()) {
                Log.e(TAG, Log.LEVEL_DEVELOP, "onRecvDisposeUserCmd: peerUin[" + peerUin + "] not equels connect uin[" + connectUin + "]");
            }
            return;
        }
        // Only a link at state 4 or 5 is handled, and it always gets a response. The engine is
        // told only when flags is nonzero and the peer's SSID is known. flags travels to the
        // engine as "_new_pair_key".
        if (5 == state || 4 == state) {
            String ssid = getPeerSsid(peerUin);
            if (0 != flags && null != ssid) {
                Bundle extraData = new Bundle();
                extraData.putInt("_new_pair_key", flags);
                extraData.putString("_nick_", peerNick);
                extraData.putString("_ssid_", ssid);
                stopValidateTimer();
                stopConnKeepTimer();
                logicEngine.notifyBundleEvent(peerUin, msgType, extraData);
            } else {
                Log.e(TAG, Log.LEVEL_DEVELOP, "onRecvDisposeUserCmd: err newPairKey[" + flags + "] ssid[" + ssid +"]");
            }
            getProtocolProcessor().sendDisposeUserCmdRsp(fromIp, fromPort, peerUin, getSelfNickName(), peerPairKey, seq);
        }
    }

    /**
     * Uses the same one-timer guard as startValidateTimer. The period comes from
     * QlinkLogicEngine.keepAliveIntervalMs, and the first run is immediate.
     */
    protected synchronized void startConnKeepTimer() {
        if (null != connKeepTimer) {
            Log.w(TAG, Log.LEVEL_NORMAL, "startConnKeepTimer, but connKeepTimer is not null");
            return;
        }
        Log.i(TAG, Log.LEVEL_NORMAL, " startConnKeepTimer");
        connKeepTimer = new Timer();
        connKeepTimer.schedule(new ConnKeepTimerTask(this), 0, QlinkLogicEngine.keepAliveIntervalMs);
    }

    public synchronized void stopConnKeepTimer() {
        if (null != connKeepTimer) {
            Log.i(TAG, Log.LEVEL_NORMAL, "stopConnKeepTimer");
            connKeepTimer.cancel();
            connKeepTimer = null;
        }
    }

    @Override
    public String getPeerSsid(long peerUin) {
        return getContactMgr().getDeviceName(peerUin);
    }

    private void reportConnectWifi(boolean success, int errCode) {
        // Elapsed time in whole seconds, truncated. For example, 4500 ms gives 4.
        int timeUsed = (int)((System.currentTimeMillis() - connectStartTime)/1000);
        Log.d(TAG, Log.LEVEL_NORMAL, "reportConnectWifi, selfUin["+getSelfUin()+", peerUIn["+connectUin+
                "], created["+success+"], errCode["+errCode+"], timeUsed["+timeUsed+
                "], origMobiledataEnabled["+logicEngine.isMobileDataEnabled()+
                "], origWifiEnabled["+logicEngine.isWifiEnabledState()+"]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(connectUin), success, errCode, timeUsed,
                logicEngine.isMobileDataEnabled(), logicEngine.isWifiEnabledState());
    }
}
