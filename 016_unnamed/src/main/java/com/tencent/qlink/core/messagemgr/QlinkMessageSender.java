/*
 * Queues outgoing file messages for one peer contact, asks the network manager to set up a link
 * for the batch, and reports each message's outcome through the proxy's notifyQQ. sendFiles checks
 * its input and builds a FileInfo per entry, which needs an MD5 of the file. It records each
 * message both in the data manager's send list and in the local waitSendMsgs map, then makes a
 * single requestNetworkForSend call. Messages still waiting are later turned into signal messages
 * by failWaitSendMsgsOf and sendFileMsg. takeSendMsg is the shared removal path, and
 * notifyIfNoSendMsgs ends the send state and fires the callback's onSendMsgsEmpty whenever the
 * data manager's send list is null or empty.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef.QQ2QlSendFileInfo;
import cooperation.qlink.QLAndQQStructDef.QQ2QlSendFileInfos;
import cooperation.qlink.QLAndQQStructDef.QQ2QlSendFileResultInfo;
import cooperation.qlink.QLAndQQStructDef.Ql2QQExtraTransInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.WaitRespTimerTask;
import unnamed.FileTransCallback;
import unnamed.NetworkRequestCallback;
import unnamed.SignalReceiveCallback2;

public class QlinkMessageSender extends QlinkMessageRsBase {

    private static final String TAG = "QlinkMessageSender";
    /**
     * At most one timer exists at a time: startWaitMsgRespTimer creates one only while this is
     * null, and stopWaitMsgRespTimer cancels it and sets it back to null.
     */
    private Timer waitMsgRespTimer = null;
    private ISenderCallBack callBack = null;
    private SignalReceiveCallback2 msgListener;
    private FileTransCallback fileTransListener;
    private NetworkRequestCallback networkListener;

    /**
     * Keyed by the boxed message id and guarded by synchronizing on the map itself. It holds
     * messages added by sendFiles whose signal message has not yet succeeded; it is kept apart
     * from the data manager's send list, which can still hold a message after it leaves this map.
     */
    private Map waitSendMsgs = new HashMap();

    /**
     * When true, the next successful signal send clears this flag and calls confirmMsgSended(true)
     * on the network manager.
     */
    private boolean needConfirmMsgSent = false;
    /**
     * While true, failed signal sends are ignored and successful ones stay in waitSendMsgs;
     * failAllWithError sets it back to false.
     */
    private boolean forceCreateApAndWait = false;

    /**
     * Each listener is built with this sender and registered with the network, signal and
     * file-transfer managers, so those managers can call back into this instance from the moment
     * construction finishes.
     */
    public QlinkMessageSender(QlinkAppInterface intent) {
        super(intent);
        this.msgListener = new SignalReceiveCallback2(this);
        this.fileTransListener = new FileTransCallback(this);
        this.networkListener = new NetworkRequestCallback(this);

        intent.getNetworkMgr().addCallback(this.networkListener);
        intent.getSignalMgr().addCallback(this.msgListener);
        intent.getFileTransProxy().addCallback(this.fileTransListener);
    }

    /**
     * A null callback is allowed; notifyIfNoSendMsgs checks for null before calling it.
     */
    public void setCallBack(ISenderCallBack cb) {
        this.callBack = cb;
    }

    public boolean sendFiles(String senderUin, QQ2QlSendFileInfos files) {
        // onSendStart runs before any check, so every early return below goes through
        // notifyIfNoSendMsgs, which calls onSendEnd when the send list is empty.
        this.appInterface.getQlinkEnv().getSendStateMgr()
                .onSendStart();
        if (senderUin == null
                || files == null
                || files.infos == null) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "sendFiles param error");
            notifyIfNoSendMsgs();
            return false;
        }

        // A list size is never negative, so this rejects only an empty list.
        if (files.infos.size() <= 0) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "sendFiles. no any file");
            notifyIfNoSendMsgs();
            return false;
        }

        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL,
                "sendFiles -> contact:" + senderUin + " num:"
                        + files.infos.size());

        QlinkContact senderContact = this.appInterface.getDataManager()
                .findContact(senderUin);
        // For an unknown contact, every entry gets a failed result with -102 and a null message,
        // and nothing is added to either store. senderUin must parse as a long here, because
        // formatUin is given Long.valueOf(senderUin).
        if (senderContact == null) {
            Iterator it = files.infos.iterator();
            while (it.hasNext()) {
                QQ2QlSendFileInfo info = (QQ2QlSendFileInfo) it.next();
                QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL,
                        "[" + info.sessionid + "] sendFiles. no find contact:"
                                + this.appInterface.getUinHelper().formatUin(Long
                                        .valueOf(senderUin).longValue()));
                feedbackSendMsgResult(info.sessionid, false, -102,
                        null);
            }
            notifyIfNoSendMsgs();
            return false;
        }

        // Read from the peer contact's ability info. It is used both to choose the xyUin below and
        // as the first argument of requestNetworkForSend.
        int myAbility = senderContact
                .getAbilityInfo().getUsrAbility().getNetAbility();
        boolean isFromFriendReq = this.appInterface
                .getFriendReqMgr().isFromFriendReq();

        List afterCheckedMsgs = new ArrayList();

        Iterator it = files.infos.iterator();
        while (it.hasNext()) {
            QQ2QlSendFileInfo info = (QQ2QlSendFileInfo) it.next();

            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                    + info.sessionid + "] sendFiles -> contact:"
                    + senderUin + " filePath:" + info.filePath
                    + " fileSize:" + info.fileSize);

            QlinkMessage.FileInfo fileInfo = generateFileInfo(info.sessionid,
                    info.filePath, info.fileSize);
            // A file whose MD5 cannot be computed is reported as failed with -210 and skipped; the
            // remaining files still go on.
            if (fileInfo == null) {
                QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "["
                        + info.sessionid
                        + "] sendFiles. generateFileInfo failed");
                feedbackSendMsgResult(info.sessionid, false, -210,
                        null);
                continue;
            }

            QlinkMessage msg = new QlinkMessage();
            msg.peerUin = senderUin;
            msg.msgId = info.sessionid;
            msg.isSend = true;
            msg.fileInfo = fileInfo;
            msg.msgTime = info.msgtime;
            msg.msgSeq = info.msgseq;
            msg.msgUid = info.msguid;
            // The xyUin is chosen in order: the own account uin if myAbility is 1 or the local AP
            // is enabled; otherwise the peer uin parsed as a long if connected to the peer's AP;
            // otherwise the xyUin stored on the contact.
            if (1 == myAbility || QlinkWifiAP.isApEnabled()) {
                msg.setXyUin(this.appInterface.getLongAccountUin());
            } else if (this.appInterface.getNetworkMgr()
                    .isConnectedToPeerAp()) {
                msg.setXyUin(Long.valueOf(msg.peerUin).longValue());
            } else {
                msg.setXyUin(senderContact.getXyUin());
            }
            if (senderContact.getDeviceInfo() != null) {
                msg.setDeviceType(senderContact.getDeviceInfo().getDeviceType());
            }
            // The message enters the data manager, bumps the send state counter, and enters the
            // wait map before the network request, so the failure branch below must undo both
            // stores.
            this.appInterface.getDataManager().addSendMsg(msg);
            this.appInterface.getQlinkEnv().getSendStateMgr()
                    .onMsgAdded();
            addWaitSendMsg(msg);

            afterCheckedMsgs.add(msg);
        }

        // One request covers the whole batch, and 0 means success. The request is made even when
        // every file failed generateFileInfo and afterCheckedMsgs is empty.
        int createApRes = this.appInterface.getNetworkMgr().requestNetworkForSend(
                myAbility, senderUin,
                this.appInterface.getNetworkMgr().getCurNetInfo(),
                senderContact.getAbilityInfo().getUsrAbility().getNetInfo(), 30, isFromFriendReq);

        it = afterCheckedMsgs.iterator();
        while (it.hasNext()) {
            QlinkMessage msg = (QlinkMessage) it.next();
            // On a nonzero result, each message is removed from both stores and reported with
            // createApRes as its error code. On 0, a success result carrying the file info is
            // reported at once, while the message stays queued in both stores for the signal send.
            if (createApRes != 0) {
                QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + msg.getMsgId()
                        + "] sendFiles. requestNetworkForSend failed. errCode:"
                        + createApRes);
                // Failed messages are removed from the data manager and from the wait map.
                this.appInterface.getDataManager()
                        .removeSendMsg(msg.getMsgId());
                removeWaitSendMsg(msg.getMsgId());
                feedbackSendMsgResult(
                        msg.getMsgId(),
                        false,
                        createApRes,
                        msg);
            } else {
                feedbackSendMsgResult(
                        msg.getMsgId(), true, 0, msg);
            }
        }

        // After failures are removed the send list may be empty, which ends the send state here.
        notifyIfNoSendMsgs();

        // The return value reflects only the network request: it is true even if some files were
        // skipped for a missing MD5.
        return createApRes == 0;
    }

    /**
     * Does nothing when msgId is not in the send list. The transfer is cancelled and state 3 is
     * synced before takeSendMsg removes the message from both stores and may report that the list
     * is empty.
     */
    public void cancelSendFile(String senderId, long msgId, String reason) {
        QlinkMessage fileMsg = this.appInterface.getDataManager()
                .getSendMsg(msgId);
        if (fileMsg != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                    + "] cancel send File...contact:" + senderId);

            this.appInterface.getFileTransProxy().cancelSend(msgId,
                    reason);

            syncFileStateTo(senderId, msgId, 3, fileMsg, 0);

            takeSendMsg(msgId);
        }
    }

    /**
     * Removes the message from both stores without sending any result notification.
     */
    public void discardSendMsgOnWaitTooLong(long msgId) {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                + "] discardSendMsgOnWaitToolong.");
        takeSendMsg(msgId);
    }

    /**
     * Builds a QlinkSendNbyFileInfo from the message and its contact and passes it to the signal
     * manager. If the contact is gone, only the data manager entry is removed here and a -102
     * failure is reported.
     */
    private void sendFileMsg(QlinkMessage msg, int myIp, int peerIp,
            String mySsid, String myTempSessionSign) {
        if (msg == null) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "sendFileMsg param error");
            return;
        }
        String reciever = msg.getPeerUin();
        long msgId = msg.getMsgId();
        QlinkContact contact = this.appInterface.getDataManager()
                .findContact(reciever);
        if (contact == null) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                    + "] sendFileMsg. no find contact:"
                    + this.appInterface.getUinHelper().formatUin(Long
                            .valueOf(reciever).longValue()));
            this.appInterface.getDataManager()
                    .removeSendMsg(msgId);
            feedbackSendMsgResult(msgId, false, -102,
                    null);
            return;
        }

        QlinkSendNbyFileInfo nbyfi = new QlinkSendNbyFileInfo();

        nbyfi.mySsid = mySsid;
        nbyfi.tempSessionSign = myTempSessionSign;
        // timeout is kept within [30, 60]
        int timeoutVal = this.appInterface.getDataManager().getConfig()
                .getSendTimeout() - 10;
        // Example: a configured timeout of 100 gives 90 and is capped to 60, 35 gives 25 and is
        // raised to 30, and 50 gives 40 and is kept.
        if (timeoutVal < 30) {
            timeoutVal = 30;
        } else if (timeoutVal > 60) {
            timeoutVal = 60;
        }
        nbyfi.timeout = timeoutVal;

        nbyfi.myIp = myIp;
        // myPort is filled in only for a nonzero myIp; otherwise it keeps QlinkSendNbyFileInfo's
        // default.
        if (0 != myIp) {
            nbyfi.myPort = this.appInterface
                    .getDataManager().getMyPort();
        }

        nbyfi.peerIp = contact.getIp();
        nbyfi.peerPort = contact.getPort();

        // The receiver uin must be numeric, since Long.valueOf throws NumberFormatException
        // otherwise.
        nbyfi.peerUin = Long.valueOf(reciever);

        nbyfi.msgSeq = msg.getMsgSeq();
        nbyfi.msgUid = msg.getMsgUid();

        nbyfi.msgTime = (int) msg.getMsgTime();

        nbyfi.fileInfos
                .add(msg.getFileInfo());

        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                + msgId
                + "] sendFileMsg. to contact:"
                + reciever
                + " filename:"
                + msg.getFileInfo().getFileName() + " filesize:"
                + msg.getFileInfo().getFileSize()
                + " peerip:"
                + QlinkNetworkUtil.intToIp(contact.getIp())
                + " peerport:" + contact.getPort()
                + " myIp:" + QlinkNetworkUtil.intToIp(nbyfi.myIp)
                + " myPort:" + nbyfi.myPort + "myssid:"
                + nbyfi.mySsid + " mMsgSeq:" + msg.msgSeq
                + " mMsgUid:" + msg.msgUid + " msgTime:"
                + msg.msgTime);

        // The contact's stored IP is preferred, and the peerIp argument is used only when that IP
        // is 0. The port always comes from the contact.
        int realPeerIp = contact.getIp();
        if (0 == realPeerIp) {
            realPeerIp = peerIp;
        }
        short realPeerPort = contact.getPort();
        // The contact's temp session sign is passed when a temp session exists, and null
        // otherwise.
        this.appInterface.getSignalMgr().sendFileMsg(realPeerIp, realPeerPort, nbyfi,
                contact.getTempSession() != null ? contact.getTempSession().getSessionSign() : null, nbyfi);
    }

    /**
     * An unknown id is logged and returns early, leaving any response timer running. For a known
     * id, the timer is stopped before either branch.
     */
    private void onSendFileMsgResult(long msgId, boolean nSuc) {

        QlinkMessage msg = this.appInterface.getDataManager()
                .getSendMsg(msgId);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                + "] onSendFileMsg bSuccess:" + nSuc + " mForceCrApAndWaitingPeerConn:"
                + this.forceCreateApAndWait + " mNeedConfirmMsgSended:"
                + this.needConfirmMsgSent);
        if (msg == null) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                    + "] onSendFileMsg. not find msg");
            return;
        }
        stopWaitMsgRespTimer();
        if (!nSuc) {
            if (!this.forceCreateApAndWait) {
                // Unless forceCreateApAndWait is set, a failed send takes the message out of both
                // stores and marks it with state 122 and error -112.
                feedbackSendMsgById(msgId,
                        122, -112, 0);
            } else {
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LEVEL, "["
                        + msgId
                        + "] onSendFileMsg failed. is createap waiting peer conn. ignore failed.");
            }
        } else {
            // On success the message leaves only the wait map; it stays in the data manager's send
            // list until takeSendMsg removes it, for example through reportSendSuccessMsg or
            // cancelSendFile.
            if (!this.forceCreateApAndWait) {
                removeWaitSendMsg(msgId);
            }
            if (this.needConfirmMsgSent) {
                QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                        + msgId
                        + "] onSendFileMsg suc. is waiting confirm msg sended. and confirm it");
                this.needConfirmMsgSent = false;
                this.appInterface.getNetworkMgr()
                        .confirmMsgSended(true);
            }
        }
    }

    /**
     * Returns null only when the main file's MD5 cannot be read. A missing thumbnail MD5 leaves
     * thumbMd5 unset, but thumbUrl is still set. Both URLs come from the file-transfer proxy using
     * a UrlInfo keyed by msgId.
     */
    private QlinkMessage.FileInfo generateFileInfo(long msgId, String filePath,
            long fileSize) {
        QlinkMessage.FileInfo fi = new QlinkMessage.FileInfo();
        fi.fileName = QlinkUtil.getFileName(filePath);
        fi.filePath = filePath;
        fi.fileSize = fileSize;

        byte[] md5Tmp = FileManagerUtil.getMd5(filePath, null);
        if (null == md5Tmp) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "["
                    + msgId + "] generateFileInfo. can not get md5");
            return null;
        }

        fi.fileMd5 = QlinkUtil.bytesToHexString(md5Tmp);

        QlinkFileTransProxy.UrlInfo tmpUri = new QlinkFileTransProxy.UrlInfo();
        tmpUri.msgId = msgId;
        fi.url = this.appInterface.getFileTransProxy().getFileUrl(tmpUri);

        fi.thumbPath = QlinkUtil.getThumbPath(this.appInterface
                .getApplication().getApplicationContext(),
                filePath);
        if (fi.thumbPath != null) {
            byte[] md5ThumbTmp = FileManagerUtil.getMd5(fi.thumbPath, null);
            if (null != md5ThumbTmp) {
                fi.thumbMd5 = QlinkUtil.bytesToHexString(md5ThumbTmp);
            }
            fi.thumbUrl = this.appInterface.getFileTransProxy().getThumbUrl(tmpUri);
        }

        // In sendFiles, msgId is the entry's sessionid, so the file session id, the message id and
        // the URL key all match.
        fi.fileSessionId = msgId;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                + msgId + "] generateFileInfo. url:" + fi.url
                + " thumbUrl:" + fi.thumbUrl);

        return fi;
    }

    /**
     * Failed results carry only the error code. Successful results copy the message's file fields,
     * but a success with a null message or null fileInfo is turned into a failure with -214. The
     * result is then sent as notification 8 with the boxed msgId.
     */
    private void feedbackSendMsgResult(long msgId, boolean success, int errCode, QlinkMessage msg) {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                + msgId + "] feedbackSendMsgResult.success:" + success
                + " errcode:" + errCode);

        QQ2QlSendFileResultInfo result = new QQ2QlSendFileResultInfo();
        result.success = success;
        // Failure paths call this with a null message, so buildExtraTransInfo receives null in
        // those cases.
        result.etinfo = buildExtraTransInfo(msg);

        if (!success) {
            result.errCode = errCode;
        } else if (msg != null && msg.fileInfo != null) {
            result.fileinfo.fileName = msg.fileInfo.fileName;
            result.fileinfo.fileSize = msg.fileInfo.fileSize;
            result.fileinfo.url = msg.fileInfo.url;
            result.fileinfo.fileMd5 = msg.fileInfo.fileMd5;
            result.fileinfo.thumbMd5 = msg.fileInfo.thumbMd5;
            result.fileinfo.thumbUrl = msg.fileInfo.thumbUrl;
            result.fileinfo.fileSessionId = msg.fileInfo.fileSessionId;
            result.fileinfo.fileTimeout = msg.fileInfo.fileTimeout;
        } else {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL,
                    "[" + msgId + "] feedbackSendMsgResult msg = null.success:"
                            + success);

            result.success = false;
            result.errCode = -214;
        }

        QlinkProxyForQQ.getInstance().notifyQQ(8, new Object[] {
                msgId, result
        });
    }

    /**
     * A null message is only logged. A duplicate id replaces the earlier entry, because the map is
     * keyed by id.
     */
    private void addWaitSendMsg(QlinkMessage msg) {
        if (msg == null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "addWaitSendMsg. param=null");
        } else {
            synchronized (this.waitSendMsgs) {
                QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                        + msg.getMsgId() + "] addWaitSendMsg. ");
                this.waitSendMsgs.put(Long.valueOf(msg.getMsgId()), msg);
            }
        }
    }

    private void removeWaitSendMsg(long msgId) {
        synchronized (this.waitSendMsgs) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                    + msgId + "] removeWaitSendMsg. ");
            this.waitSendMsgs.remove(Long.valueOf(msgId));
        }
    }

    /**
     * Also called while failWaitSendMsgsOf already holds this map's lock. Java monitors are
     * reentrant, so the nested synchronized block does not block.
     */
    private void clearWaitSendMsgs() {
        synchronized (this.waitSendMsgs) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "clearWaitSendMsgs.");
            this.waitSendMsgs.clear();
        }
    }

    /**
     * Copies the waiting messages under the lock and optionally clears the map, then calls
     * sendFileMsg outside the lock, so signal sending never holds the map lock. The second and
     * third parameters are passed on by position as sendFileMsg's myIp and peerIp.
     */
    private void failWaitSendMsgsOf(int errCode, int netType, String ssid, String tempSessionSign,
            boolean keepSendMsgs) {
        List tmpMsgs = new ArrayList();

        synchronized (this.waitSendMsgs) {
            Iterator it = this.waitSendMsgs.values()
                    .iterator();
            while (it.hasNext()) {
                tmpMsgs.add((QlinkMessage) it.next());
            }

            if (!keepSendMsgs) {
                clearWaitSendMsgs();
            }
        }

        Iterator it = tmpMsgs.iterator();
        while (it.hasNext()) {
            QlinkMessage msg = (QlinkMessage) it.next();
            sendFileMsg(msg, errCode, netType, ssid, tempSessionSign);
        }
    }

    /**
     * The message is taken out of both stores first. If it was already gone, the three speeds stay
     * 0. Notification 5 carries the id, true, 0, the path, false, the three speeds and the extra
     * trans info.
     */
    private void reportSendSuccessMsg(long msgId, String recvGift) {
        QlinkMessage msg = takeSendMsg(msgId);

        int pjSpeed = 0;
        int inSpeed = 0;
        int outSpeed = 0;
        if (null != msg) {
            pjSpeed = calcSpeed(msg);
            inSpeed = msg.getInSpeed();
            outSpeed = msg.getOutSpeed();
        }

        Ql2QQExtraTransInfo etinfo = buildExtraTransInfo(msg);

        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                + msgId + "] sucMsg. path:" + recvGift + " pjSpeed:"
                + pjSpeed + " inSpeed" + inSpeed + " outSpeed"
                + outSpeed + " etinfo:" + etinfo);
        QlinkProxyForQQ.getInstance().notifyQQ(5, new Object[] {
                msgId, Boolean.valueOf(true),
                Integer.valueOf(0), recvGift,
                Boolean.valueOf(false), Integer.valueOf(pjSpeed),
                Integer.valueOf(inSpeed),
                Integer.valueOf(outSpeed), etinfo });
    }

    /**
     * The message is removed before its status is updated. For an unknown id, whatever
     * removeSendMsg returns is passed to updateMsgStatus unchanged.
     */
    private void feedbackSendMsgById(long msgId, int msgstate, int errCode, int nErrCode) {
        QlinkMessage msg = takeSendMsg(msgId);
        updateMsgStatus(msg,
                msgstate, errCode, nErrCode);
    }

    /**
     * Every message in the data manager gets state 122, with netType passed in the last status
     * slot. Then both stores are cleared and the empty notification fires.
     */
    private void failAllWaitingMsgs(int errCode, int netType) {
        Map values = this.appInterface.getDataManager().getSendMsgs();
        Iterator it = values.values()
                .iterator();
        while (it.hasNext()) {
            QlinkMessage msg = (QlinkMessage) it.next();
            updateMsgStatus(msg,
                    122, errCode, netType);
        }
        this.appInterface.getDataManager().clearSendMsgs();
        clearWaitSendMsgs();
        notifyIfNoSendMsgs();
    }

    /**
     * The shared removal path: the data manager entry and the wait map entry are dropped together,
     * then the empty check runs. It returns the message removed from the data manager.
     */
    private QlinkMessage takeSendMsg(long msgId) {
        QlinkMessage msg = this.appInterface
                .getDataManager().removeSendMsg(msgId);
        removeWaitSendMsg(msgId);
        notifyIfNoSendMsgs();
        return msg;
    }

    /**
     * Fires on every call while the list is empty, not only on the change to empty. Example: a
     * sendFiles call whose single file has no MD5 calls onSendStart, reports -210, then reaches
     * this check with an empty list and calls onSendEnd.
     */
    private void notifyIfNoSendMsgs() {
        Map values = this.appInterface.getDataManager().getSendMsgs();
        if (values == null || values.size() == 0) {
            this.appInterface.getQlinkEnv().getSendStateMgr()
                    .onSendEnd();
            if (this.callBack != null) {
                this.callBack.onSendMsgsEmpty();
            }
        }
    }

    /**
     * time is in seconds and is converted to milliseconds. A call while a timer exists is ignored,
     * so the first deadline stays in force.
     */
    private void startWaitMsgRespTimer(int time) {
        if (null == this.waitMsgRespTimer) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, " startWaitMsgRespTimer:"
                    + time + "(s)");
            this.waitMsgRespTimer = new Timer();
            this.waitMsgRespTimer.schedule(new WaitRespTimerTask(this), time * 1000);
        }
    }

    private void stopWaitMsgRespTimer() {
        if (null != this.waitMsgRespTimer) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, " stopWaitMsgRespTimer");
            this.waitMsgRespTimer.cancel();
            this.waitMsgRespTimer = null;
        }
    }

    /**
     * Clears forceCreateApAndWait first, so that later failed signal sends are reported again. It
     * then passes the waiting messages to failWaitSendMsgsOf with a null ssid and a null session
     * sign, and clears the wait map.
     */
    public void failAllWithError(int errCode, int netType, String ssid) {
        this.forceCreateApAndWait = false;
        failWaitSendMsgsOf(errCode, netType, null, null, false);
    }


}
