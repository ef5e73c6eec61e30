/*
 * Builds encrypted HTTP URLs for files offered to a nearby peer, records the outgoing messages in
 * a message store, and reacts to the transfer callbacks that follow. sendFiles and
 * sendFilesBatched both run sendFilesInternal, which builds one NBFileSendInfo per file with
 * generateFileSendInfo and stores the messages in groups of five; the batched path also sends the
 * file infos to the peer in groups of five. When the peer asks for a URL, onFileRequest decodes it
 * back to a session id and accepts the file or its thumbnail through the JNI proxy. Thumbnails
 * move under an offset id kept in pendingThumbIds, so the progress and finish callbacks can tell
 * them apart from files. transferredBytesById keeps the last byte count reported for each session,
 * so the store's running total is corrected rather than counted twice.
 */
package com.tencent.qlink.core;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DecodedFileUrl;

public class QlinkMessageSender {
    private static final String logTag = "QlinkMessageSender";
    /**
     * Added to a file's session id to get the id its thumbnail is transferred under; for example,
     * session 7 sends its thumbnail as 107.
     */
    private static int thumbIdOffset = 100;
    private QlinkJniProxy jniProxy;
    private QlinkLogicProcessor logicProcessor;
    private QlinkProtocolProcessor protocolProcessor;
    private QlinkMessageStore messageStore;
    /**
     * Shared by buildFileUrl, buildThumbUrl and decodeUrl, so a URL only decodes with the key that
     * encrypted it.
     */
    private static String cryptKey = "REPLACE_WITH_KEY";
    /**
     * Thumbnail transfer ids (session id plus offset) now in flight: added in onFileRequest,
     * skipped by onFileProgress, removed in onFileFinished.
     */
    private Set pendingThumbIds = new HashSet();
    /**
     * Maps a session id to the currentChunk it last reported; entries are removed when that
     * session finishes.
     */
    private Map transferredBytesById = new HashMap();

    public QlinkMessageSender(QlinkLogicProcessor logicProcessor, QlinkMessageStore messageStore, QlinkProtocolProcessor protocolProcessor, QlinkJniProxy jniProxy) {
        this.logicProcessor = logicProcessor;
        this.protocolProcessor = protocolProcessor;
        this.messageStore = messageStore;
        this.jniProxy = jniProxy;
    }

    public static String buildFileUrl(long msgSeq, short port) {
        String originString = String.valueOf(msgSeq);
        Cryptor cryptor = new Cryptor();
        byte[] encrypted = cryptor.encrypt(originString.getBytes(), cryptKey.getBytes());
        String encoded = Base64Util.encodeToString(encrypted, 0);
        String url = "http://{fromip}:" + port + "/?" + encoded;
        return url;
    }

    /**
     * Same as buildFileUrl, but the plaintext is "msgSeq#t=thumb", which decodeUrl uses to mark
     * the request as a thumbnail.
     */
    public static String buildThumbUrl(long msgSeq, short port) {
        StringBuffer msgBuff = new StringBuffer();
        msgBuff.append(msgSeq).append("#t=thumb");
        String originString = msgBuff.toString();
        Cryptor cryptor = new Cryptor();
        byte[] encrypted = cryptor.encrypt(originString.getBytes(), cryptKey.getBytes());
        String encoded = Base64Util.encodeToString(encrypted, 0);
        String url = "http://{fromip}:" + port + "/?" + encoded;
        return url;
    }

    /**
     * Reverses the two URL builders: it takes everything after the first "/?", Base64-decodes it,
     * decrypts it, then parses the session id, returning null and logging at the first step that
     * fails.
     */
    private static DecodedFileUrl decodeUrl(String url) {
        DecodedFileUrl info = null;

        // 相对与先定的格式n.Base64(m.encrypt(sessionid #t=thumb))

        if (null == url) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. url = null");
            return null;
        }

        int len = url.length();
        int pos = url.indexOf("/?");
        if (pos < 0) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. format error. not find ?");
            return null;
        }

        // Host and port are ignored; only the query text is decoded.
        String base64Data = url.substring(pos+2, len);
        if (null == base64Data) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. no urlData");
            return null;
        }

        byte[] cryptData = Base64Util.decode(base64Data, 0);
        if (null == cryptData) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. base64 decode err");
            return null;
        }

        Cryptor cryptor = new Cryptor();
        byte[] originData = cryptor.decrypt(cryptData, cryptKey.getBytes());
        if (null == originData) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. decrypt err");
            return null;
        }
        String originString = new String(originData);
        info = new DecodedFileUrl(null);
        len = originString.length();
        // "42#t=thumb" gives sessionId 42 with isThumb true, while "42" gives 42 with isThumb
        // false; any text that is not a long before the '#' makes the method return null.
        if (originString.contains("t=thumb")) {
            // 缩略图
            int flagPos = originString.indexOf('#');
            if (flagPos < 0) {
                QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decode thrumbUrl failed. format error");
                return null;
            }
            String sessionId = originString.substring(0, flagPos);
            try {
                info.sessionId = Long.valueOf(sessionId);
            } catch (NumberFormatException e) {
                QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decode thrumbUrl failed. format error");
                return null;
            }
            info.isThumb = true;
        } else {
            String sessionId = originString.substring(0, len);
            try {
                info.sessionId = Long.valueOf(sessionId);
            } catch (NumberFormatException e) {
                QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "decodeUrl failed. format error");
                return null;
            }
            info.isThumb = false;
        }

        return info;
    }

    /**
     * An MD5 of the file itself is required, and without it null is returned and sendFilesInternal
     * skips that file. The thumbnail part is optional: thumbMd5 is set only when a thumbnail path
     * exists and hashes, but the thumbnail URL is built in every case and thumbPath is stored even
     * when null.
     */
    private QlinkMessage.NBFileSendInfo generateFileSendInfo(long sessionId, String filePath, long fileSize) {
        QlinkMessage.NBFileSendInfo sendInfo = null;
        String thumbMd5 = null;

        byte[] md5Bytes = FileManagerUtil.getFileMd5(filePath, null);
        if (null == md5Bytes) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + sessionId + "] generateFileSendInfo. can not get md5");
            return null;
        }

        String md5 = QlinkUtil.bytesToHexString(md5Bytes);
        // The URL port comes from the logic processor, and the same port is used for the thumbnail
        // URL.
        String url = buildFileUrl(sessionId, logicProcessor.getPort());

        String thumbPath = QlinkUtil.getThumbPath(BaseApplication.getContext(), filePath);
        if (null != thumbPath) {
            byte[] thumbMd5Bytes = FileManagerUtil.getFileMd5(thumbPath, null);
            if (null != thumbMd5Bytes) {
                thumbMd5 = QlinkUtil.bytesToHexString(thumbMd5Bytes);
            }
        }
        String thumbUrl = buildThumbUrl(sessionId, logicProcessor.getPort());

        sendInfo = new QlinkMessage.NBFileSendInfo();
        sendInfo.setSessionId(sessionId);
        sendInfo.setFilePath(filePath);
        sendInfo.setFileName(QlinkUtil.getFileName(filePath));
        sendInfo.setFileSize(fileSize);
        sendInfo.setMd5(md5);
        sendInfo.setUrl(url);
        if (null != thumbMd5) sendInfo.setThumbMd5(thumbMd5);
        sendInfo.setThumbPath(thumbPath);
        sendInfo.setThumbUrl(thumbUrl);

        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + sessionId + "] generateFileInfo. url:" + url + " thumbUrl:" + thumbUrl);

        return sendInfo;
    }

    /**
     * On this path nothing is sent to the peer; messages are only stored with state 101, so the
     * zero id and port are never used.
     */
    public boolean sendFiles(long contact, QlAndQQInterface.SendFileInfos sendInfos) {
        return sendFilesInternal(contact, 0, (short)0, sendInfos, false);
    }

    /**
     * Every message the store reports as pending is set to state 104, and all of them go out in
     * one protocol call. That call uses the contact of the last message in the list. Nothing is
     * sent when no messages are pending.
     */
    public void resendPendingMessages(int id, short port) {

        List<QlinkMessage> freshPendingMessages = (List<QlinkMessage>)messageStore.getPendingMessages();
        ArrayList<QlinkMessage.NBFileSendInfo> fileInfoList = new ArrayList<QlinkMessage.NBFileSendInfo>();
        long peer = 0;

        for (QlinkMessage msg : freshPendingMessages) {
            msg.setState(104);
            fileInfoList.add(msg.getFileSendInfo());
            peer = msg.getContact();
        }

        if (fileInfoList.size() > 0) {
            protocolProcessor.sendNearbyInfoRespSecretly(id, port, peer, fileInfoList, 0L);
        }

    }

    /**
     * Batched variant: file infos are also sent to the peer at id and port while the messages are
     * stored.
     */
    public boolean sendFilesBatched(long contact, int id, short port, QlAndQQInterface.SendFileInfos info) {
        return sendFilesInternal(contact, id, port, info, true);
    }

    /**
     * Returns false only for null or empty input; files whose send info can't be built are
     * skipped, and the call still returns true. For example, 12 good files on the batched path
     * give protocol sends of 5, 5 and 2, and three addMessages calls of the same sizes.
     */
    private boolean sendFilesInternal(long contact, int id, short port, QlAndQQInterface.SendFileInfos sendInfos, boolean batched) {

        if (null == sendInfos || sendInfos.infos == null) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "sendFiles param error");
            return false;
        }

        int sessionNumber = sendInfos.infos.size();
        if (sessionNumber <= 0) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "sendFiles. no any file");
            return false;
        }

        final int batchBlock = 5;//发送batchBlock个文件
        ArrayList<QlinkMessage.NBFileSendInfo> fileInfoList = new ArrayList<>(batchBlock);
        ArrayList<QlinkMessage> messageList = new ArrayList<>(batchBlock);
        for (QlAndQQInterface.SendFileInfo it : (ArrayList<QlAndQQInterface.SendFileInfo>) sendInfos.infos) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + it.sessionid + "] sendFiles -> contact:" + contact + " filePath:" + it.filePath + " fileSize:" + it.fileSize);
            QlinkMessage.NBFileSendInfo fileInfo = generateFileSendInfo(it.sessionid, it.filePath, it.fileSize);
            if (null == fileInfo) {
                QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + it.sessionid + "] sendFiles. generateFileInfo failed");
                continue;
            }
            QlinkMessage message = new QlinkMessage(it.sessionid, contact, fileInfo);
            if (batched) {
                fileInfoList.add(fileInfo);
                if (fileInfoList.size() >= batchBlock) {
                    // The protocol call gets the same list object each time, which is then cleared
                    // in place and refilled.
                    protocolProcessor.sendNearbyInfoRespSecretly(id, port, contact, fileInfoList, 0L);
                    fileInfoList.clear();
                }
            } else {
                message.setState(101);//待发送
            }
            messageList.add(message);
            if (messageList.size() >= batchBlock) {
                messageStore.addMessages(messageList);
                // messageList is replaced instead of cleared, so the list already handed to
                // addMessages is not changed again here.
                messageList = new ArrayList<>(batchBlock);
            }
        }

        // Flushes the remainder smaller than a full group of five, and likewise below for the file
        // infos.
        if (messageList.size() > 0) {
            messageStore.addMessages(messageList);
        }

        if (fileInfoList.size() > 0) {
            protocolProcessor.sendNearbyInfoRespSecretly(id, port, contact, fileInfoList, 0L);
        }

        return true;
    }

    public void cancelMessage(long sessionId) {
        // Sessions the store doesn't know are ignored.
        if (null != messageStore.getMessage(sessionId)) {
            messageStore.updateMessageState(sessionId, 116);//发送取消
        }
    }

    public void cancelAllMessages() {
        // Applies the cancel state to every message in the store at once.
        messageStore.updateAllMessagesState(116);
    }

    /**
     * mSessionId identifies the incoming transfer session, while the decoded sessionId identifies
     * the message. An unknown message is refused with a reason. For a file, the message state
     * follows the result of acceptFile; for a thumbnail, the message state is left as is.
     */
    public void onFileRequest(String url, long mSessionId) {
        DecodedFileUrl result = decodeUrl(url);
        if (null == result) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "onFileRequest. decode url failed url:" + url);
            return;
        }

        QlinkMessage msg = messageStore.getMessage(result.sessionId);
        if (null == msg) {
            jniProxy.refuseFile(mSessionId, result.sessionId, "not find msg");
            return;
        }

        if (!result.isThumb) {
            boolean ret = jniProxy.acceptFile(mSessionId, result.sessionId, msg.getFileSendInfo().getFilePath(), result.sessionId);
            if (ret) {
                messageStore.updateMessageState(result.sessionId, 111);//接收发送请求
                messageStore.notifyTransferStarted();
            } else {
                messageStore.updateMessageState(result.sessionId, 122);//发送失败
            }
        } else {
            // 缩略图使用偏移后的会话ID，以便与文件本身的传输区分
            long thumbSessionId = result.sessionId+thumbIdOffset;
            // Recorded before acceptFile, so callbacks for this id are already treated as
            // thumbnail traffic.
            pendingThumbIds.add(thumbSessionId);
            jniProxy.acceptFile(mSessionId, thumbSessionId, msg.getFileSendInfo().getThumbPath(), thumbSessionId);
        }

    }

    public void onFileProgress(String url, long currentChunk, long totalChunk, int leftSeconds, long speed, int ip, int ip_v6, long mSessionId) {
        if (!pendingThumbIds.contains(mSessionId)) {
            // The store total loses this session's previous report and gains the new one; for
            // example, total 1000, previous 300 and now 500 gives 1200.
            long newProgress = messageStore.getTransferredBytes() - (transferredBytesById.containsKey(mSessionId) ? ((Long)(transferredBytesById.get(mSessionId))) : 0) + currentChunk;
            transferredBytesById.put(mSessionId, currentChunk);
            messageStore.setTransferredBytes(newProgress);
            messageStore.updateTransferInfo(ip + ip_v6);

            // 计算当前进度0~100
            int progress = totalChunk > 0 ? (int) ((currentChunk * 100) / totalChunk) : 0;

            messageStore.updateProgress(mSessionId, progress);

        }
    }

    /**
     * Status 1 marks the message as sending; any other status marks it failed; unknown sessions
     * are ignored.
     */
    public void onFileStatusChanged(long mSessionId, int status, int errorCode) {
        if(null != messageStore.getMessage(mSessionId)) {
            if(1 == status) {
                messageStore.updateMessageState(mSessionId, 103);//正在发送中
            } else {
                messageStore.updateMessageState(mSessionId, 122);//发送失败
            }
        }
    }

    public void onFileFinished(boolean status, int errorCode, String errmsg, int ip, int ip_v6, long mSessionId) {
        // Thumbnail completions only clear their id and leave the counters and state alone.
        if (pendingThumbIds.contains(mSessionId)) {
            pendingThumbIds.remove(mSessionId);
            return;
        }

        QlinkMessage msg = messageStore.getMessage(mSessionId);
        if (null != msg) {

            // Swaps the last partial report for the full file size; for example, total 1200, last
            // report 500 and a file of 2000 gives 2700. This happens on failure as well as
            // success.
            long newProgress = messageStore.getTransferredBytes();
            if (transferredBytesById.containsKey(mSessionId)) {
                newProgress -= (Long)(transferredBytesById.get(mSessionId));
                transferredBytesById.remove(mSessionId);
            }
            newProgress += msg.getFileSendInfo().getFileSize();

            messageStore.increaseFinishedCount();//完成数量+1
            messageStore.setTransferredBytes(newProgress);
            messageStore.updateTransferInfo(ip + ip_v6);

            if (status) {
                messageStore.updateMessageState(mSessionId, 105);//发送成功
                // Only successful sends are persisted.
                QlinkMessageStore.persistMessage(msg, true);
            } else {
                messageStore.updateMessageState(mSessionId, 122);//发送失败
            }
        }

    }
}
