package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkMessage$FileInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlinkReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FileMsgReceiveCallback;
import unnamed.FileReceiveCallback;
import unnamed.WifiApRequestCallback;
import unnamed.PendingFileMsg;

/**
 * 消息接收类，负责接收传文的请求，以及管理接收中的消息。
 */
public class QlinkMessageReceiver extends QlinkMessageRsBase {

    private static final String TAG2 = "QlinkMessageReceiver";
    private static final int MAX_RECENT_MSG_IDS = 30;

    private Map pendingRecvInfos = new HashMap(); //存放AIO回调到的消息
    private List recentMsgIds = new ArrayList();  //存放最近完成校验的AIO消息Id，最多存放30个

    //callback
    private QlinkMessageReceiver$IReceiverCallBack callback = null;

    //存放接收文件的保存路径
    private Map savePaths = new HashMap();

    //所有监听类
    private FileMsgReceiveCallback msgStatusListener = new FileMsgReceiveCallback(this);
    private FileReceiveCallback fileMsgListener = new FileReceiveCallback(this);
    private WifiApRequestCallback netStateListener = new WifiApRequestCallback(this);

    private Map waitTransMsgs = new HashMap();

    private HashSet reportedSessions = new HashSet();

    public static List getRecentMsgIds(QlinkMessageReceiver self) {return self.recentMsgIds;}
    public static Map  getPendingRecvInfos(QlinkMessageReceiver self) {return self.pendingRecvInfos;}
    public static void processWaitTransMsgsStatic(QlinkMessageReceiver self,int peerIP) {self.processWaitTransMsgs(peerIP);}
    public static void cancelAllFileMsgs(QlinkMessageReceiver self,int qqShowErrCode,int rptErrCode) {self.cancelAllWaitMsgs(qqShowErrCode,rptErrCode);}
    public static void abortMsg(QlinkMessageReceiver self,long sessionId,int source,int qqShowErrCode,int rptErrCode) {self.abortMsgById(sessionId,source,qqShowErrCode,rptErrCode);}
    public static void notifySuccess(QlinkMessageReceiver self,long sessionId,String filePath) {self.notifySuccessMsg(sessionId,filePath);}
    public static void reportNbFileRecv(QlinkMessageReceiver self,boolean startReport,QLAndQQStructDef.ReportNbFileFileRecvInfo data) {
        self.reportNbFileRecvLocked(startReport,data);
    }

    public static void putSavePath(QlinkMessageReceiver self,long sessionId,String savePath) {self.putSavePathLocked(sessionId,savePath);}


    /**
     * The three listeners are registered once per receiver and are never removed here.
     */
    public QlinkMessageReceiver(QlinkAppInterface app) {
        super(app);
        app.getLinkManager().addListener(netStateListener);
        app.getMsgObserver().addListener(msgStatusListener);

        app.getFileTransfer().addListener(fileMsgListener);
    }

    public void setCallBack(QlinkMessageReceiver$IReceiverCallBack callBack) {
        this.callback = callBack;
    }

    private void onFileMsgsCome(int peerIP, short port, long fromUin, boolean isNbFileRecv, QlinkSendNbyFileInfo nbInof, String result, long connApTimeOut) {
        // A fromUin of 0 is rejected before any contact is created, because the uin is used as the
        // contact key.
        if (0 == fromUin) {
            QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileMsgsCome. param error");
            return;
        }

        QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileMsgsCome <- fromUin[" + fromUin + "] fromIp[" + QlinkNetworkUtil.ipToString(peerIP) + "] fromPort[" + port + "] nick:" + result + " peerip:" + QlinkNetworkUtil.ipToString(nbInof.peerIp) + " peerport:" + nbInof.peerPort + " peerSsid:" + nbInof.ssid + " mMsgSeq:" + nbInof.msgSeq + " mMsgUid:" + nbInof.msgUid + " msgTime:" + nbInof.msgTime + " fromNby:" + isNbFileRecv);

        String contactUin = String.valueOf(fromUin);

        QlinkContact contact = appInterface.getContactManager().updateContact(contactUin,result,nbInof.ssid,peerIP,port);

        if (isNbFileRecv) {
            // The AIO info is reset only when both IPs are known and differ. A zero on either side
            // counts as "not yet known", not as a mismatch.
            if ((0 != contact.getAioPeerIp()) && (0 != contact.getNbyPeerIp()) && (contact.getAioPeerIp() != contact.getNbyPeerIp())) {
                QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileMsgsCome. recv msg from nby. but aiomsg peerip != nby peerip");
                contact.resetAioInfo();
            }
        }else {
            long localTime = MessageCache.getCurrentTime();
            // msgTime and the local clock are compared in the same unit, so 2*60 means two
            // minutes. For example, a message stamped 150 units earlier resets the server info. A
            // msgTime of 0 skips the age check.
            if ((0 != nbInof.msgTime) && (localTime - nbInof.msgTime > 2*60)) {
                QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileMsgsCome. recv msg from svr. but is msg before 2 minutes");
                contact.resetSvrInfo();
            }
        }

        // Each file in the batch becomes its own unreceived message with its own sessionId. The
        // batch-level fields (seq, uid, peer, ssid, key) are copied into every message.
        if ((null != nbInof.fileInfos) && (nbInof.fileInfos.size() > 0)) {

            for (QlinkMessage$FileInfo info : (List<QlinkMessage$FileInfo>) nbInof.fileInfos) {

                QlinkMessage recvFileMsg = new QlinkMessage();
                recvFileMsg.isSender = false;
                recvFileMsg.contactUin = String.valueOf(fromUin);
                recvFileMsg.sessionId = info.sessionId;
                recvFileMsg.msgSeq = nbInof.msgSeq;
                recvFileMsg.msgUid = nbInof.msgUid;
                recvFileMsg.msgTime = nbInof.msgTime;
                // The file info is copied so that later edits to the message, such as rewriting
                // the url, do not reach the shared nbInof list.
                recvFileMsg.fileInfo = info.copy();
                recvFileMsg.peerIp = nbInof.peerIp;
                recvFileMsg.peerPort = nbInof.peerPort;
                recvFileMsg.ssid = nbInof.ssid;
                recvFileMsg.connApTimeout = nbInof.connApTimeout;
                recvFileMsg.setUsrProfile(QlinkUsrProfile.parse(nbInof.profileData));
                recvFileMsg.preSharedKey = nbInof.preSharedKey;

                if (isNbFileRecv) //若是NB传文消息，则需要注明这个消息的来源
                    recvFileMsg.setSource(8);
                else
                    recvFileMsg.setSource(4);

                QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + info.sessionId + "] onFileMsgsCome. add a UnRecvice Message. contact:" + fromUin + "nick:" + result + "] fromIp[" + QlinkNetworkUtil.ipToString(peerIP) + "] fromPort[" + port + "] nick:" + result + " peerip:" + QlinkNetworkUtil.ipToString(nbInof.peerIp) + " peerport:" + nbInof.peerPort + " peerSsid:" + nbInof.ssid + " mMsgSeq:" + nbInof.msgSeq + " mMsgUid:" + nbInof.msgUid + " msgTime:" + nbInof.msgTime + " fromNby:" + isNbFileRecv + " connApTimeout:" + nbInof.connApTimeout + " fileInfo:" + info.toString());

                appInterface.getMsgManager().addUnrecvMsg(String.valueOf(fromUin), recvFileMsg);

                // A thumbnail is fetched only when the sender IP is known and a thumb url exists.
                // It is pulled early so that receiveFileMsgs can later hand over its path.
                if ((0 != peerIP) && (null != recvFileMsg.fileInfo.thumbUrl) && recvFileMsg.fileInfo.thumbUrl.length() > 0) {

                    String sessionKey = appInterface.getFileTransfer().buildSessionKey(recvFileMsg.fileInfo.thumbUrl ,peerIP);
                    sendFileInfo(sessionKey,recvFileMsg.fileInfo.thumbMd5,recvFileMsg.fileInfo.fileName,recvFileMsg.fileInfo.sessionId,contact.getPeerIp());
                }

                //通知qq应用层有新的传文消息
                appInterface.getQQNotifier().notifyQQ(6, new Object[]{String.valueOf(fromUin)});

                //标记有未接收的传文消息存在
                appInterface.getQQNotifier().getMsgFlags().setUnrecvFlag();

                int sourceBitMap = QlinkReport.getSourceBitMap(recvFileMsg.source);

                //上报收到传文事件
                reportNbFileRecvLocked(true, new QLAndQQStructDef.ReportNbFileFileRecvInfo(true, 1, sourceBitMap,
                        info.fileSize, info.fileName,
                        0, 0, 0,
                        null, 0,
                        String.valueOf(info.sessionId), recvFileMsg.contactUin,
                        null, null
                ));
            }

        }else {

            QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "onFileMsgsCome. no any fileinfo. contact:" + fromUin);
        }
    }

    public void onIsNewMsgResult(long token, boolean isNewMsg, QLAndQQStructDef.QQ2QlNeedDataOfMsg dataExtraData) {
        // Removing by token means a second result for the same token finds nothing and logs an
        // error without acting.
        PendingFileMsg pendingFileMsg = (PendingFileMsg) pendingRecvInfos.remove(token);
        // The checking flag is cleared only after every pending check has been answered, not after
        // each one.
        if (pendingRecvInfos.size() == 0) {
            appInterface.getQQNotifier().getMsgFlags().clearCheckingFlag();
        }

        if (null == pendingFileMsg) { //应该不可能出现这种情况
            QlinkAppUtil$Log.e(TAG2,QlinkAppUtil$Log.DEFAULT_LEVEL,"[" + token + "] onIsNewMsgResult.mMapReceiveMsgInfo do not have the key");
            return;
        }

        if (isNewMsg) {

            // Newest ids go to the front, so once the list passes 30 entries the one removed at
            // index 30 is always the oldest; for example, adding a 31st id drops the id added 31
            // calls ago.
            recentMsgIds.add(0, token);
            if (recentMsgIds.size() > MAX_RECENT_MSG_IDS) {
                recentMsgIds.remove(MAX_RECENT_MSG_IDS);
            }

            String result = null;
            // The nick is used only when the extra data belongs to the same uin as the pending
            // message; otherwise the contact is updated with a null nick.
            if (null != dataExtraData && (String.valueOf(pendingFileMsg.fromUin).equalsIgnoreCase(dataExtraData.strUin))) {
                result = dataExtraData.strNick;
            }

            onFileMsgsCome(pendingFileMsg.peerIp,
                           pendingFileMsg.port,
                           pendingFileMsg.fromUin,
                           pendingFileMsg.fromNby,
                           pendingFileMsg.nbyFileInfo,
                           result,
                           pendingFileMsg.connApTimeout);
        }else {

            QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + token + "] onIsNewMsgResult. msg is duplicate");
        }
    }

    /**
     * Only the first unreceived message is checked. The answer is true only when it has no linked
     * peer yet and carries a non-empty pre-shared key.
     */
    public boolean canRecvFile(String contactUin) {
        List tmp = appInterface.getMsgManager().getUnrecvMsgs(contactUin);
        // An empty list, or a null key, gives false.
        if (tmp.size() > 0) {

            QlinkMessage msg = (QlinkMessage)tmp.get(0);

            if (0 != msg.getLinkedPeerIp()) {

                return false;

            }else {

                if ((null != msg.getPreSharedKey()) && (msg.getPreSharedKey().length() > 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void receiveFileMsgs(String contactUin) {

        List waitRecvFileMsgs = appInterface.getMsgManager().getUnrecvMsgs(contactUin);

        if ((null != waitRecvFileMsgs) && (waitRecvFileMsgs.size() > 0)) {

            // Every message goes to QQ in list order, and only the final one is marked isLastMsg.
            // The whole list is cleared after the loop, so each message is handed over at most
            // once.
            for (int i = 0; i < waitRecvFileMsgs.size(); i++) {

                QlinkMessage tmp = (QlinkMessage)waitRecvFileMsgs.get(i);

                QLAndQQStructDef.Ql2QQRecvFileInfo recvInfo = new QLAndQQStructDef.Ql2QQRecvFileInfo();

                //发送方已取消的消息
                if (123 == tmp.getState()) {
                    recvInfo.failed = true;
                    recvInfo.errCode = -2;
                }

                //得到暂存的缩略图路径
                String thumPath = removeSavePath(tmp.fileInfo.sessionId);

                recvInfo.filename               = tmp.fileInfo.fileName;
                recvInfo.filesize               = tmp.fileInfo.fileSize;
                recvInfo.fileinfo.fileName      = tmp.fileInfo.fileName;
                recvInfo.fileinfo.fileSize      = tmp.fileInfo.fileSize;
                recvInfo.fileinfo.url           = tmp.fileInfo.url;
                recvInfo.fileinfo.fileMd5       = tmp.fileInfo.md5;
                recvInfo.fileinfo.thumbMd5      = tmp.fileInfo.thumbMd5;
                recvInfo.fileinfo.thumbUrl      = tmp.fileInfo.thumbUrl;
                recvInfo.fileinfo.thumPath      = thumPath;
                recvInfo.fileinfo.fileSessionId = tmp.fileInfo.sessionId;
                recvInfo.fileinfo.fileTimeout   = tmp.fileInfo.timeout;
                recvInfo.peerIp                 = tmp.peerIp;
                recvInfo.peerPort               = tmp.peerPort;
                recvInfo.ssid                  = tmp.ssid;
                recvInfo.source                 = tmp.source;
                recvInfo.preSharedKey = tmp.preSharedKey;

                if ((waitRecvFileMsgs.size() - 1) == i) {
                    recvInfo.isLastMsg = true;
                }

                recvInfo.connApTimeout = tmp.connApTimeout;
                recvInfo.forceConnAp = tmp.isForceConnAp();

                QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + tmp.fileInfo.sessionId + "] receiveFileMsgs. filename:" + recvInfo.filename + " thumbPath:" + thumPath);
                QlinkProxyForQQ.getInstance().sendToQQ(2, new Object[]{String.valueOf(contactUin), recvInfo});

                // Forgetting the reported session here lets a later start report for the same id
                // go through again.
                clearReportedSession(tmp.fileInfo.sessionId);
            }

            //清除所有已经确定的消息
            appInterface.getMsgManager().clearUnrecvMsgs(contactUin);

        }else {
            QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "receiveFileMsgs. no find any file from " + contactUin);
        }

        // The unreceived flag is cleared only when no contact has pending messages left, not just
        // this one.
        Map remain = appInterface.getMsgManager().getAllUnrecvMsgs();
        if ((null == remain) || (0 == remain.size())) {
            appInterface.getQQNotifier().getMsgFlags().clearUnrecvFlag();
        }
    }

    /** 告诉不需要接收文件，拒绝该联系人所有未接收的文件消息 */
    public void refuseUnrecvFileMsgs(String contactUin) {
        List waitRecvFileMsgs = appInterface.getMsgManager().getUnrecvMsgs(contactUin);

        if ((null != waitRecvFileMsgs) && (waitRecvFileMsgs.size() > 0)) {

            Iterator iterator = waitRecvFileMsgs.iterator();

            while (iterator.hasNext()) {
                QlinkMessage removeMessage = (QlinkMessage)iterator.next();

                // Messages cancelled by the sender are skipped, so they get neither a refuse sync
                // nor an end report.
                if (123 == removeMessage.getState()) {
                    QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + removeMessage.fileInfo.sessionId + "] refuseUnrecvFileMsgs. but is be cancel send.contact " + contactUin);
                    continue;
                }

                if (null != removeMessage.fileInfo) { //在传文信息已经得到的情况下，需要同步文件状态

                    syncFileStateTo(contactUin, removeMessage.fileInfo.sessionId,5,removeMessage,0);
                }else { //应该不存在这种情况
                    QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,"refuseUnrecvFileMsgs. not msg fileinfo. contact " + contactUin);
                }

                int sourceBitMap =  QlinkReport.getSourceBitMap(removeMessage.source);

                // This end report is sent only if a start was recorded for this session; otherwise
                // reportNbFileRecvLocked drops it.
                reportNbFileRecvLocked(false, new QLAndQQStructDef.ReportNbFileFileRecvInfo(true, -9, sourceBitMap,
                        removeMessage.fileInfo.fileSize, removeMessage.fileInfo.fileName,
                        0, 0, 0,
                        null, 0,
                        String.valueOf(removeMessage.sessionId), removeMessage.contactUin,
                        null, null
                ));

            }

            appInterface.getMsgManager().clearUnrecvMsgs(contactUin);

        }else {
            QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "refuseUnrecvFileMsgs. no find any file from " + contactUin);
        }

        Map remain = appInterface.getMsgManager().getAllUnrecvMsgs();
        if ((null == remain) || (0 == remain.size())) {
            appInterface.getQQNotifier().getMsgFlags().clearUnrecvFlag();
        }
    }

    /**
     * 收到QQ的接收文件请求.
     *
     * @param fromUin 请求来自的联系人的UIN
     * @param fileMsg  QQ传过来的信息转抄到这里来，接受这个文件传输消息
     */
    public void receiveFileMsg(String fromUin, QLAndQQStructDef.QQ2QlRecvFileInfo fileMsg) {

        // Even on bad input the receiving flag is rechecked, so QQ is not left showing a receiving
        // state.
        if (null == fromUin || (null == fileMsg) || (null == fileMsg.fileinfo)) {
            QlinkAppUtil$Log.e(TAG2,QlinkAppUtil$Log.DEFAULT_LEVEL,"receiveFileMsg param error");
            notifyIfNoMsgs();
            return;
        }

        // An invalid file info is aborted and synced to QQ right away, and no link is attempted.
        if ((0 == fileMsg.sessionid) || (null == fileMsg.fileinfo.url) || (null == fileMsg.fileinfo.fileMd5)) {
            QlinkAppUtil$Log.e(TAG2,QlinkAppUtil$Log.DEFAULT_LEVEL,"[" + fileMsg.sessionid + "] receiveFileMsg.fileinfo error:" + fromUin);
            abortMsgById(fileMsg.sessionid, 122, -310, 0);
            syncFileStateTo(fromUin, fileMsg.sessionid, 2, null, -310);
            notifyIfNoMsgs();
            return;
        }

        boolean isNbRecv = appInterface.getNearbyManager().isNearbyRecv();

        QlinkMessage qlinkMsg = new QlinkMessage();

        qlinkMsg.setSessionId(fileMsg.sessionid);
        qlinkMsg.setSender(false);
        qlinkMsg.setPeerIp(fileMsg.peerIp);
        qlinkMsg.setPeerPort(fileMsg.peerPort);
        qlinkMsg.setSsid(fileMsg.ssid);
        qlinkMsg.setContactUin(fromUin);
        qlinkMsg.setSource(fileMsg.source);
        qlinkMsg.setConnApTimeout(fileMsg.connApTimeout);
        qlinkMsg.setForceConnAp(fileMsg.forceConnAp);
        qlinkMsg.setPreSharedKey(fileMsg.preSharedKey);

        QlinkMessage$FileInfo fileInfo = new QlinkMessage$FileInfo();

        fileInfo.setFileName(fileMsg.fileinfo.fileName);
        fileInfo.setFileSize(fileMsg.fileinfo.fileSize);
        fileInfo.setUrl(fileMsg.fileinfo.url);
        fileInfo.setMd5(fileMsg.fileinfo.fileMd5);
        fileInfo.setThumbMd5(fileMsg.fileinfo.thumbMd5);
        fileInfo.setThumbUrl(fileMsg.fileinfo.thumbUrl);
        fileInfo.setSessionId(fileMsg.fileinfo.fileSessionId);
        fileInfo.setTimeout(fileMsg.fileinfo.fileTimeout);

        qlinkMsg.setFileInfo(fileInfo);

        //将文件消息存入到接收中的消息列表
        appInterface.getMsgManager().addRecvingMsg(qlinkMsg);

        //标记有消息存在
        appInterface.getQQNotifier().getMsgFlags().setRecvingFlag();

        addWaitTransMsg(qlinkMsg);

        QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + fileMsg.sessionid + "] receiveFileMsg...fileInfo:{" + qlinkMsg.fileInfo.toString() + "}");

        //根据这个消息结构的完整程度，选择建立连接的方式，也就意味着传文的类型。
        int linkErrCode = 0;
        int linkTo = 7;

        String preSharedKey = qlinkMsg.getPreSharedKey();
        String ssid = qlinkMsg.getSsid();
        int connApTimeout = qlinkMsg.getConnApTimeout();

        // A pre-shared key takes priority over an existing linked peer IP. When neither is
        // present, no link is tried and the message fails with -309.
        if ((null != preSharedKey) && (preSharedKey.length() > 0)) {
            linkTo = 2;
        }else  if (0 !=qlinkMsg.getLinkedPeerIp()){
            linkTo = 0;
        }else {
            QlinkAppUtil$Log.e(TAG2,QlinkAppUtil$Log.DEFAULT_LEVEL,"[" + fileMsg.sessionid + "] receiveFileMsg. but do not konw how to link peer");
            linkErrCode = -309;
        }

        // The report uin is the local account only when the link is not via a key, no link is up
        // yet, and the local Wi-Fi AP is on. In every other non-key, unlinked case it stays 0 and
        // may be filled from the contact below.
        if ((2 != linkTo) && !appInterface.getLinkManager().isLinked()) {
            if (QlinkWifiAP.isWifiApOn()) {
                qlinkMsg.setReportUin(appInterface.getLongAccountUin());
            }
        }else {
            // Long.valueOf throws if contactUin is not numeric.
            qlinkMsg.setReportUin(Long.valueOf(qlinkMsg.contactUin).longValue());
        }

        QlinkContact contact = appInterface.getMsgManager().getContact(qlinkMsg.contactUin);
        if (null != contact) {

            if (0 == qlinkMsg.getReportUin()) { // 若是还没有记录，使用联系人的QQ号
                qlinkMsg.setReportUin(contact.getUin());
            }

            if (null != contact.getDevice()) {
                qlinkMsg.setPeerDevice(contact.getDevice().getDeviceInfo());
            }
        }

        //执行建立连接的方式
        if (0 == linkErrCode) {
            linkErrCode = appInterface.getLinkManager().link(
                    linkTo,
                    fromUin,
                    preSharedKey,
                    ssid,
                    connApTimeout,
                    isNbRecv);
        }

        // A failed link, or a link call that returns an error, aborts the message and syncs the
        // failure to QQ.
        if (0 != linkErrCode) {
            abortMsgById(fileMsg.sessionid, 122, linkErrCode, 0);
            syncFileStateTo(fromUin, fileMsg.sessionid, 2, qlinkMsg, linkErrCode);
        }
    }

    public void cancelRecvFile(String contactUin,long msgsessionId,String filePath) {
        // Nothing happens unless the session is still in the receiving list, so repeated cancels
        // are ignored.
        QlinkMessage removeMsg = appInterface.getMsgManager().findRecvingMsg(msgsessionId);
        if (null != removeMsg) {
            QlinkAppUtil$Log.i(TAG2,QlinkAppUtil$Log.DEFAULT_LEVEL,"[" + msgsessionId + "] cancel recv File...contact:" + contactUin);

            appInterface.getFileTransfer().cancelRecv(msgsessionId, filePath);
            syncFileStateTo(contactUin,msgsessionId,4,removeMsg,0);
            removeMsg(msgsessionId);
        }

    }

    /**
     * Every queued message is started against the same peer IP, and the queue is then emptied
     * whether or not each start succeeded.
     */
    private void processWaitTransMsgs(int peerIP) {

        Iterator iter = new ArrayList(waitTransMsgs.values()).iterator();

        while (iter.hasNext()) {
            QlinkMessage outMsg = (QlinkMessage)iter.next();
            receiveFile(peerIP,outMsg);
        }

        clearWaitTransMsgs();
    }

    private void receiveFile(int peerIP, QlinkMessage message) {

        if (null == message) {
            QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "receiveFile. msg or contact=null:");
            return;
        }

        // A peer IP of 0 falls back to the IP already linked on the message. If that is also 0,
        // the receive fails with -301.
        if (0 == peerIP) {
            peerIP = message.getLinkedPeerIp();
        }

        int errCode = 0;

        if (0 != peerIP) {

            String savePath = QlinkUtil.getTmpSavePath(message.fileInfo.fileName);

            // The file url is replaced by the transfer session key built for this peer, and
            // recvFile is called with that key.
            String dtpSessionKey = appInterface.getFileTransfer().buildSessionKey(message.fileInfo.url,peerIP);

            message.fileInfo.url = dtpSessionKey;

            // The peer IP is recorded so that canRecvFile and receiveFileMsg see the message as
            // already linked.
            message.setLinkedPeerIp(peerIP);

            QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + message.sessionId + "] receiveFile. start recvfile..." +
                    "url:" + dtpSessionKey +
                    " surl:" + message.fileInfo.url +
                    " tmp savePath:" + savePath +
                    " md5:" + message.fileInfo.md5 +
                    " peerIp:" + QlinkNetworkUtil.ipToString(peerIP));

            message.fileInfo.url = dtpSessionKey;

            //调用下层接收文件
            if (!appInterface.getFileTransfer().recvFile(message.fileInfo.url, savePath, message.fileInfo.md5, message.sessionId)) {
                QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + message.sessionId + "] receiveFile.jni recvfile failed. surl:" + dtpSessionKey);
                errCode = -300;
            }
        }else {
            errCode = -301;
            QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + message.sessionId + "] receiveFile failed peerIp = 0");
        }

        // Any failure removes the message from both the receiving list and the wait queue, then
        // syncs the error to QQ.
        if (0 != errCode) {
            abortMsgById(message.sessionId, 122, errCode, 0);
            syncFileStateTo(message.getContactUin(), message.sessionId, 2, message, errCode);
        }
    }

    /**
     * A zero peer or an empty session key makes this call do nothing.
     */
    private void sendFileInfo(String sessionKey,String sThumKey,String fileName,long sessionId,int peerIP) {

        if (0 == peerIP || (null == sessionKey) || (sessionKey.length() <= 0)) {
            return;
        }
        String thumbPath = QlinkUtil.getThumbPath(appInterface.getApplication().getApplicationContext(),fileName);

        appInterface.getFileTransfer().recvThumb(sessionKey, thumbPath, sThumKey, sessionId);

    }

    /** 告诉应用层，这个文件已经接收完成 */
    private void notifySuccessMsg(long sessionId,String filePath) {

        // The message may already be gone, in which case the speeds stay 0 and the extra info is
        // built from null.
        QlinkMessage successMsg = removeMsg(sessionId);

        int avgSpeed = 0,receivedAt = 0,sendAt = 0;

        if (null != successMsg) {

            avgSpeed   = calcSpeed(successMsg);
            receivedAt = successMsg.getInSpeed();
            sendAt     = successMsg.getOutSpeed();
        }

        QLAndQQStructDef.Ql2QQExtraTransInfo ets = buildExtraTransInfo(successMsg);

        QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + sessionId + "] sucMsg."
                + " path:" + filePath
                + " pjSpeed:" + avgSpeed
                + " inSpeed" + receivedAt
                + " outSpeed" + sendAt
                + " etinfo:" + ets.toString());

        // Success is reported to QQ with a zero error code and the final file path.
        QlinkProxyForQQ.getInstance().sendToQQ(5, new Object[]{sessionId, true, 0,filePath,false,avgSpeed,receivedAt,sendAt,ets});
    }

    /** 将本地正在接收的消息中止，则通知qq 应用层终止文件消息的接收 */
    private void abortMsgById(long sessionId, int source, int qqShowErrCode,int rptErrCode) {

        // Removing first also clears the wait queue entry and may clear the receiving flag before
        // the status is pushed.
        QlinkMessage result = removeMsg(sessionId);

        updateMsgStatus(result,source,qqShowErrCode,rptErrCode);
    }

    /** 取消所有传输中的文件消息 */
    private void cancelAllWaitMsgs(int qqShowErrCode,int rptErrCode) {

        //遍历所有接收状态中的消息
        Iterator tmp = appInterface.getMsgManager().getRecvingMsgs().values().iterator();

        while (tmp.hasNext()) {
            QlinkMessage entry = (QlinkMessage)tmp.next();

            updateMsgStatus(entry, 122, qqShowErrCode, rptErrCode);
        }

        //清空接收中的文件消息
        appInterface.getMsgManager().clearRecvingMsgs();

        clearWaitTransMsgs();

        notifyIfNoMsgs();
    }

    /**
     * Every removal also drops the wait-queue entry and rechecks whether anything is still
     * receiving, so callers need not do either.
     */
    private QlinkMessage removeMsg(long sessionId) {

        QlinkMessage result = appInterface.getMsgManager().removeRecvingMsg(sessionId);

        removeWaitTransMsg(sessionId);

        notifyIfNoMsgs();

        return result;
    }

    /** 若是没有消息了,需要通知qq应用层 */
    private void notifyIfNoMsgs() {

        Map tmp = appInterface.getMsgManager().getRecvingMsgs();

        // The callback fires each time the receiving list is found empty, which can be more than
        // once.
        if ((null == tmp) || (tmp.size() == 0)) {
            appInterface.getQQNotifier().getMsgFlags().clearRecvingFlag();

            if (null != callback) {
                callback.onNoRecvingMsg();
            }
        }
    }

    //按会话保存路径，接收文件消息时作为缩略图路径取出
    private void putSavePathLocked(long sessionId,String savePath) {
        // savePaths is locked because putSavePath is reached through a static entry point,
        // separately from the receive flow.
        synchronized (savePaths) {
            savePaths.put(sessionId, savePath);
        }
    }

    private String removeSavePath(long sessionId) {
        synchronized (savePaths) {
            String result = (String)savePaths.remove(sessionId);
            return result;
        }
    }

    private void addWaitTransMsg(QlinkMessage msg) {

        if (null == msg) {
            QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,"addWaitTransMsg param=null");
            return;
        }

        QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + msg.getSessionId() + "] addWaitTransMsg. ");

        // Keyed by sessionId, so a second add with the same id replaces the earlier message.
        waitTransMsgs.put(msg.getSessionId(),msg);
    }

    private void removeWaitTransMsg(long sessionId) {
        QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "[" + sessionId + "] removeWaitTransMsg. ");
        waitTransMsgs.remove(sessionId);
    }

    private void clearWaitTransMsgs() {
        QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL, "clearWaitTransMsgs");
        waitTransMsgs.clear();
    }


    @Override
    public void onPeerError(int sourceType, int errorCode, String errorData) {
        processWaitTransMsgs(errorCode);
    }

    /*******************************NB文件传输事件上报*****************/

    private void reportNbFileRecvLocked(boolean forStart,QLAndQQStructDef.ReportNbFileFileRecvInfo data) {
        // A null sessionid string skips the report entirely. A non-numeric one makes Long.valueOf
        // throw.
        if ((null != data) && (null != data.sessionid)){

            long sessionId = Long.valueOf(data.sessionid);
            QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,
                    "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv. start:" + forStart);

            // The set pairs start and end events per session: a start is sent once until it is
            // removed, and an end is sent only if a start is still recorded.
            synchronized (reportedSessions) {
                if (forStart) {
                    if (reportedSessions.contains(sessionId)) { //若是已经上报了消息
                        QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,
                                "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv start. but had report start!");
                        return;
                    }else {
                        reportedSessions.add(sessionId);
                    }
                }else {
                    if (!reportedSessions.remove(sessionId)) {
                        QlinkAppUtil$Log.w(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,
                                "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv end. but had report end!");
                        return;
                    }
                }
            }

            QlinkUtil.reportFileRecv(data);

        }else {   //数据为空
            QlinkAppUtil$Log.e(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,
                    "[QL_REPORT] reportNbFileFileRecv. data=null");
        }
    }

    private void clearReportedSession(long sessionId) {
        synchronized (reportedSessions) {
            QlinkAppUtil$Log.i(TAG2, QlinkAppUtil$Log.DEFAULT_LEVEL,
                    "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecvToTossQQHandle -> QQ!");
            reportedSessions.remove(sessionId);
        }
    }

}
