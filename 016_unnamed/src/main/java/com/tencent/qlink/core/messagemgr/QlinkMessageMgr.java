/*
 * Coordinates file transfers with contacts through a sender and a receiver that it creates and
 * listens to, and closes the hotspot once transfer activity ends. Two flags track whether sending
 * and receiving are under way. Starting either direction cancels the close timer. Each done
 * callback re-arms the timer only when the other direction is also finished and the hotspot is
 * enabled. The static accessors let the scheduled close task read the app interface, stop the
 * timer and clear the hotspot flag.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Timer;

import unnamed.ApCloseTask;

public class QlinkMessageMgr implements QlinkMessageReceiver.IReceiverCallBack,
        QlinkMessageSender.ISenderCallBack {

    private static final String TAG = "QlinkMessageMgr";

    private QlinkAppInterface appInterface;
    private QlinkMessageSender sender = null;
    private QlinkMessageReceiver receiver = null;
    /**
     * Non-null only while a close task is pending; startApCloseTimer does nothing while it is set,
     * so callers stop it first to restart the delay.
     */
    private Timer apCloseTimer = null;
    private boolean sendingFiles = false; // 是否正在发送文件
    private boolean receivingFiles = false; // 是否正在接收文件
    /**
     * Set true in onApCreateSuc and cleared by onApDisabled, onAllMsgsSendDoneWhenRefuse and
     * setApCreated.
     */
    private boolean apCreated = false; // 是否已经创建热点了

    /**
     * 供关闭热点的定时任务访问
     */
    public static QlinkAppInterface getAppInterface(QlinkMessageMgr mgr) {
        return mgr.appInterface;
    }

    /**
     * 供关闭热点的定时任务访问
     */
    public static void stopApCloseTimer(QlinkMessageMgr mgr) {
        mgr.stopApCloseTimer();
    }

    /**
     * 供关闭热点的定时任务访问
     */
    public static boolean setApCreated(QlinkMessageMgr mgr, boolean apCreated) {
        mgr.apCreated = apCreated;
        // Returns the value just stored, not the previous one.
        return apCreated;
    }

    public QlinkMessageMgr(QlinkAppInterface app) {
        this.appInterface = app;

        // create sender and receiver
        this.sender = new QlinkMessageSender(app);
        this.receiver = new QlinkMessageReceiver(app);

        // set callbacks
        this.sender.setCallBack(this);
        // Callbacks are registered only after both objects exist, so the done and hotspot
        // callbacks below can reach either of them.
        this.receiver.setCallBack(this);
    }

    /**
     * 发送多个文件
     *
     * @param contact
     *            联系人
     * @param msgs
     *            批量文件消息
     * @return boolean true : 成功 false : 失败
     */
    public boolean sendFile(String contact, QLAndQQStructDef.QQ2QlSendFileInfos msgs) {
        // The flag stays true until onAllMsgsSendDone or onAllMsgsSendDoneWhenRefuse clears it,
        // which keeps the done callbacks from closing the hotspot during a send.
        this.sendingFiles = true;
        stopApCloseTimer();
        return this.sender.sendFiles(contact, msgs);
    }

    /**
     * QQ通知管理中心，取消当前接收文件
     *
     * @param contact
     *            联系人
     */
    public void cancelReceive(String contact) {
        // Unlike receiveFile, this leaves the receiving flag and the close timer untouched.
        this.receiver.receiveFileMsgs(contact);
    }

    /**
     * 接收联系人的文件
     *
     * @param contact
     *            联系人
     * @param msg
     *            单个文件消息
     */
    public void receiveFile(String contact, QLAndQQStructDef.QQ2QlRecvFileInfo msg) {
        this.receivingFiles = true;
        stopApCloseTimer();
        // 准备接收文件数据
        this.receiver.receiveFileMsg(contact, msg);
    }

    /**
     * 拒绝联系人尚未接收的文件
     *
     * @param contact
     *            联系人
     */
    public void stopReceive(String contact) {
        this.receiver.refuseUnrecvFileMsgs(contact);
    }

    /**
     * 判断是否正在接收，传输文件
     *
     * @param contact
     * @return boolean true : 接收，传输中的文件 false : 已经处理完所有文件（接收＂完成＂，传输＂取消完成，发送完成＂）
     */
    public boolean isReceivingFrom(String contact) {
        return this.receiver.canRecvFile(contact);
    }

    /**
     * 取消某个文件的传输，不论接收还是发送
     *
     * @param contact
     *            联系人
     * @param peerMsgId
     *            与QQ交互的文件id
     * @param errMsg
     *            取消传输原因
     */
    public void cancelFileTrans(String contact, long peerMsgId, String errMsg) {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "[" + peerMsgId + "] cancelFileTrans. contact:" + contact);
        this.sender.cancelSendFile(contact, peerMsgId, errMsg);
        // Both sides are called because the id may belong to either a send or a receive.
        this.receiver.cancelRecvFile(contact, peerMsgId, errMsg);
    }

    /**
     * QQ通知取消发送文件
     *
     * @param len
     *            本地生成文件句柄
     */
    public void cancelSend(long len) {

        this.sender.discardSendMsgOnWaitTooLong(len);
    }

    /**
     * 收到QQ的回调，是否是新的文件消息
     *
     * @param len
     *            本地生成文件句柄(文件路径等信息)
     * @param isNewMsg
     *            是否是新的消息 true : 是 false : 否
     * @param needData
     *            依据QQ同能力提供的数据
     */
    public void provideData(long len, boolean isNewMsg, QLAndQQStructDef.QQ2QlNeedDataOfMsg needData) {
        this.receiver.onIsNewMsgResult(len, isNewMsg, needData);
    }

    /**
     * 判断是否发送，接收文件闲置状态
     *
     * @return boolean true : 闲置 false : 其他
     */
    public boolean isIdle() {

        // Idle means both queues in the data manager are empty, e.g. 0 sends plus 2 receives gives
        // 2, so false; the sending and receiving flags are not consulted.
        return (this.appInterface.getDataManager().getSendList().size()
                + this.appInterface.getDataManager().getRecvList().size()) == 0;
    }

    /**
     * 全部文件接收回调
     */
    @Override
    public void onAllMsgsReceiveDone() {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onAllMsgsReceiveDone...");
        this.receivingFiles = false;

        // Stopping before starting resets the countdown to the full post-transfer timeout rather
        // than keeping an older, shorter one.
        if (!this.sendingFiles && this.appInterface.getApManager().isApEnabled()) {
            stopApCloseTimer();
            startApCloseTimer(this.appInterface.getDataManager().getConfig().getApTimeoutAfterTrans());
        }
    }

    /**
     * 全部文件发送回调
     */
    @Override
    public void onAllMsgsSendDone() {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onAllMsgsSendDone...");
        this.sendingFiles = false;

        if (!this.receivingFiles) {
            if (this.appInterface.getApManager().isApEnabled()) {
                stopApCloseTimer();
                startApCloseTimer(this.appInterface.getDataManager().getConfig().getApTimeoutAfterTrans());
            }
        }
    }

    /**
     * 建立热点成功回调
     */
    @Override
    public void onApCreateSuc() {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onApCreateSuc... mbApCreated:" + apCreated);

        // Restarts when a timer is already pending, or on the first creation. When the hotspot is
        // already marked created and no timer exists, for example because a transfer stopped it,
        // no timer is started.
        if (null != apCloseTimer || !apCreated) {
            apCreated = true;
            stopApCloseTimer();
            startApCloseTimer(this.appInterface.getDataManager().getConfig().getApTimeoutAfterCreate());
        }
    }

    /**
     * 发送所有文件，但终端拒绝接收回调
     */
    @Override
    public void onAllMsgsSendDoneWhenRefuse() {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onAllMsgsSendDoneWhenRefuse...");
        this.sendingFiles = false;

        if (!this.receivingFiles) {
            if (this.appInterface.getApManager().isApEnabled()) {
                stopApCloseTimer();
                // 终端拒绝了设备，立即关闭热点
                this.apCreated = false;
                this.appInterface.getApManager().disableAp();
            }
        }
    }

    /**
     * 关闭热点回调
     */
    @Override
    public void onApDisabled() {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onApDisabled...");

        // Dropping the pending timer keeps a close task from running against a hotspot that is
        // already down.
        apCreated = false;
        stopApCloseTimer();
    }

    public void onContactConnected(int localIp, int peerIp, String contact) {
        QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, "onContatConnected... contact:" + contact
                + " peerIp:" + QlinkNetworkUtil.intToIp(peerIp) + " localIp:" + QlinkNetworkUtil.intToIp(localIp));

        // The timer keeps running only when nothing is queued.
        if (!isIdle()) {
            stopApCloseTimer();
        }

        // The connect event is passed to both sides with the contact's local and peer addresses.
        this.sender.failAllWithError(localIp, peerIp, contact);
        this.receiver.onPeerError(localIp, peerIp, contact);
    }

    private void startApCloseTimer(int intervals) {

        if (null == apCloseTimer) {
            QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, " startApCloseTimer:"
                    + intervals + "(s)");

            apCloseTimer = new Timer();
            // The interval is in seconds and becomes milliseconds here, e.g. 30 gives 30000; the
            // task gets this manager so it can use the static accessors.
            apCloseTimer.schedule(new ApCloseTask(this), intervals * 1000);
        }
    }

    private void stopApCloseTimer() {
        if (null != apCloseTimer) {
            QlinkAppUtil.Log.print(TAG, QlinkAppUtil.Log.LEVEL_INFO, " stopApCloseTimer");
            // A cancelled Timer cannot schedule again, so the field is nulled and the next start
            // creates a new Timer.
            apCloseTimer.cancel();
            apCloseTimer = null;
        }
    }
}
