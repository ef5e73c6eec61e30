/*
 * Wraps a QlinkNearbyCmdChannel built over the JNI proxy. start creates the channel and registers
 * receiveCallback on it, and stop unregisters it. Incoming data enter through onC2cData and are
 * dispatched only while started. Each send method adds the local uin from the logic processor and
 * hands off to one channel send call, doing nothing while no channel has been created. stop keeps
 * the channel reference, so sends still reach it after stop while onC2cData drops input. The
 * nested types declare per-command receive callbacks, a send-result callback and a no-op receive
 * base class.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.ProtocolReceiveForwarder;

/**
 * 协议命令处理器
 */
public class QlinkProtocolProcessor {

    /**
     * Static, so one counter is shared by every instance; it starts at 1.
     */
    private static int sequence = 1;
    private QlinkJniProxy jniProxy;
    private QlinkLogicProcessor logicProcessor;
    /**
     * Created once in the constructor with this instance, so the same callback object is
     * registered on every channel that start builds.
     */
    IOnReceiveCallback receiveCallback;
    private QlinkNearbyCmdChannel nearbyCmdChannel;
    private boolean started;

    public QlinkProtocolProcessor(QlinkLogicProcessor processor,QlinkJniProxy jni) {
        receiveCallback = new ProtocolReceiveForwarder(this);
        logicProcessor = processor;
        jniProxy = jni;
    }

    /**
     * Static accessor that reads the private logicProcessor of the given instance.
     */
    public static QlinkLogicProcessor getLogicProcessor(QlinkProtocolProcessor processor) {
        return processor.logicProcessor;
    }

    public void start() {
        // The started flag keeps a repeated start from building a second channel. Each start after
        // a stop builds a new channel and replaces the reference.
        if(!started) {
            nearbyCmdChannel = new QlinkNearbyCmdChannel(jniProxy);
            nearbyCmdChannel.addReceiveCallback(receiveCallback);
            started=true;
        }
    }

    public void stop() {
        // Only unregisters the callback; nearbyCmdChannel stays set, which is why the send
        // methods' null checks pass after a stop.
        if(started) {
            nearbyCmdChannel.removeReceiveCallback(receiveCallback);
            started = false;
        }
    }

    public void onC2cData(int fromIp, short fromPort, int cmd, byte[] data, long cookie) {
        QlinkAppUtil.Log.d("QlinkProtocolProcessor", QlinkAppUtil.Log.CLR, "onC2cData" + " fromIP[" + QlinkNetworkUtil.intToIp(fromIp)
                + "], fromPort[" + fromPort + "]" + ", cmd[" + cmd + "]" + ", cookie[" + cookie + "]");

        // Data arriving before start or after stop is logged and dropped.
        if (!started) {
            QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.CLR, "onC2cData: but not started");
            return;
        }

        nearbyCmdChannel.dispatchCmd(fromIp, fromPort, cmd, data, cookie);
    }

    /**
     * Returns the current value and then advances, skipping 0 when the int wraps. For example, if
     * -1 is returned, the counter passes 0 and lands on 1, so 0 is never handed out.
     */
    public static int nextSequence() {
        int ret = sequence;
        sequence++;
        if (sequence == 0) {
            sequence++;
        }

        return ret;
    }


    public void sendScanContactInfo(int toIp, short toPort, long toUin, String info, int mode, short version, int pairKey, long uid) {
        // A null channel means start has never run; the send is skipped and only logged at develop
        // level.
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendScanContactInfo: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to the channel's sendAdvert, with this side's uin added from the logic processor.
        nearbyCmdChannel.sendAdvert(toIp, toPort, toUin, logicProcessor.getSelfUin(), info, mode, version, pairKey, uid);
    }

    public void sendScanContactInfoRsp(int toIp, short toPort, long toUin, String info, int mode, short version, int pairKey, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendScanContactInfoRsp: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendAdvertReply.
        nearbyCmdChannel.sendAdvertReply(toIp, toPort, toUin, logicProcessor.getSelfUin(), info, mode, version, pairKey, uid);
    }


    public void sendConnectContactInfo(int toIp, short toPort, long toUin, String info, int mode, short version, int pairKey, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendConnectContactInfo: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendAdvertRefresh; QlinkNormalSendProcessor uses this for its repeated validate
        // sends.
        nearbyCmdChannel.sendAdvertRefresh(toIp, toPort, toUin, logicProcessor.getSelfUin(), info, mode, version, pairKey, uid);
    }

    public void sendConnectContactInfoRsp(int toIp, short toPort, long toUin, String info, int mode, short version, int pairKey, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendConnectContactInfoRsp: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendAdvertStop.
        nearbyCmdChannel.sendAdvertStop(toIp, toPort, toUin, logicProcessor.getSelfUin(), info, mode, version, pairKey, uid);
    }
    public void sendAutoDiscoverInfo(int toIp, short toPort, long toUin, String toVer, int pairKey, int version, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendAutoDiscoverInfo: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendUserInfo, passing toVer, pairKey and version through unchanged.
        nearbyCmdChannel.sendUserInfo(toIp, toPort, toUin, logicProcessor.getSelfUin(), toVer, pairKey, version, uid);
    }

    /**
     * 通知有扫描到其他用户时的处理 接收此命令
     */
    public void sendAutoDiscoverInfoRsp(int toIp, short toPort, long toUin, String toVer, int pairKey, int version, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendAutoDiscoverInfoRsp: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendUserInfoReply.
        nearbyCmdChannel.sendUserInfoReply(toIp, toPort, toUin, logicProcessor.getSelfUin(), toVer, pairKey, version, uid);
    }


    public void sendDisposeUserCmd(int toIp, short toPort, long toUin, String toVer, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendDisposeUserCmd: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendScanData; no pair key is passed here.
        nearbyCmdChannel.sendScanData(toIp, toPort, toUin, logicProcessor.getSelfUin(), toVer, uid);
    }

    public void sendDisposeUserCmdRsp(int toIp, short toPort, long toUin, String toVer, int pairKey, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendDisposeUserCmdRsp: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendPairKey, carrying the given pairKey.
        nearbyCmdChannel.sendPairKey(toIp, toPort, toUin, logicProcessor.getSelfUin(), toVer, pairKey, uid);
    }

    /**
     * 文件同步命令
     */
    public void sendFileSyncCmd(int toIp, short toPort, long toPhoneId, long localPhoneID, int pairKey, int version, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendFileSyncCmd: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendFileSync with the local uin and localPhoneID; the destination comes from
        // toIp and toPort alone.
        nearbyCmdChannel.sendFileSync(toIp, toPort, logicProcessor.getSelfUin(), localPhoneID, pairKey, version, uid);
    }

    /**
     * 发送 退出命令
     */
    public void sendExitCmd(int ip, short port, int reason, long uid) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendExitCmd: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendExit; the peer is addressed only by ip and port, with the local uin and
        // reason.
        nearbyCmdChannel.sendExit(ip, port, logicProcessor.getSelfUin(), reason, uid);
    }


    /**
     * 发送 拉取文件/文件夹 信息
     */
    public void sendNearbyInfoRespSecretly(int toIp, short toport, long toUin, ArrayList<QlinkMessage.NBFileSendInfo> nbFileSendInfo, Object sendInfo) {
        if (nearbyCmdChannel == null) {
            if (QLog.isDevelopLevel()) QlinkAppUtil.Log.e("QlinkProtocolProcessor", QlinkAppUtil.Log.DEV, "sendNearbyInfoRespSecretly: but mNearbyCmdChannel is null");
            return;
        }

        // Maps to sendFileList with the file entries and a fixed trailing 0.
        nearbyCmdChannel.sendFileList(toIp, toport, toUin, logicProcessor.getSelfUin(), nbFileSendInfo, 0);
    }

    /** Told of each nearby command that arrives, by its kind; the arguments are the command's fields. */
    public interface IOnReceiveCallback {
        void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, String nick, int pairKey, int mode, int sysApp, long cookie);

        void onRecvAutoDiscoverInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nick, int pairKey, long cookie);

        void onRecvShortInfo(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, int sysApp, long cookie);

        void onRecvShortInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie);

        void onRecvShortCmd(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie);

        void onRecvShortNotify(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie);

        void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String nick, int pairKey, int mode, int sysApp, long cookie);

        void onRecvSimpleInfo(int fromIp, short fromPort, long peerUin, String nick, int pairKey, long cookie);

        void onRecvTimedInfo(int fromIp, short fromPort, long peerUin, long session, int op, int result);

        void onRecvBasicInfo(int fromIp, short fromPort, long peerUin, int exitType);

        void onFileSendInfo(int fromIp, short fromPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie);
    }

    /** Told whether a command went out. */
    public interface ISendedCallback {
        void onSended(boolean success, int sequence);
    }

    /** A receive callback that ignores every command; a subclass handles the ones it wants. */
    public static class DefaultOnReceiveCallback implements IOnReceiveCallback {
        public void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, String nick, int pairKey, int mode, int sysApp, long cookie) {
        }

        public void onRecvAutoDiscoverInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nick, int pairKey, long cookie) {
        }

        public void onRecvShortInfo(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, int sysApp, long cookie) {
        }

        public void onRecvShortInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie) {
        }

        public void onRecvShortCmd(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie) {
        }

        public void onRecvShortNotify(int fromIp, short fromPort, long peerUin, int mode, String nick, short webPort, int pairKey, long cookie) {
        }

        public void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String nick, int pairKey, int mode, int sysApp, long cookie) {
        }

        public void onRecvSimpleInfo(int fromIp, short fromPort, long peerUin, String nick, int pairKey, long cookie) {
        }

        public void onRecvTimedInfo(int fromIp, short fromPort, long peerUin, long session, int op, int result) {
        }

        public void onRecvBasicInfo(int fromIp, short fromPort, long peerUin, int exitType) {
        }

        public void onFileSendInfo(int fromIp, short fromPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie) {
        }
    }
}
