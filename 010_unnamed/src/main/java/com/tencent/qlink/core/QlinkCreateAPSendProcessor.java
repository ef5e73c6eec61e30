/*
 * Drives the hotspot-owning side of a peer link. start asks the network manager to create a
 * hotspot with the configured SSID, and onNetworkChanged later reports the outcome, starts the
 * native listener and starts the protocol processor. Incoming scan and discovery packets then fill
 * the contact manager and a session map. The inherited state field selects how each callback
 * reacts: start and most failures set 1, connectPeer sets 2, an accepted connect response sets 5,
 * and failures or drops from 2 or 5 set 8. startSendFiles commits to one session, rejects the rest
 * and arms a delayed wait task, after which onSendFileInfos sends only to that peer.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

import unnamed.HelloTimeoutTask;
import unnamed.CreateApCacheTask;
import unnamed.PeerEntry;
import unnamed.WaitComeTask;

/**
 * 创建AP的发送逻辑
 *
 */
public class QlinkCreateAPSendProcessor extends QlinkSendProcessor {

    /**
     * SSID handed to createHotspot and echoed in every scan and discover response; it is only
     * assigned by setSsid, so it must be set before start.
     */
    private String mSsid;

    /**
     * Set once startSendFiles commits to a peer; while true, discovery packets in state 1 are
     * answered with mode 2 instead of being recorded, and onSendFileInfos is allowed to send.
     */
    private boolean mReadyTransfer;

    /**
     * Decimal text of the committed peer's uin, written only from String.valueOf of a long.
     */
    private String mReadyUin;

    /**
     * Non-null while the keep-alive timer runs: addSession creates it when the map is empty, and
     * removeSession or resetSessions cancels it once the map is empty.
     */
    private Timer mConnKeepTimer;

    /**
     * Runnable posted with a delay on the engine handler; null means no wait is pending.
     */
    private Runnable mWaitComeTask;

    /**
     * Wall-clock time in milliseconds at which the hotspot was last requested, used to report how
     * long creation took.
     */
    private long mCreateStartTime;

    /**
     * App type from the last mode 0 scan packet accepted in state 1, returned by getCmdType; 0
     * until such a packet arrives.
     */
    private int mAppType = 0;

    private int mSessionKey;

    /**
     * Peers that announced themselves with discover mode 0, keyed by uin. add, remove, reset and
     * the rejection loops hold this object's lock.
     */
    private HashMap<Long, PeerEntry> mSessions = new HashMap<Long, PeerEntry>();

    /**
     * These static helpers give code outside the class access to private fields and methods.
     */
    public static PeerEntry removeSessionOf(QlinkCreateAPSendProcessor processor, long uin) {
        return processor.removeSession(uin);
    }

    public static Runnable setWaitComeTask(QlinkCreateAPSendProcessor processor, Runnable task) {
        processor.mWaitComeTask = task;
        return task;
    }

    public static String getReadyUin(QlinkCreateAPSendProcessor processor) {
        return processor.mReadyUin;
    }

    /**
     * Returns the map itself, not a copy, so callers see and change the live sessions.
     */
    public static HashMap getSessions(QlinkCreateAPSendProcessor processor) {
        return processor.mSessions;
    }

    public static void resetSessionsOf(QlinkCreateAPSendProcessor processor) {
        processor.resetSessions();
    }

    public static boolean isReadyTransfer(QlinkCreateAPSendProcessor processor) {
        return processor.mReadyTransfer;
    }

    public static void stopConnKeepTimerOf(QlinkCreateAPSendProcessor processor) {
        processor.stopConnKeepTimer();
    }

    public QlinkCreateAPSendProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public void start() {
        // Assigned a new random value on each start.
        mSessionKey = Math.abs(new SecureRandom().nextInt());

        // 读取系统时间
        mCreateStartTime = System.currentTimeMillis();

        // Creation is asynchronous; the result arrives through onNetworkChanged, which is also
        // where the protocol processor is started.
        getNetworkMgr().createHotspot(mSsid);

        state = 1;

        disconnectReason = 0;

        // Drops any wait task left over from an earlier transfer.
        stopWaitComeTimer();
    }

    @Override
    public void restart(){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "restart, state[" + state + "]");

        // The peer's IP and port are read from the contact manager, so the exit command must go
        // out before the contacts are cleared below.
        if(5 == state){
            getContactMgr().getIp(mConnectUin);
            getProtocolProcessor().sendExitCmd(getContactMgr().getIp(mConnectUin), getContactMgr().getPort(mConnectUin), 1, 0L);
        }

        getContactMgr().clear();

        // 停止探测定时器
        stopValidateTimer();
        // 停止连接超时检测
        stopHeartbeatTimer();
        // 停止等待定时器
        stopWaitComeTimer();

        // The 500 ms pause lies between sending the exit command and stopping the protocol
        // processor that sent it; an interrupt is printed and the restart continues.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getProtocolProcessor().stop();

        getNetworkMgr().stop();

        // 读取系统时间
        mCreateStartTime = System.currentTimeMillis();

        getNetworkMgr().createHotspot(mSsid);

        // Unlike start, restart starts the protocol processor right away instead of waiting for
        // onNetworkChanged.
        getProtocolProcessor().start();

        state = 1;
        mReadyTransfer = false;
    }

    /**
     * 停止
     */
    @Override
    public void stop(){
        // Only while in state 1 with pending sessions, each of those peers gets a mode 4 discover
        // response, and the thread then waits 500 ms before the sessions are cleared.
        if(state == 1 && mSessions.size() > 0){
            synchronized (this) {
                for(PeerEntry info : mSessions.values()){
                    getProtocolProcessor().sendAutoDiscoverInfoRsp(info.ip, info.port, info.uin, info.nickname, 4, info.pairKey, info.seq);
                }
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        resetSessions();

        mReadyTransfer = false;

        stopWaitComeTimer();

        // The parent stop runs last, after the session map, the keep-alive timer and the wait task
        // have been released.
        super.stop();
    }

    @Override
    public int getCmdType(){
        return mAppType;
    }

    /**
     * 创建AP结果
     *
     * @param bSuccess
     * @param ssid
     * @param password
     * @param errCode
     * @param reason
     */
    @Override
    public void onNetworkChanged(boolean bSuccess, String ssid, String password, int errCode, int reason){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onCreateResult, bSuccess[" + bSuccess + "], ssid[" + ssid + "], errCode[" + errCode + "], reason[" + reason + "]");

        // 读取系统时间
        int timeUsed = (int)((System.currentTimeMillis() - mCreateStartTime)/1000);
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "reportCreateAP, selfUin[" + getSelfUin() + ", peerUIn[" + mConnectUin + "], created[" + bSuccess + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled[" + logicEngine.isMobileDataEnabled() + "], origWifiEnabled[" + logicEngine.isWifiEnabledState() + "]");
        QlinkLogicEngine.reportCreateAp(String.valueOf(getSelfUin()), String.valueOf(mConnectUin), bSuccess, errCode, timeUsed, logicEngine.isMobileDataEnabled(), logicEngine.isWifiEnabledState());

        // A failed creation only records state 1 with disconnectReason 4; the listener and
        // protocol processor below are started either way, and the result is passed on.
        if(!bSuccess){
            state = 1;
            disconnectReason = 4;
        }

        // 启动监听服务
        getJniProxy().start(getSelfUin(), (short) 9000, (short) 9001, getJniNotifier());
        // 启动广播定时器
        getProtocolProcessor().start();

        logicEngine.notifyConnectResult(bSuccess, ssid, password, errCode, reason);
    }

    /**
     * 关闭流量
     *
     * @param result
     */
    @Override
    public void onNetworkStateChanged(boolean result){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onCloseMobileData, bSuccess[" + result + "]");

        logicEngine.notifyWifiState(result);
    }

    /**
     * 关闭WIFI
     *
     * @param mSsid
     * @param errCode
     */
    @Override
    public void onStatusText(String mSsid, int errCode){
        // The parameter mSsid shadows the field, so the stored SSID is left unchanged; only the
        // state and the reason are updated before the notification.
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onDisabled, ssid[" + mSsid + "], errCode[" + errCode + "]");

        state = 1;
        disconnectReason = 3;
        logicEngine.notifyStatusChanged(mSsid, errCode);
    }

    /**
     * 广播包
     *
     * @param ip
     * @param port
     * @param uin
     * @param mode
     * @param nickname
     * @param status
     * @param pairKey
     * @param appType
     * @param seq
     */
    @Override
    public void onRecvShortInfo(int ip, short port, long uin, int mode, String nickname, short status, int pairKey, int appType, long seq){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvScanEndPoint, state[" + state + "], fromIp[" + QlinkNetworkUtil.intToIp(ip) + "], fromPort[" + port + "], pairKey[" + pairKey + "], appType[" + appType + "]");

        // Packets whose pairKey differs from the inherited pairKey are dropped before any state
        // check.
        if(pairKey != this.pairKey){
            QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvScanContactInfo but pairKey is miss match. pairKey=" + pairKey);
            return;
        }

        if(mode == 0){

            // In state 1 the sender is recorded as a contact and answered with 1. In any other
            // state only senders that are already contacts get an answer, and nothing is recorded.
            if(1 == state){
                mAppType = appType;

                getContactMgr().addContact(uin, ip, port, nickname, status);

                getProtocolProcessor().sendScanContactInfoRsp(ip, port, uin, mSsid, 1, getProtocolVersion(), pairKey, seq);
            }else if(getContactMgr().containsContact(uin)){
                QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvScanContactInfo is no discovering state. but resp it");
                getProtocolProcessor().sendScanContactInfoRsp(ip, port, uin, mSsid, 1, getProtocolVersion(), pairKey, seq);
            }
        }else{
            // Modes other than 0 are logged and otherwise ignored.
            QlinkAppUtil.Log.w("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvScanContactInfo mode is miss match. mode:" + mode);
        }

        return;
    }

    /**
     * 连接应答
     *
     * @param ip
     * @param port
     * @param uin
     * @param result
     * @param nickname
     * @param status
     * @param pairKey
     * @param seq
     *
     */
    @Override
    public void onRecvShortNotify(int ip, short port, long uin, int result, String nickname, short status, int pairKey, long seq){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvConnectContactInfoRsp, state[" + state + "], fromIp[" + QlinkNetworkUtil.intToIp(ip) + "], fromPort[" + port + "], pairKey[" + pairKey + "]");

        if(pairKey != this.pairKey){
            QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvConnectContactInfoRsp but pairKey is miss match. pairKey=" + pairKey);
            return;
        }

        // Only a response from the peer chosen in connectPeer is handled.
        if(uin != mConnectUin){
            QlinkAppUtil.Log.w("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvConnectContactInfoRsp: peerUin[" + uin + "] not equels connect uin[" + mConnectUin +"]");
            return;
        }

        // 对方拒绝
        if(2 == result){

            // 停止探测定时器
            stopValidateTimer();

            // 通知失败
            state = 1;

            logicEngine.notifyDisconnected();
        }

        else if(result == 0){
            // The first accepting response moves state 2 to 5. It stores the peer's address, swaps
            // the probe timer for the heartbeat timer and posts a CreateApCacheTask with the
            // peer's IP and port. A repeated accept in state 5 only zeroes mPendingCount, and
            // results other than 0 or 2 are ignored.
            if(2 == state){
                state = 5;

                // 设置群号ip port
                getContactMgr().updateContact(uin, ip, port, nickname, status);

                // 停止探测定时器
                stopValidateTimer();

                mPendingCount = 0;

                // 开启连接超时检测
                startHeartbeatTimer();

                logicEngine.notifyConnected();

                QlinkLogicEngine.postToEngine(
                        new CreateApCacheTask(this, ip, port));
            }else if(5 == state){
                mPendingCount = 0;
            }
        }else{
            return;
        }
    }


    /**
     * 连接定时器超时
     */
    @Override
    public void prepare(){
        // Runs on each probe timer tick. With sessionCheckCount at 3 and mValidateTimes at 0,
        // ticks one to four resend and raise the count to 4, and the fifth tick fails because 4 >
        // 3.
        if(2 == state){
            // 如果已经探测超时
            if(mValidateTimes > QlinkLogicEngine.sessionCheckCount){
                // 停止探测定时器,设置发群失败
                QlinkAppUtil.Log.w("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "validate try[" + mValidateTimes + "], but failed");

                onConnectFailed(0);
            }else{
                mValidateTimes++;

                // mValidateRetries and mChannelType carry the peer's IP and port as filled in by
                // connectPeer.
                getProtocolProcessor().sendConnectContactInfo(mValidateRetries, mChannelType, mConnectUin, mSsid, 1, getProtocolVersion(), pairKey, 0L);
            }
        }else{
            // Outside state 2 the timer has nothing to probe, so it stops itself.
            QlinkAppUtil.Log.w("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG,""
                    + " ValidateTimer, but State["
                    + state
                    + "] not connecting, so stop ValidateTimer");

            // 停止探测定时器
            stopValidateTimer();
        }

    }

    /**
     * 连接失败
     *
     * @param reason
     */
    @Override
    public void onConnectFailed(int reason){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onConnectFailed, state[" + state + "], errCode[" + reason + "]");

        // Only a connect attempt in progress (state 2) is failed. Pending messages are marked 122
        // and the state becomes 8, and calls in any other state do nothing.
        if(2 == state){
            getMessageStore().updateMessagesStatus(122);

            // 回调通知连接失败
            logicEngine.notifyErrorCode(reason);
            // 停止探测定时器
            stopValidateTimer();
            // 停止连接超时检测
            stopHeartbeatTimer();
            // 状态变更为等待连接重置
            state = 8;
        }

    }

    /**
     * 连接异常中断
     *
     */
    @Override
    public void onDisconnected(int disconnReason){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onDisconnected, state[" + state + "]");

        // Only a live link (state 5) is torn down. mConnectUin is passed to notifyFileCanceled
        // before it is zeroed, so that order must be kept.
        if( 5 == state){

            state = 8;
            disconnectReason = disconnReason;
            // 停止探测定时器
            stopValidateTimer();
            // 停止连接超时检测
            stopHeartbeatTimer();

            getMessageStore().updateMessagesStatus(122);

            logicEngine.notifyFileCanceled(mConnectUin);

            mConnectUin = 0;
        }

    }

    /**
     * 收到退出命令
     *
     * @param ip
     * @param port
     * @param uin
     * @param reason
     */
    @Override
    public void onRecvBasicInfo(int ip, short port, long uin, int reason){
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG,
                ""
                        + "onRecvExitCmd, state["
                        + state
                        + "], mConnectUin["
                        + mConnectUin
                        + "], fromIp["
                        + QlinkNetworkUtil.intToIp(ip)
                        + "], fromPort["
                        + port
                        + "], type["
                        + reason + "]"
        );


        // In state 1 an exit only removes the sender from the contacts. In state 5 it ends the
        // link when it comes from the connected peer, and exits from any other uin are ignored.
        if(1 == state){

            // 移除退出的联系人
            getContactMgr().removeContactAndNotify(uin);

        }else if( 5 == state	&& uin == mConnectUin){

            // Unlike onDisconnected, a peer's exit returns to state 1 with reason 1, and messages
            // are marked 123 instead of 122.
            state = 1;
            disconnectReason = 1;

            // 停止探测定时器
            stopValidateTimer();
            // 停止连接超时检测
            stopHeartbeatTimer();

            getMessageStore().updateMessagesStatus(123);

            // Reason 2 additionally sets the secondary message status to -1.
            if(2 == reason){
                getMessageStore().updateSecondaryStatus(-1);
            }

            logicEngine.notifyFileCanceled(mConnectUin);

            mConnectUin = 0;
        }
    }

    /**
     * 联系人添加
     *
     * @param added
     */
    @Override
    public void onUserCome(Set<Long> added){
        if(1 == state){
            // mReadyUin always holds a decimal long, so parsing it back cannot throw; the
            // committed peer arriving cancels the wait task.
            if(mReadyUin != null && added.contains(Long.valueOf(mReadyUin))){
                // 等待的联系人已出现,停止等待定时器
                stopWaitComeTimer();
            }
            // 同步联系人更新
            logicEngine.notifyPeersAdded(added);
        }
    }

    /**
     * 联系人删除
     *
     * @param modifies
     */
    @Override
    public void onUserGone(Set<Long> modifies){
        // Removals are forwarded only in state 1.
        if(1 == state){
            // 同步联系人更新
            logicEngine.notifyPeersRemoved(modifies);
        }
    }

    /**
     * 发起加入request
     *
     * @param uin
     */
    @Override
    public void connectPeer(long uin){
        // The state is set to 2 before the timer starts, because prepare stops the probe timer in
        // any other state.
        state = 2;

        mConnectUin = uin;

        // The contact's IP and port are cached here for the resends in prepare.
        mValidateRetries = getContactMgr().getIp(mConnectUin);
        mChannelType = getContactMgr().getPort(mConnectUin);

        // 启动探测定时器
        startValidateTimer();

        // The first connect request goes out immediately; the probe timer handles the retries.
        getProtocolProcessor().sendConnectContactInfo(mValidateRetries, mChannelType, mConnectUin, mSsid, 1, getProtocolVersion(), pairKey, 0L);

        // Every other pending discoverer is answered with mode 2, and then the whole map, the
        // target's entry included, is cleared, which also stops the keep-alive timer.
        synchronized (this) {
            for(PeerEntry info : mSessions.values()){
                if(info.uin != mConnectUin){

                    getProtocolProcessor().sendAutoDiscoverInfoRsp(info.ip, info.port, info.uin, info.nickname, 2, info.pairKey, info.seq);
                }
            }
        }
        resetSessions();
    }

    /**
     * 发送文件
     *
     * @param sendInfo
     */
    @Override
    public void onSendFileInfos(final QlAndQQInterface.SendFileInfos sendInfo){
        // The parent handler runs before the null check, so it also sees null.
        super.onSendFileInfos(sendInfo);

        if(null == sendInfo){
            QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "SendFile,null value");
            return;
        }

        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "SendFile, mReadyTransfer:" + mReadyTransfer + " mReadyUin:" + mReadyUin + " strUin:" + sendInfo.strUin);
        // 发送状态下发送文件
        if(1 == state && mReadyTransfer){
            if(mReadyUin != null && mReadyUin.equalsIgnoreCase(sendInfo.strUin)){

                // A strUin that does not parse as a long leaves dstUin at 0, and sendFiles is
                // still called with it.
                long dstUin = 0;
                if(sendInfo.strUin != null){
                    try{
                        dstUin = Long.valueOf(sendInfo.strUin);
                    }catch(Exception ex){
                    }
                }
                getMessageSender().sendFiles(dstUin, sendInfo);
            }
        }

    }

    @Override
    public void setSsid(String ssid){
        mSsid = ssid;
    }

    public void onSsidChange(String ssid){

    }


    @Override
    public void onRecvAutoDiscoverInfo(final int ip, final short port, final long uin, final String nickname, final int pairKey, int discoverMode, int aappType, final long seq) {
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvAutoDiscoverInfo: mode[" + discoverMode + "] state[" + state + "], peerUin [" + uin + "], nick [" + nickname + "], fromIp[" + QlinkNetworkUtil.intToIp(ip) + "], fromPort[" + port + "], ReadyTransfer[" + mReadyTransfer + "], pairKey[" + pairKey + "], appType[" + aappType + "]");

        // Mode 0 is a peer announcing itself. It is recorded only in state 1 before a transfer is
        // committed, and in any other case the peer's session and contact are removed and it is
        // answered with mode 2.
        if(discoverMode == 0){
            if(1 == state && !mReadyTransfer){
                PeerEntry info = mSessions.get(uin);
                // A new peer is stored in the map, added as a contact and reported to the engine;
                // a known peer only has its fields refreshed and its attempts reset.
                if(null == info){
                    info = new PeerEntry(this);
                    info.uin = uin;
                    info.ip = ip;
                    info.port = port;
                    info.nickname = nickname;
                    info.pairKey = pairKey;
                    info.seq = seq;
                    info.attempts = 0;
                    info.appType = aappType;

                    addSession(uin, info);
                    // addSession drops the entry when the map is full, for example when 7 sessions
                    // are already held, or when uin is 0. Such a peer is answered with mode 2
                    // instead of 1.
                    if(!mSessions.containsKey(uin)){
                        getProtocolProcessor().sendAutoDiscoverInfoRsp(ip, port, uin, mSsid, 2, pairKey, seq);
                        return;
                    }

                    getContactMgr().updateContact(uin, ip, port, nickname, (short) 0);
                    logicEngine.notifyFileInfo(uin, nickname);
                }else{
                    info.uin = uin;
                    info.ip = ip;
                    info.port = port;
                    info.nickname = nickname;
                    info.pairKey = pairKey;
                    info.seq = seq;
                    info.attempts = 0;
                    info.appType = aappType;
                }

                // Both a newly accepted peer and a refreshed one are answered with mode 1.
                getProtocolProcessor().sendAutoDiscoverInfoRsp(ip, port, uin, mSsid, 1, pairKey, seq);
            }else{
                removeSession(uin);
                getContactMgr().removeContact(uin);

                getProtocolProcessor().sendAutoDiscoverInfoRsp(ip, port, uin, mSsid, 2, pairKey, seq);
            }
        }else if(4 == discoverMode){
            if(1 == state && !mReadyTransfer){

                PeerEntry info = mSessions.get(uin);
                if(null != info){
                    removeSession(uin);
                    getContactMgr().removeContact(uin);
                    logicEngine.notifyFileError(uin, nickname);
                }

                getProtocolProcessor().sendAutoDiscoverInfoRsp(ip, port, uin, mSsid, discoverMode, pairKey, seq);
            }
        }else{
            // Any other mode resets the peer's attempts counter and is echoed back unchanged.
            if(1 == state && !mReadyTransfer){
                PeerEntry info = mSessions.get(uin);
                if(null != info){
                    info.attempts = 0;
                }
                getProtocolProcessor().sendAutoDiscoverInfoRsp(ip, port, uin, mSsid, discoverMode, pairKey, seq);
            }
        }
    }

    private synchronized void addSession(long uin, PeerEntry info){

        // A null entry or a uin of 0 is ignored, and callers detect the drop by checking the map
        // afterwards.
        if(null == info || 0 == uin){
            return;
        }

        int size = mSessions.size();
        // The keep-alive timer starts with the first session; when more than 6 sessions exist, new
        // ones are dropped, so at most 7 can be held.
        if(size == 0){

            // 开启应答超时检测
            startConnKeepTimer();
        }else if(size > 6){
            return;
        }

        mSessions.put(uin, info);
    }

    /**
     * Returns the removed entry or null. The keep-alive timer is stopped whenever the map ends up
     * empty, even if uin was not present.
     */
    private synchronized PeerEntry removeSession(long uin){
        PeerEntry info = mSessions.remove(uin);
        if(mSessions.size() == 0){
            stopConnKeepTimer();
        }
        return info;
    }

    private synchronized void resetSessions(){
        mSessions.clear();

        // 停止连接保持定时器
        stopConnKeepTimer();
    }

    private synchronized void startConnKeepTimer(){

        // The guard keeps a second timer from being started while one is still running.
        if(null != mConnKeepTimer){
            QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "startConnKeepTimer, but ConnKeepTimer is not null");
            return;
        }

        QlinkAppUtil.Log.i("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, " startConnKeepTimer");

        mConnKeepTimer = new Timer();
        // The first HelloTimeoutTask runs at once and then every keepAliveIntervalMs, on the
        // Timer's own background thread.
        mConnKeepTimer.schedule(new HelloTimeoutTask(this), 0, QlinkLogicEngine.keepAliveIntervalMs);
    }

    private synchronized void stopConnKeepTimer(){
        if(null != mConnKeepTimer){
            QlinkAppUtil.Log.i("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "stopConnKeepTimer");
            // A cancelled Timer cannot be scheduled again, so the field is nulled and
            // startConnKeepTimer builds a new one.
            mConnKeepTimer.cancel();
            mConnKeepTimer = null;
        }
    }

    @Override
    public void onRecvSimpleInfo(int ip, short port, long uin, String nickname, int pairKey, long seq){
        // Only logs; the response changes no state.
        QlinkAppUtil.Log.d("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "onRecvDisposeUserCmdRsp: state[" + state + "], peerUin ["+uin+"], nick [" + nickname + "], fromIp[" + QlinkNetworkUtil.intToIp(ip) + "], fromPort[" + port + "], ReadyTransfer[" + mReadyTransfer + "], pairKey[" + pairKey + "]");
    }

    /**
     * 转入发送文件
     *
     * @param uin
     */
    public void startSendFiles(long uin, String mSsid){

        QlinkAppUtil.Log.i("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "startSendFiles uin:"+uin);

        // The parameter mSsid shadows the field, so the dispose command carries the caller's SSID,
        // not the stored one.
        final PeerEntry info = mSessions.get(uin);
        // Without a session the pending messages are marked 122, and the engine is notified with
        // mReadyUin, which may still hold an earlier peer or be null.
        if(info == null){
            QlinkAppUtil.Log.e("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "startSendFiles no sessiion info");
            getMessageStore().updateMessagesStatus(122);
            logicEngine.notifyMessage(mReadyUin);
        }else if(uin == info.uin){

            // Committing to this peer makes onRecvAutoDiscoverInfo answer every later mode 0
            // announcement with a rejection.
            mReadyTransfer = true;
            mReadyUin = String.valueOf(info.uin);

            getProtocolProcessor().sendDisposeUserCmd(info.ip, info.port, info.uin, mSsid, info.seq);

            // The other sessions are rejected with mode 2 before the map is cleared, and the
            // committed peer is then given 15 seconds to appear.
            synchronized (this) {
                for(PeerEntry info2 : mSessions.values()){
                    if(info2.uin != uin){
                        getProtocolProcessor().sendAutoDiscoverInfoRsp(info2.ip, info2.port, info2.uin, info2.nickname, 2, info2.pairKey, info2.seq);
                    }
                }
            }
            resetSessions();

            startWaitComeTimer(15);
        }else{
            QlinkAppUtil.Log.w("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, "startSendFiles  failed. but no uin:"+uin);
            getMessageStore().updateMessagesStatus(122);
            logicEngine.notifyMessage(mReadyUin);
        }

    }

    private synchronized void startWaitComeTimer(int delaySecond){
        // Only one wait task can be pending; the delay is in seconds, so 15 becomes 15000 ms on
        // the engine handler.
        if(null == mWaitComeTask){
            QlinkAppUtil.Log.i("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, " startWaitComeTimer");
            mWaitComeTask = new WaitComeTask(this);

            QlinkLogicEngine.getHandler().postDelayed(mWaitComeTask, delaySecond*1000);
        }
    }

    private synchronized void stopWaitComeTimer(){
        if(null != mWaitComeTask){
            QlinkAppUtil.Log.i("QlinkCreateAPSendProcessor", QlinkAppUtil.Log.LOGTAG, " stopWaitComeTimer");
            // The posted runnable is removed from the handler and the field is nulled so a new
            // wait can be armed.
            QlinkLogicEngine.getHandler().removeCallbacks(mWaitComeTask);
            mWaitComeTask = null;
        }
    }

    /**
     * 获取对应会话的appType
     *
     * @return 0 表示未找到
     */
    public int getSessionAppType(String pbStartRequestId){
        int appType = 0;
        // A null or non-numeric id throws inside the try and is swallowed, so it yields 0 like an
        // unknown session.
        try{
            long dstId = Long.valueOf(pbStartRequestId);
            PeerEntry info = mSessions.get(dstId);
            if(info != null){
                appType = info.appType;
            }
        }catch(Exception ex){
        }
        return appType;
    }
}
