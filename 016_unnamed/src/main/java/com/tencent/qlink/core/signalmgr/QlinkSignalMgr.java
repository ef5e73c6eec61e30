/*
 * Routes near-field signalling over two paths: a direct IP/port channel (nearbyChannel) and a
 * server channel (msfChannel), and turns server push messages into callbacks. Most send methods
 * hand off to one channel. sendFileMsgs sends on both channels with one shared sequence number and
 * parks a SignalStateHolder under that number in pendingSends. onSendData and onSendReply then
 * each record one channel's outcome, and notifyIfDone reports a single result to the receive
 * callbacks and drops the entry. Incoming protobuf pushes are decoded in onPushNotifyListMsg and
 * onPushMsg and fanned out to every registered IOnReceiveCallback.
 */
package com.tencent.qlink.core.signalmgr;

import android.util.SparseArray;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkContactUpdateInfo;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;

import msf.msgcomm.msg_comm;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8;

import unnamed.SignalStateHolder;

/**
 * One instance per QlinkAppInterface; it builds its own channel objects, so callbacks must be
 * registered here rather than on the channels.
 */
public class QlinkSignalMgr {
    public static final int RESULT_OK = 0;

    private static final String TAG = "QlinkSignalMgr";
    /**
     * Shared by every instance because it is static; it starts at 1 and is only advanced by
     * nextSeq.
     */
    private static int seqCounter = 1;

    private final QlinkAppInterface appInterface;
    /**
     * Maps an int sequence number to the SignalStateHolder waiting on it; entries are added by
     * sendFileMsgs and removed once notifyIfDone reports them.
     */
    private SparseArray pendingSends = new SparseArray();
    private QlinkNearbyCmdChannel nearbyChannel;
    private QlinkMSFCmdChannel msfChannel;
    private List<ISendedCallback> sendedCallbacks;
    /**
     * These lists are walked in registration order for every push and send result; adding the same
     * callback twice makes it fire twice.
     */
    private List<IOnReceiveCallback> receiveCallbacks;

    /**
     * Returns the current value and then advances the counter, letting it wrap past
     * Integer.MAX_VALUE into negatives. For example, with the counter at -1 it returns -1, the
     * counter becomes 0, and it is bumped to 1.
     */
    public static int nextSeq() {
        int i = seqCounter;
        ++seqCounter;
        // 0 is never handed out as a sequence number
        if (seqCounter == 0) {
            ++seqCounter;
        }
        return i;
    }

    public QlinkSignalMgr(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        nearbyChannel = new QlinkNearbyCmdChannel(this.appInterface);
        msfChannel = new QlinkMSFCmdChannel(this.appInterface);
        sendedCallbacks = new ArrayList<ISendedCallback>();
        receiveCallbacks = new ArrayList<IOnReceiveCallback>();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Registration is mirrored onto nearbyChannel so direct-path events reach the same callback;
     * msfChannel is not given the callback.
     */
    public void addSendedCallback(ISendedCallback callback) {
        sendedCallbacks.add(callback);
        nearbyChannel.addSendedCallback(callback);
    }

    public void removeSendedCallback(ISendedCallback callback) {
        sendedCallbacks.remove(callback);
        nearbyChannel.removeSendedCallback(callback);
    }

    public void addOnReceiveCallback(IOnReceiveCallback callback) {
        receiveCallbacks.add(callback);
        nearbyChannel.addOnReceiveCallback(callback);
    }

    public void removeOnReceiveCallback(IOnReceiveCallback callback) {
        receiveCallbacks.remove(callback);
        nearbyChannel.removeOnReceiveCallback(callback);
    }

    /**
     * The direct-path send methods below pass straight through and return whatever value
     * nearbyChannel returns.
     */
    public int sendNearbyCmd(final int toIp, final short toPort, final int cmd, final long cookie) {
        return nearbyChannel.sendNearbyCmd(toIp, toPort, cmd, cookie);
    }

    public int sendNearbyCmdAlt(final int toIp, final short toPort, final int cmd, final long cookie) {
        return nearbyChannel.sendNearbyCmdAlt(toIp, toPort, cmd, cookie);
    }

    public int sendProfileCmd(final int toIp, final short toPort, final QlinkUsrProfileEx profileEx, final long cookie) {
        return nearbyChannel.sendProfileCmd(toIp, toPort, profileEx, cookie);
    }

    public int sendProfileCmdAlt(final int toIp, final short toPort, final QlinkUsrProfileEx profileEx, final long cookie) {
        return nearbyChannel.sendProfileCmdAlt(toIp, toPort, profileEx, cookie);
    }

    public int sendExtendedCmd(final int toIp, final short toPort, final long nbyid, final QlinkUsrProfileEx profileEx, final long cookie) {
        return nearbyChannel.sendExtendedCmd(toIp, toPort, nbyid, profileEx, cookie);
    }

    public int sendExtendedCmdAlt(final int toIp, final short toPort, final long nbyid, final QlinkUsrProfileEx profileEx, final long cookie) {
        return nearbyChannel.sendExtendedCmdAlt(toIp, toPort, nbyid, profileEx, cookie);
    }

    public int sendExtendedCmdRaw(final int toIp, final short toPort, final long nbyid, final QlinkUsrProfileEx profileEx, final long cookie) {
        return nearbyChannel.sendExtendedCmdRaw(toIp, toPort, nbyid, profileEx, cookie);
    }

    /**
     * Handles a direct-path send outcome; if the cookie matches a pending dual send it feeds that
     * holder, otherwise the event belongs to nearbyChannel.
     */
    public void onSendData(boolean suc, long cookie) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onSendData. suc:" + suc + "ctx, seq:" + cookie);

        // check if belong to me?
        final int seq = (int) cookie;
        SignalStateHolder holder = (SignalStateHolder) pendingSends.get(seq);
        if (holder != null) {
            holder.setWifiState(suc);
            if (notifyIfDone(holder)) {
                pendingSends.remove(seq);
            }
        } else {
            // Unmatched cookies are handed on so nearbyChannel can notify its own sended
            // callbacks.
            nearbyChannel.onSendData(suc, cookie);
        }
    }

    public void onC2cData(int fromIP,
                          short fromPort,
                          int cmd,
                          byte[] data,
                          long cookie) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onC2cData fromIP[" + QlinkNetworkUtil.ipToString(fromIP)
                + "], fromPort[" + fromPort + "], cmd[" + cmd + "], cookie[" + cookie + "]");

        // Incoming direct-path data is not parsed here; nearbyChannel decodes it and calls the
        // receive callbacks it was given.
        nearbyChannel.onC2cData(fromIP, fromPort, cmd, data, cookie);

    }

    /**
     * The server-path requests below go to msfChannel, which also receives the later responses
     * through onMsfResponse.
     */
    public int getUserList(final QlinkNbInfo nbInfo, int startIndex, byte[] cookie, final QlinkSignalMgrListener.Reply reply) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "getUserList:sessionId[" + startIndex + "], cookie[" + cookie + "]");
        return msfChannel.getUserList(nbInfo, startIndex, cookie, reply);
    }

    public int aioJudgeRequest(final QlinkNbInfo nbInfo, final long toUin, final QlinkSignalMgrListener.Reply reply) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "aioJudgeRequest:toUin[" + toUin + "]");
        return msfChannel.aioJudgeRequest(nbInfo, toUin, reply);
    }

    public int aioReportNearfieldAbility(final QlinkNbInfo nbInfo, final long toUin, final byte[] ctxData) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "aioReportNearfieldAbility:fromUin[" + toUin + "], cookie[" + ctxData + "]");
        return msfChannel.aioReportNearfieldAbility(nbInfo, toUin, ctxData);
    }

    public int exitNbyMsf(int retCode, final QlinkNbInfo nbInfo, final QlinkSignalMgrListener.Reply reply) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "exitNby msf:sessionId[" + retCode + "]");
        return msfChannel.exitNby(retCode, nbInfo, reply);
    }

    public int exitNbyNearby(int toIp, short toPort, int nbyType, long sessionId, long seq) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "exitNby nearby:type[" + nbyType + "]");
        return nearbyChannel.exitNby(toIp, toPort, nbyType, sessionId, seq);
    }

    /**
     * nbyFileInfo must not be null, because the log line reads its peerUin; a null tempSignature
     * is logged as length 0.
     */
    public int sendFileMsgs(int toIp, short toPort, QlinkSendNbyFileInfo nbyFileInfo, byte[] tempSignature, Object notifyObj) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "sendFileMsgs:toIp[" + toIp + "], toPort[" + toPort + "], peerUin[" + nbyFileInfo.peerUin + "], cookie[" + notifyObj + "], tempSignature-L[" + (tempSignature != null ? tempSignature.length : 0) + "]");
        // The direct send runs first because its returned sequence number is reused as the key for
        // the server send and for pendingSends.
        int sendedSeq = nearbyChannel.sendFileMsg(toIp, toPort, nbyFileInfo, 0L);
        // Passing the same sequence lets onSendData and onSendReply, one per channel, both find
        // the holder stored below.
        msfChannel.sendFileMsg(nbyFileInfo, tempSignature, sendedSeq);
        SignalStateHolder holder = new SignalStateHolder(this, notifyObj);
        pendingSends.put(sendedSeq, holder);
        // RESULT_OK is returned whatever the two channels returned; the real outcome arrives later
        // through onSendResult.
        return RESULT_OK;
    }

    /**
     * Sends the file state over both channels with a shared sequence, like sendFileMsgs, but
     * registers no holder, so no onSendResult follows; it always returns 0.
     */
    public int sendFileStateSync(int toIp, short toPort, long session_id, long peer_uin, int eType, byte[] sig, int errorcode, Object notifyObj) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "sendFileStateSync:toIp[" + toIp + "], toPort[" + toPort + "], peerUin[" + peer_uin + "], errCode[" + errorcode + "], cookie[" + notifyObj + "]");
        int sendedSeq = nearbyChannel.sendFileStateSync(toIp, toPort, peer_uin, session_id, eType, errorcode, 0L);
        msfChannel.sendFileStateSync(session_id, peer_uin, eType, sig, errorcode, sendedSeq);
        return 0;
    }

    public void onMsfResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg) {
        msfChannel.onMsfResponse(toMsg, fromMsg);
    }

    /**
     * Records the data-path outcome for a pending dual send; unknown or already-finished sequence
     * numbers are ignored, unlike in onSendData.
     */
    public void onSendReply(boolean suc, int seq) {
        final SignalStateHolder holder = (SignalStateHolder) pendingSends.get(seq);
        if (holder != null) {
            holder.setDataState(suc);
            if (notifyIfDone(holder)) {
                pendingSends.remove(seq);
            }
        }
    }

    // tells the receivers the send result once the holder is settled; returns whether it was
    private boolean notifyIfDone(SignalStateHolder holder) {
        // Once isMixed() is false the entry is settled, and isAnyEnabled() becomes the single
        // success flag given to each callback together with the holder's tag. Returning true lets
        // the caller remove the entry, so a late second report for that sequence finds nothing.
        if (!holder.isMixed()) {
            for (IOnReceiveCallback callback : receiveCallbacks) {
                callback.onSendResult(holder.isAnyEnabled(), holder.tag);
            }

            return true;
        }

        return false;
    }

    /**
     * Decodes a contact-list notification and tells each receive callback the session id and
     * notify type.
     */
    public void onPushNotifyListMsg(byte[] data) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg");

        C2CType0x211_SubC2CType0x8.NotifyList notifyList = new C2CType0x211_SubC2CType0x8.NotifyList();
        try {
            notifyList.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:parse NotifyList failed");
            // A body that fails to parse is logged and dropped; no callback is told.
            return;
        }
        final int sessionId = notifyList.uint32_session_id.get();
        final int notifyType = notifyList.notify_type.get();
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:notifyType[" + notifyType + "], sessionId[" + sessionId + "]");

        QlinkContactUpdateInfo info = new QlinkContactUpdateInfo();
        info.notifyType = notifyType;
        // For types 0 and 1 the update list is only counted and logged, so the callbacks get info
        // holding just notifyType.
        switch (notifyType) {
            case 0:
            case 1:
                final int size = notifyList.rpt_msg_update_list.size();
                if (size > 0) {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:notifyType[" + notifyType + "], update list size[" + size + "], but unimplemented");

                    //TODO: parse update list

                } else {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:notifyType[" + notifyType + "], but update list is empty");
                }
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:notifyType[" + notifyType + "] unimplemented");
                break;
            // Type 2 carries nothing further and goes straight to the callbacks.
            case 2:
                break;
            // Any other type returns here, so the callback loop below runs only for types 0, 1 and
            // 2.
            default:
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "onPushNotifyListMsg:notifyType[" + notifyType + "] unimplemented");
                return;
        }

        for (IOnReceiveCallback callback : receiveCallbacks) {
            callback.onContactUpdate(sessionId, info);
        }
    }

    /**
     * Decodes one server push and dispatches on msg_type: 2 is an ability query, 3 a judge result,
     * 4 a file-send request, and 5 a file state sync. Any other type is logged and ignored.
     */
    public void onPushMsg(long fromUin,
                          int msgSeq,
                          long msgUid,
                          long msgTime,
                          long serverTime,
                          byte[] c2cTmpMsgHead,
                          byte[] msgbody) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:fromUin[" + fromUin
                + "], msgSeq[" + msgSeq
                + "], msgUid[" + msgUid
                + "], msgTime[" + msgTime
                + "], recvTime[" + serverTime
                + "]");

        C2CType0x211_SubC2CType0x8.MsgBody msgbodyPB = new C2CType0x211_SubC2CType0x8.MsgBody();
        try {
            msgbodyPB.mergeFrom(msgbody);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:parse msgbody failed");
            return;
        }

        final int msgType = msgbodyPB.msg_type.get();
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:msgType[" + msgType + "]");

        // There is no default branch, so an unlisted msgType falls through and ends the method
        // after the log above.
        switch (msgType) {
            case 2: {
                if (msgbodyPB.msg_ccnf_abi_query.has()) {
                    C2CType0x211_SubC2CType0x8.NearFieldAbiQuery nfAbiQuery = msgbodyPB.msg_ccnf_abi_query.get();
                    long toUin = nfAbiQuery.uint64_to_uin.get();
                    long fromUin2 = nfAbiQuery.uint64_from_uin.get();
                    boolean needTips = nfAbiQuery.bool_need_tips.get();
                    int timeoutInterval = nfAbiQuery.int32_timeout.get();
                    int peerIp = nfAbiQuery.int32_peer_ip.get();
                    // The 32-bit port is cast to short, so a value above 32767 wraps negative; for
                    // example, 40000 becomes -25536.
                    short peerPort = (short) nfAbiQuery.int32_peer_port.get();
                    byte[] cookie = nfAbiQuery.bytes_cookie.get().toByteArray();
                    QlinkUsrExtraInfo peerExtraInfo = null;
                    // Extra peer info is parsed only when the bytes are present; otherwise
                    // callbacks receive null.
                    if (nfAbiQuery.bytes_peer_extra.has()) {
                        peerExtraInfo = msfChannel.parseUsrExtraInfo(nfAbiQuery.bytes_peer_extra.get().toByteArray());
                    }

                    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "MSG_CC_NearField_Abi_Query cookie[" + cookie + "]");
                    // The byte-by-byte log reads indexes 0 to 15, so it runs only when the cookie
                    // is at least 16 bytes long.
                    if (cookie.length >= 16) {
                        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "MSG_CC_NearField_Abi_Query cookie[" + cookie[0] + " " + cookie[1] + " " + cookie[2] + " " + cookie[3] + " " + cookie[4] + " " + cookie[5] + " " + cookie[6] + " " + cookie[7] + " " + cookie[8] + " " + cookie[9] + " " + cookie[10] + " " + cookie[11] + " " + cookie[12] + " " + cookie[13] + " " + cookie[14] + " " + cookie[15]);
                    }

                    for (IOnReceiveCallback callback : receiveCallbacks) {
                        // The uins passed on come from the query body, not from the push's fromUin
                        // parameter.
                        callback.onAbiQuery(fromUin2, toUin, needTips, timeoutInterval, peerIp, peerPort, peerExtraInfo, cookie);
                    }
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:on push msg abi query, but msgbody has not abiquery part");
                }

                break;
            }
            case 3: {
                // Without a msg_head, seq stays 0 and the result counts as success.
                int seq = 0;
                boolean isJudgeReplySuc = true;
                if (msgbodyPB.msg_cc_push_judge_result.has()) {
                    C2CType0x211_SubC2CType0x8.PushJudgeResult push_judge_result = msgbodyPB.msg_cc_push_judge_result.get();
                    if (push_judge_result.msg_head.has()) {
                        C2CType0x211_SubC2CType0x8.BusiRespHead busiRespHead = push_judge_result.msg_head.get();
                        seq = busiRespHead.int32_seq.get();
                        if (busiRespHead.int32_reply_code.has()) {
                            final int retCode = busiRespHead.int32_reply_code.get();
                            // A non-zero reply code only clears isJudgeReplySuc; the judge result
                            // is still built and dispatched with that flag.
                            if (retCode != 0) {
                                isJudgeReplySuc = false;
                                String errMsg = busiRespHead.str_result.get();
                                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:on push msg judge result, retCode[" + retCode + "], errMsg:" + errMsg);

                            }
                        }

                    }

                    long toUin = push_judge_result.uint64_to_uin.get();
                    C2CType0x211_SubC2CType0x8.JudgeResult jr = push_judge_result.msg_result.get();

                    int idle_timeout;
                    // Absent timing fields fall back to 90 for idle_timeout and 120 for
                    // idle_waiting.
                    if (jr.int32_idle_timeout.has()) {
                        idle_timeout = jr.int32_idle_timeout.get();
                    } else {
                        idle_timeout = 90;
                    }

                    int idle_waiting = 120;
                    if (jr.uint32_idle_waiting.has()) {
                        idle_waiting = jr.uint32_idle_waiting.get();
                    }

                    int type = jr.type.get();
                    QlinkJudgeResult judgeResult = new QlinkJudgeResult(type, jr.str_ssid.get(), idle_timeout, idle_waiting,
                            jr.uint32_force_wifi.get(), jr.uint32_flags_wifipsw.get(), jr.uint32_flags_netcheck.get(), jr.str_tips.get());
                    int peerIp = push_judge_result.int32_peer_ip.get();
                    short peerPort = (short) push_judge_result.int32_peer_port.get();
                    QlinkUsrExtraInfo peerExtraInfo = null;
                    if (push_judge_result.bytes_peer_extra.has()) {
                        peerExtraInfo = msfChannel.parseUsrExtraInfo(push_judge_result.bytes_peer_extra.get().toByteArray());
                    }

                    for (IOnReceiveCallback callback : receiveCallbacks) {
                        callback.onJudgeResult(isJudgeReplySuc, toUin, judgeResult, peerIp, peerPort, peerExtraInfo, seq);
                    }
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:on push msg judge result, but msgbody has not JudgeResult part");
                }
                break;
            }
            case 4: {
                // requests that arrive too long after they were sent are dropped
                if (msgTime < serverTime && serverTime - msgTime > 8 * 60) {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:fromUin[" + fromUin + "], msgSeq[" + msgSeq + "], msgUid[" + msgUid + "],is out of data. loss it");

                } else {
                    // tempSignature stays null when no temp head was pushed or when it fails to
                    // parse; the request is still delivered in both cases.
                    byte[] tempSignature = null;
                    if (c2cTmpMsgHead != null) {
                        msg_comm.C2CTmpMsgHead msg_comm_C2CTmpMsgHead = new msg_comm.C2CTmpMsgHead();
                        try {
                            msg_comm_C2CTmpMsgHead.mergeFrom(c2cTmpMsgHead);
                            tempSignature = msg_comm_C2CTmpMsgHead.sig.get().toByteArray();
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:parse c2cTmpMsgHead failed");
                        }
                    }

                    // Unlike the other cases, there is no has() check on the request part before
                    // it is read.
                    C2CType0x211_SubC2CType0x8.NearFieldFileSendReq nearFieldFileSendReq = msgbodyPB.msg_ccnf_filesend_req.get();
                    QlinkSendNbyFileInfo sendNbyFileInfo = new QlinkSendNbyFileInfo();
                    sendNbyFileInfo.ip = nearFieldFileSendReq.int32_ip.get();
                    sendNbyFileInfo.port = (short) nearFieldFileSendReq.int32_udp_port.get();
                    sendNbyFileInfo.peerUin = nearFieldFileSendReq.uint64_to_uin.get();
                    // An empty ssid or password is stored as null, so downstream code sees either
                    // null or a non-empty string.
                    if (nearFieldFileSendReq.str_ssid.has()) {
                        sendNbyFileInfo.ssid = nearFieldFileSendReq.str_ssid.get();
                        if ("".equalsIgnoreCase(sendNbyFileInfo.ssid)) {
                            sendNbyFileInfo.ssid = null;
                        }
                    }

                    if (nearFieldFileSendReq.str_wifipsw.has()) {
                        sendNbyFileInfo.wifiPsw = nearFieldFileSendReq.str_wifipsw.get();
                        if ("".equalsIgnoreCase(sendNbyFileInfo.wifiPsw)) {
                            sendNbyFileInfo.wifiPsw = null;
                        }
                    }

                    // The push metadata is copied into the request, with msgTime narrowed from
                    // long to int.
                    sendNbyFileInfo.msgSeq = msgSeq;
                    sendNbyFileInfo.msgUid = msgUid;
                    sendNbyFileInfo.msgTime = (int) msgTime;
                    sendNbyFileInfo.connWifiApTimeout = nearFieldFileSendReq.int32_conn_wifiap_timeout.get();
                    sendNbyFileInfo.forceWifi = nearFieldFileSendReq.uint32_force_wifi.get();

                    // Each file entry starts at progress 0; thumbUrl is set only when present, so
                    // otherwise it keeps its default.
                    for (C2CType0x211_SubC2CType0x8.NearFieldFileInfo nearFieldFileInfo : nearFieldFileSendReq.rpt_msg_file_list.get()) {
                        QlinkMessage.FileInfo fileInfo = new QlinkMessage.FileInfo();
                        fileInfo.md5 = nearFieldFileInfo.str_file_md5.get();
                        fileInfo.name = nearFieldFileInfo.str_file_name.get();
                        fileInfo.sessionId = nearFieldFileInfo.uint64_session_id.get();
                        fileInfo.fileSize = nearFieldFileInfo.uint64_file_size.get();
                        fileInfo.timeout = nearFieldFileInfo.int32_timeout.get();
                        fileInfo.thumbMd5 = nearFieldFileInfo.str_file_thumb_md5.get();
                        if (nearFieldFileInfo.str_file_thumb_url.has()) {
                            fileInfo.thumbUrl = nearFieldFileInfo.str_file_thumb_url.get();
                        }

                        fileInfo.url = nearFieldFileInfo.str_file_url.get();
                        fileInfo.progress = 0.0F;
                        sendNbyFileInfo.fileList.add(fileInfo);
                    }

                    // The ip and port passed on come from the request body, the sender is the
                    // push's fromUin, and the boolean and cookie are fixed at false and 0L.
                    for (IOnReceiveCallback callback : receiveCallbacks) {
                        callback.onFileSendReq(sendNbyFileInfo.ip, sendNbyFileInfo.port, fromUin, tempSignature, false, sendNbyFileInfo, 0L);
                    }
                }
                break;
            }
            case 5: {
                if (msgbodyPB.msg_ccnf_filestate_sync.has()) {
                    C2CType0x211_SubC2CType0x8.NearFieldFileStateSync nearFieldFileStateSync = msgbodyPB.msg_ccnf_filestate_sync.get();
                    long sessionId = nearFieldFileStateSync.uint64_session_id.get();
                    int sendStatus = 0;
                    // eType values 1 to 5 map to the same status number; any other value,
                    // including a missing one, leaves sendStatus at 0.
                    switch (nearFieldFileStateSync.eType.get()) {
                        case 1:
                            sendStatus = 1;
                            break;
                        case 2:
                            sendStatus = 2;
                            break;
                        case 3:
                            sendStatus = 3;
                            break;
                        case 4:
                            sendStatus = 4;
                            break;
                        case 5:
                            sendStatus = 5;
                    }

                    // The error code is passed through unchanged, together with the pushing uin as
                    // the peer.
                    int errcode = nearFieldFileStateSync.int32_error_code.get();

                    for (IOnReceiveCallback callback : receiveCallbacks) {
                        callback.onFileStateSync(sessionId, fromUin, sendStatus, errcode);
                    }
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "onPushMsg:on push msg file state sync, but msgbody has not msg_ccnf_filestate_sync part");
                }

                break;
            }
        }

    }
}
