/*
 * Handles signalling replies that affect outgoing file messages: the result of sending file info
 * to a peer, the response to a file message, and the peer's later report of its receive state.
 * Address data in a QlinkSendNbyFileInfo updates or resets the stored contact. File message
 * responses go through the sender's onSendFileMsg on the engine's worker thread. Peer state
 * reports end messages with success, failure, cancellation or refusal through the sender's static
 * helpers.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr$DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkMessage$FileInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.List;

public class SignalReceiveCallback2 extends QlinkSignalMgr$DefaultOnReceiveCallback {
    final QlinkMessageSender messageSender;

    public SignalReceiveCallback2(QlinkMessageSender qlinkMessageSender) {
        this.messageSender = qlinkMessageSender;
    }

    /**
     * 处理发送NBY文件结果
     */
    @Override
    public void onSendNbyFileResult(boolean success, Object obj) {
        QlinkContact contact;
        // Anything other than a QlinkSendNbyFileInfo, or a peer uin with no stored contact, is
        // ignored.
        if (obj != null && (obj instanceof QlinkSendNbyFileInfo)) {
            QlinkSendNbyFileInfo qlinkSendNbyFileInfo = (QlinkSendNbyFileInfo) obj;
            contact = this.messageSender.app.getDataManager().findContact(String.valueOf(qlinkSendNbyFileInfo.peerUin));
            if (contact != null) {
                if (success) {
                    // A peerIp of 0 means the reply carried no address, so the contact is left
                    // unchanged on both success and failure.
                    if (qlinkSendNbyFileInfo.peerIp != 0) {
                        short port;
                        // Port 0 in the reply keeps the contact's current port, and the connect
                        // type is always kept.
                        if (qlinkSendNbyFileInfo.peerPort != (short) 0) {
                            port = qlinkSendNbyFileInfo.peerPort;
                        } else {
                            port = contact.getPort();
                        }
                        this.messageSender.app.getPeerManager().updateContactAddress(contact, qlinkSendNbyFileInfo.peerIp, port, contact.getConnectType());
                    }
                } else if (qlinkSendNbyFileInfo.peerIp != 0) {
                    // On failure the stored address and connection are cleared and the contact is
                    // written back through the data manager.
                    contact.resetAddress();
                    contact.resetConnection();
                    this.messageSender.app.getDataManager().updateContact(String.valueOf(qlinkSendNbyFileInfo.peerUin), false, true, true);
                }
            }
        }
    }

    /**
     * 处理发送文件消息响应
     */
    @Override
    public void onSendFileMsgResp(boolean success, Object obj) {
        if (obj != null && (obj instanceof QlinkSendNbyFileInfo)) {
            // Each file in the reply is reported separately with the same success flag.
            for (QlinkMessage$FileInfo fileInfo : (List<QlinkMessage$FileInfo>) ((QlinkSendNbyFileInfo) obj).fileInfos) {
                Thread workerThread = QlinkEngine.getWorkerThread();
                if (workerThread == null) {
                    QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onSendFileMsgResp. eThread = null:");
                }
                // onSendFileMsg runs inline when already on the worker thread or when none exists
                // (logged above); otherwise it is posted as a SendFileMsgTask so it runs on the
                // worker thread.
                if (Thread.currentThread() == workerThread || workerThread == null) {
                    QlinkMessageSender.onSendFileMsg(this.messageSender, fileInfo.sessionId, success);
                } else {
                    QlinkEngine.postToWorker(new SendFileMsgTask(this, fileInfo.sessionId, success));
                }
            }
        }
    }

    /**
     * 对端传输状态同步
     *
     * @param msgId          消息id
     * @param peerTrasnsfSid 对端传输会话id
     * @param state          状态
     * @param errorCode      错误码
     */
    @Override
    public void onRecvFileStateSync(long msgId, long peerTrasnsfSid, int state, int errorCode) {
        QlinkMessage message;
        // Message id 0 is logged and dropped without touching any message.
        if (0 == msgId) {
            QlinkAppUtil$Log.error("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "[" + msgId + "] onRecvFileStateSync. state:" + state);
        } else {
            switch (state) {
                case 1:
                    QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "[" + msgId + "] peer notify download success");
                    // A peer download success is reported with a null path.
                    QlinkMessageSender.reportSendSuccess(this.messageSender, msgId, null);
                    break;
                case 2:
                    QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "[" + msgId + "] peer notify download failed");
                    // A peer failure uses state 122 with the peer's own errorCode.
                    QlinkMessageSender.feedbackSendMsg(this.messageSender, msgId, 122, errorCode, 0);
                    break;
                case 4:
                    QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "[" + msgId + "] peer cancel trans");
                    // Cancellation stops the local transfer only if the message still exists, but
                    // state 123 with -7 is fed back either way.
                    message = this.messageSender.app.getDataManager().findMessage(msgId);
                    if (message != null) {
                        this.messageSender.app.getFileTransProxy().cancelFile(msgId, message.fileInfo.transId);
                    }
                    QlinkMessageSender.feedbackSendMsg(this.messageSender, msgId, 123, -7, 0);
                    break;
                case 5:
                    QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "[" + msgId + "] peer refuse");
                    QlinkMessageSender.feedbackSendMsg(this.messageSender, msgId, 117, -9, 0);
                    // After a refusal (state 117, -9), onAllMsgsRefused fires only once no sending
                    // messages remain and a callback is set.
                    if (this.messageSender.app.getDataManager().getSendingMessages().size() == 0 && QlinkMessageSender.getCallBack(this.messageSender) != null) {
                        QlinkMessageSender.getCallBack(this.messageSender).onAllMsgsRefused();
                    }
                    break;
                // Other states, such as 3, are ignored.
                default:
                    break;
            }
        }
    }
}
