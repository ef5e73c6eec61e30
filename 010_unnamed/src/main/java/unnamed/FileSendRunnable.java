/*
 * Prepares file descriptions for a list of outgoing messages and sends them to the peer in
 * batches. For each message without an MD5, it hashes the file and builds the file and thumbnail
 * URLs from the session id and the logic processor's protocol version. It also hashes the
 * thumbnail if one exists. Prepared entries collect in a list that is flushed through the protocol
 * processor at five entries or after a time gap, and any remainder is sent once the loop ends.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessageSender;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FileSendRunnable implements Runnable {
    final List messages;
    final short msgType;
    final int sessionId;
    final QlinkMessageSender sender;

    public FileSendRunnable(QlinkMessageSender sender, List messages, int sessionId, short msgType) {
        this.sender = sender;
        this.messages = messages;
        this.sessionId = sessionId;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        // Holds the peer uin of the most recent non-null message; every send uses that value.
        long peerUin = 0L;
        long batchStartTime = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList(5);
        for (QlinkMessage message : (List<QlinkMessage>) this.messages) {
            // Null entries are skipped without touching the batch.
            if (message != null) {
                String filePath = message.getFileInfo().getFilePath();
                long uin = message.getSessionId();
                QlinkMessage.NBFileSendInfo fileSendInfo = message.getFileInfo();
                peerUin = message.getPeerUin();
                // Messages that already have an MD5 skip hashing and URL building and go straight
                // into the batch.
                if (fileSendInfo.getMd5() == null) {
                    long startTime = System.currentTimeMillis();
                    byte[] fileMd5 = FileManagerUtil.getFileMd5(filePath);
                    if (fileMd5 == null) {
                        QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.LEVEL, "[" + uin + "] generateFileSendInfo. can not get md5");
                        // A file whose MD5 cannot be read is left out of every batch.
                        continue;
                    }
                    fileSendInfo.setMd5(QlinkUtil.bytesToHex(fileMd5));
                    String fileUrl = QlinkMessageSender.buildFileUrl(uin, QlinkMessageSender.getLogicProcessor(this.sender).getProtocolVersion());
                    fileSendInfo.setUrl(fileUrl);
                    String thumbPath = QlinkUtil.getThumbnailPath(BaseApplication.getContext(), filePath);
                    String thumbMd5 = null;
                    if (thumbPath != null) {
                        byte[] thumbMd5Bytes = FileManagerUtil.getFileMd5(thumbPath);
                        if (thumbMd5Bytes != null) {
                            thumbMd5 = QlinkUtil.bytesToHex(thumbMd5Bytes);
                        }
                    }
                    // The thumbnail MD5 is set only when hashing worked, but the thumbnail path is
                    // stored even when it is null.
                    if (thumbMd5 != null) {
                        fileSendInfo.setThumbMd5(thumbMd5);
                    }
                    fileSendInfo.setThumbPath(thumbPath);
                    String thumbUrl = QlinkMessageSender.buildThumbUrl(uin, QlinkMessageSender.getLogicProcessor(this.sender).getProtocolVersion());
                    fileSendInfo.setThumbUrl(thumbUrl);
                    QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LEVEL, "[" + uin + "] generateFileInfo. url:" + fileUrl + " thumbUrl:" + thumbUrl + " taketime:" + (System.currentTimeMillis() - startTime) + "(ms)");
                }
                long now = System.currentTimeMillis();
                arrayList.add(fileSendInfo);
                // Send a batch once it holds 5 entries or more than 5 seconds have passed since the last send
                if (arrayList.size() >= 5 || now - batchStartTime > 5000) {
                    // The time rule is only checked when an entry is added, so a slow hash delays
                    // the send. For example, entries added at 0, 2 and 6 seconds go out together
                    // at 6 seconds.
                    QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LEVEL, "sendFileMsg...." + arrayList.size());
                    QlinkMessageSender.getProtocolProcessor(this.sender).sendNearbyInfoRespSecretly(this.sessionId, this.msgType, peerUin, arrayList, 0L);
                    arrayList.clear();
                    // The timer restarts from this send, not from the first entry of the next
                    // batch.
                    batchStartTime = now;
                }
            }
        }
        // Flushes the remaining entries; an empty or all-skipped list sends nothing.
        if (arrayList.size() > 0) {
            QlinkMessageSender.getProtocolProcessor(this.sender).sendNearbyInfoRespSecretly(this.sessionId, this.msgType, peerUin, arrayList, 0L);
        }
    }
}
