/*
 * Sends files to a peer. sendFilesInternal turns each file into a stored message and, when a peer
 * address is known, posts the batch in a FileInfoSendRunnable to a dedicated handler thread.
 * sendFiles only stores the messages, and sendCacheFiles later resets every stored message and
 * posts it with a real address. Each file has a url holding its encrypted session id, and a
 * thumbnail url marked as such. When the peer requests one, onFileRequest decodes the url, finds
 * the message and tells the native proxy to accept or refuse. Progress and done callbacks then
 * update the store's running byte total and the message status, skipping thumbnail ids.
 */
package com.tencent.qlink.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.Cryptor;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FileInfoSendRunnable;
import unnamed.SendStateHolder;

public class QlinkMessageSender {
    /**
     * Key for the Cryptor that encrypts the session id in buildFileUrl and buildThumbUrl and
     * decrypts it in decodeUrl. All three must use the same bytes for requests to resolve.
     */
    private static String secretKey = "PLACEHOLDER_KEY_";
    // Thumbnail transfers use the file's session id shifted by this offset
    private static int thumbIdOffset = 100;
    private QlinkJniProxy jniProxy;
    private QlinkLogicProcessor logicProcessor;
    private QlinkProtocolProcessor protocolProcessor;
    private Handler senderHandler;
    private HandlerThread senderThread;
    private QlinkMessageStore messageStore;
    /**
     * Last byte count reported per file being sent, so the store's running total can be corrected
     * on each progress call.
     */
    private Map<Long, Long> lastSizes = new HashMap();
    /**
     * Ids of thumbnail uploads in progress. Progress callbacks for these are skipped, and
     * onSendDone only removes them.
     */
    private Set<Long> thumbIds = new HashSet();

    public static QlinkLogicProcessor getLogicProcessor(QlinkMessageSender sender) {
        return sender.logicProcessor;
    }

    public static QlinkProtocolProcessor getProtocolProcessor(QlinkMessageSender sender) {
        return sender.protocolProcessor;
    }

    public QlinkMessageSender(QlinkLogicProcessor logicProcessor, QlinkMessageStore messageStore, QlinkProtocolProcessor protocolProcessor, QlinkJniProxy jniProxy) {
        this.logicProcessor = logicProcessor;
        this.protocolProcessor = protocolProcessor;
        this.messageStore = messageStore;
        this.jniProxy = jniProxy;
        // Every post runs in order on this one background thread, so posted batches never run at
        // the same time as each other.
        this.senderThread = new HandlerThread("QlinkSendMsgThread");
        this.senderThread.start();
        this.senderHandler = new Handler(this.senderThread.getLooper());
    }

    public static String buildFileUrl(long sessionId, short port) {
        byte[] encodeData = new Cryptor().encrypt(String.valueOf(sessionId).getBytes(), secretKey.getBytes());
        return "http://{fromip}:" + port + "/?" + Base64Util.encodeToString(encodeData, 0);
    }

    /**
     * Works like buildFileUrl, but the encrypted text is the session id followed by #t=thumb, for
     * example 42#t=thumb, which decodeUrl recognizes.
     */
    public static String buildThumbUrl(long sessionId, short port) {
        byte[] encodeData = new Cryptor().encrypt((String.valueOf(sessionId) + "#t=thumb").getBytes(), secretKey.getBytes());
        return "http://{fromip}:" + port + "/?" + Base64Util.encodeToString(encodeData, 0);
    }

    /**
     * Returns null when any step fails. On success timestamp holds the session id and ready is
     * true for a thumbnail request. Decrypted text that is not a number also gives null.
     */
    private static SendStateHolder decodeUrl(String url) {
        if (url == null) {
            QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. url = null");
            return null;
        }
        int contentLength = url.length();
        // Everything after the first /? is taken as the encoded data, and a url without /? is
        // rejected.
        int urlTestPos = url.indexOf("/?");
        if (urlTestPos < 0) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. format error. not find ?");
            return null;
        }
        String urlData = url.substring(urlTestPos + 2, contentLength);
        if (urlData == null) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. no urlData");
            return null;
        }
        byte[] decodeData = Base64Util.decode(urlData, 0);
        if (decodeData == null) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. base64 decode err");
            return null;
        }
        decodeData = new Cryptor().decrypt(decodeData, secretKey.getBytes());
        if (decodeData == null) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. decrypt err");
            return null;
        }
        String srcData = new String(decodeData);
        SendStateHolder srcStateHolder = new SendStateHolder(null);
        contentLength = srcData.length();
        try {
            // 35 is the character code of '#'. For 42#t=thumb, end is 3 and the parsed id is 42;
            // text with the marker but no '#' is rejected.
            if (srcData.contains("t=thumb")) {
                int end = srcData.indexOf(35) + 1;
                if (end <= 0) {
                    QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decode thrumbUrl failed. format error");
                    return null;
                }
                srcStateHolder.timestamp = Long.valueOf(srcData.substring(0, end - 1));
                srcStateHolder.ready = true;
                return srcStateHolder;
            } else {
                // Without the marker, the whole decrypted text is parsed as the session id, for
                // example 42.
                srcStateHolder.timestamp = Long.valueOf(srcData.substring(0, contentLength));
                srcStateHolder.ready = false;
                return srcStateHolder;
            }
        } catch (NumberFormatException e) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "decodeUrl failed. format error");
            return null;
        }
    }

    public boolean sendFiles(long currentUin, QlAndQQInterface.SendFileInfos sendFileInfos) {
        // Stores the messages with status 101 but passes ip 0, so postSendMsgs posts nothing and
        // this returns false. sendCacheFiles can later post the stored messages.
        return sendFilesInternal(currentUin, 0, (short) 0, sendFileInfos, false);
    }

    public void sendCacheFiles(int ip, short port) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendCacheFiles. peerIp:" + ip + " peerPort:" + port);
        List sendMsgs = new LinkedList();
        // Every stored message, whatever its status, is reset to 104 and queued again, and null
        // entries are skipped. The post happens only when ip is not 0.
        for (QlinkMessage message : (List<QlinkMessage>) this.messageStore.getMessages()) {
            if (message != null) {
                message.setStatus(104);
                sendMsgs.add(message);
            }
        }
        postSendMsgs(ip, port, sendMsgs);
    }

    public boolean sendFilesConnected(long currentUin, int ip, short port, QlAndQQInterface.SendFileInfos sendFileInfos) {
        return sendFilesInternal(currentUin, ip, port, sendFileInfos, true);
    }

    /**
     * sessionId is the proxy's id for this incoming request, while the session id decoded from the
     * url picks the message.
     */
    public void onFileRequest(String url, long sessionId) {
        SendStateHolder sendStateHolder = decodeUrl(url);
        if (sendStateHolder == null) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "onFileRequest. decode url failed url:" + url);
            return;
        }
        QlinkMessage msg = this.messageStore.getMessage(sendStateHolder.timestamp);
        if (msg == null) {
            // An unknown session id is refused with a reason text.
            this.jniProxy.refuseFile(sessionId, sendStateHolder.timestamp, "not find msg");
        } else if (sendStateHolder.ready) {
            // A thumbnail request is served from the thumb path under the offset id, so session 42
            // is served as 142. The id is registered first, so its progress and done callbacks are
            // ignored.
            long filedlId = ((long) thumbIdOffset) + sendStateHolder.timestamp;
            this.thumbIds.add(Long.valueOf(filedlId));
            this.jniProxy.acceptFile(sessionId, filedlId, msg.getFileInfo().getThumbPath(), filedlId);
        } else if (this.jniProxy.acceptFile(sessionId, sendStateHolder.timestamp, msg.getFileInfo().getFilePath(), sendStateHolder.timestamp)) {
            this.messageStore.reportFileTransfer(sendStateHolder.timestamp, 111);
            this.messageStore.onTransferStarted();
        } else {
            this.messageStore.reportFileTransfer(sendStateHolder.timestamp, 122);
        }
    }

    public void onSendProgress(String url, long curSize, long fileSize, int availThreadCnt, long ave_speed, int runThreadCnt, int pausedThreadCnt, long uniseq) {
        if (!this.thumbIds.contains(Long.valueOf(uniseq))) {
            // Uses the same running total correction as on receive: this file's previous count is
            // removed and the new one added. For example, total 2000 with last 400 and now 900
            // becomes 2500.
            long sumSize = this.messageStore.getSumSize();
            if (this.lastSizes.containsKey(Long.valueOf(uniseq))) {
                sumSize -= ((Long) this.lastSizes.get(Long.valueOf(uniseq))).longValue();
            }
            sumSize += curSize;
            this.lastSizes.put(Long.valueOf(uniseq), Long.valueOf(curSize));
            this.messageStore.setSumSize(sumSize);
            this.messageStore.setAveSpeed(runThreadCnt + pausedThreadCnt);
            if (fileSize > 0) {
                // Integer percent, skipped when the file size is 0.
                this.messageStore.updateProgress(uniseq, (int) ((100 * curSize) / fileSize));
            }
        }
    }

    public void onSendResult(long uniseq, int retCode, int errorCode) {
        if (this.messageStore.getMessage(uniseq) == null) {
            return;
        }
        // A result for an unknown message is ignored. A retCode of 1 reports status 103, and any
        // other value reports 122.
        if (1 == retCode) {
            this.messageStore.reportFileTransfer(uniseq, 103);
        } else {
            this.messageStore.reportFileTransfer(uniseq, 122);
        }
    }

    public void onSendDone(boolean success, int errno, String userdata, int totalCnt, int left, long uniseq) {
        // Thumbnail completions only clear the id and never touch the store's totals or status.
        if (this.thumbIds.contains(Long.valueOf(uniseq))) {
            this.thumbIds.remove(Long.valueOf(uniseq));
            return;
        }
        QlinkMessage message = this.messageStore.getMessage(uniseq);
        if (message != null) {
            // The last partial count is swapped for the full size even on failure. For example, a
            // 1000-byte send with 600 already counted adds 400 more.
            long sumSize = this.messageStore.getSumSize();
            if (this.lastSizes.containsKey(Long.valueOf(uniseq))) {
                sumSize -= ((Long) this.lastSizes.get(Long.valueOf(uniseq))).longValue();
                this.lastSizes.remove(Long.valueOf(uniseq));
            }
            sumSize += message.getFileInfo().getFileSize();
            this.messageStore.onTransferStopped();
            this.messageStore.setSumSize(sumSize);
            this.messageStore.setAveSpeed(totalCnt + left);
            // Success reports 105 and records the file with true as the second argument; failure
            // reports 122.
            if (success) {
                this.messageStore.reportFileTransfer(uniseq, 105);
                QlinkMessageStore.insertFmFileInfo(message, true);
                return;
            }
            this.messageStore.reportFileTransfer(uniseq, 122);
        }
    }

    /**
     * Returns false for null or empty input before storing anything. Otherwise each file gets a
     * message keyed by its session id, with status 101 when needConnected is false and the initial
     * 104 otherwise. Messages go to the store in groups of 10, so 23 files become adds of 10, 10
     * and 3. The result is whatever postSendMsgs returns.
     */
    public boolean sendFilesInternal(long currentUin, int ip, short port, QlAndQQInterface.SendFileInfos sendFileInfos, boolean needConnected) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendFiles peerUin:" + currentUin + " peerIp:" + ip + " peerPort:" + port + " bConnected:" + needConnected);
        if (sendFileInfos == null || sendFileInfos.infos == null) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendFiles param error");
            return false;
        } else if (sendFileInfos.infos.size() <= 0) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendFiles. no any file");
            return false;
        } else {
            List sendMsgs = new ArrayList();
            List<QlinkMessage> batchMsgs = new ArrayList(10);
            Iterator iterator = sendFileInfos.infos.iterator();
            while (iterator.hasNext()) {
                QlAndQQInterface.SendFileInfo info = (QlAndQQInterface.SendFileInfo) iterator.next();
                QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "[" + info.sessionid + "] sendFiles -> contact:" + currentUin + " filePath:" + info.filePath + " fileSize:" + info.fileSize);
                QlinkMessage$NBFileSendInfo infoBridge = new QlinkMessage$NBFileSendInfo();
                infoBridge.setSessionId(info.sessionid);
                infoBridge.setFilePath(info.filePath);
                // The name comes from the local path, and that path is the file handed to the
                // proxy when the peer requests it.
                infoBridge.setFileName(QlinkUtil.getFileNameFromPath(info.filePath));
                infoBridge.setFileSize(info.fileSize);
                QlinkMessage sendMsg = new QlinkMessage(info.sessionid, currentUin, infoBridge, this.logicProcessor.getSessionSeq());
                if (!needConnected) {
                    sendMsg.setStatus(101);
                }
                batchMsgs.add(sendMsg);
                sendMsgs.add(sendMsg);
                if (batchMsgs.size() >= 10) {
                    this.messageStore.addMessages(batchMsgs);
                    batchMsgs = new ArrayList(10);
                }
            }
            if (batchMsgs.size() > 0) {
                this.messageStore.addMessages(batchMsgs);
            }
            return postSendMsgs(ip, port, sendMsgs);
        }
    }

    /**
     * Returns false for an empty list or an ip of 0. Otherwise it returns true only if the handler
     * accepted the runnable, which says nothing about whether the peer got the files.
     */
    private boolean postSendMsgs(int ip, short port, List<QlinkMessage> sendMsgs) {
        if (sendMsgs == null || sendMsgs.size() == 0) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendFileMsgSync. no any msg");
            return false;
        }
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.LEVEL, "sendFileMsgSync  peerIp:" + ip + " peerPort:" + port + " msgsize:" + sendMsgs.size());
        if (ip != 0) {
            return this.senderHandler.post(new FileInfoSendRunnable(this, sendMsgs, ip, port));
        }
        return false;
    }
}
