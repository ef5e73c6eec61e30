/*
 * Reacts to file-transfer engine events for outgoing file messages. Each handler looks up the
 * QlinkMessage by session id through the shared sender's data manager, then updates that message,
 * the peer's address and the sender's message state. A file request is accepted or refused.
 * Progress records the transferred size and broadcasts an event, and completion either reports
 * success or feeds back a failure. Thumbnail requests are accepted into the thumbnail path, while
 * thumbnail completion and progress are only logged. When the lookup finds nothing, a file request
 * is refused and the other handlers log an error.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class FileTransCallback implements QlinkFileTransProxy.ISendCallBack {
    /**
     * Shared sender whose app supplies the data, peer and transfer managers; its static helpers
     * are called with this instance as the first argument.
     */
    final QlinkMessageSender messageSender;

    public FileTransCallback(QlinkMessageSender qlinkMessageSender) {
        this.messageSender = qlinkMessageSender;
    }

    @Override
    public void onFileRequest(long sessionId, String url, int ip, short port, long transSessionId) {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, new StringBuilder("[").append(sessionId).append("] onFileRequest.  transSessionid:").append(transSessionId).append(" ip:").append(ip).append(" port:").append(port).append(" url:").append(url).toString());
        // The session id is the message key, and every later step depends on this lookup.
        QlinkMessage message = this.messageSender.app.getDataManager().findMessage(sessionId);
        if (message != null) {
            QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "] onFileRequest.  replace msg ip or port. sessionId:" + sessionId + " msg.peerIp:" + message.peerIp + " msg.peerPort:" + message.peerPort);
            // Only the IP from the request is stored; the port argument is logged, but the peer
            // address is refreshed with port 0.
            message.setPeerIp(ip);
            // Stamping the time here gives onSendProgress its starting point for the 5000 ms gap
            // check.
            message.setLastUpdateTime(System.currentTimeMillis());
            this.messageSender.app.getPeerManager().updatePeerAddress(message.peer, ip, (short) 0);
            // The message's sendPath goes to the transfer proxy with sessionId in both id slots;
            // on acceptance the start time is recorded and the message moves to state 111.
            if (this.messageSender.app.getFileTransProxy().acceptFile(transSessionId, sessionId, message.fileInfo.sendPath, sessionId)) {
                message.setTransStartTime(System.currentTimeMillis());
                this.messageSender.updateMsgState(message, 111, 0, 0);
                return;
            }
            // A failed accept ends the message with state 122 and code -208.
            QlinkMessageSender.feedbackSendMsg(this.messageSender, sessionId, 122, -208, 0);
            return;
        }
        // An unknown session is declined rather than ignored; a failed refusal is only logged, and
        // the failure feedback below is sent either way.
        if (!this.messageSender.app.getFileTransProxy().refuseFile(transSessionId, sessionId, "not find msg")) {
            QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "]onFileRequest. refuseFile failed. sessionId:" + sessionId + " url:" + url);
        }
        // A missing message always ends with state 122 and code -211, whatever the refusal
        // returned.
        QlinkMessageSender.feedbackSendMsg(this.messageSender, sessionId, 122, -211, 0);
    }

    @Override
    public void onSendDone(long sessionId, boolean success, int errCode, String path, int speedIn, int speedOut) {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, new StringBuilder("[").append(sessionId).append("] onSendDone. path:").append(path).append(" success:").append(success).append(" uErrCode:").append(errCode).append(" uSpeed_Byte_In:").append(speedIn).append(" uSpeed_Byte_Out:").append(speedOut).toString());
        QlinkMessage message = this.messageSender.app.getDataManager().findMessage(sessionId);
        if (message != null) {
            // Speeds are recorded whether or not the transfer succeeded.
            message.setSpeedIn(speedIn);
            message.setSpeedOut(speedOut);
            if (success) {
                // On success the transferred size is set to the full file size, so the stored size
                // reads complete even if the last progress callback reported less.
                message.setTransferredSize(message.fileInfo.fileSize);
                // A peer IP of 0 means none is known, so the address is refreshed only when one
                // was recorded.
                if (message.getPeerIp() != 0) {
                    this.messageSender.app.getPeerManager().updatePeerAddress(message.peer, message.getPeerIp(), (short) 0);
                }
                QlinkMessageSender.reportSendSuccess(this.messageSender, sessionId, path);
                return;
            }
            // Failure feeds back state 122 with code -209 and passes the engine's errCode through
            // as detail.
            QlinkMessageSender.feedbackSendMsg(this.messageSender, sessionId, 122, -209, errCode);
            return;
        }
        // With no message, nothing is reported beyond this log line.
        QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "] onSendDone. not find msg");
    }

    @Override
    public void onSendProgress(long sessionId, String path, long pos, long totalLen, int speed, long incrementLen) {
        // Fraction sent: pos 512 of totalLen 2048 gives 0.25. With totalLen 0, float division
        // yields NaN or Infinity instead of throwing.
        float progress = ((float) pos) / ((float) totalLen);
        QlinkAppUtil.Log.debug("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, new StringBuilder("[").append(sessionId).append("] onSendProgress. path:").append(path).append(" path:").append(pos).append(" uPos:").append(pos).append(" uTotallen:").append(totalLen).append(" uSpeed_Byte_S:").append(speed).append(" progress").append(progress).append(" uTransferIncrementLen:").append(incrementLen).toString());
        QlinkMessage message = this.messageSender.app.getDataManager().findMessage(sessionId);
        if (message != null) {
            message.setTransferredSize(pos);
            long currentTimeMillis = System.currentTimeMillis();
            // The previous stamp must be read before it is overwritten, because the check below
            // measures the gap between this callback and the last one.
            long lastUpdateTime = message.getLastUpdateTime();
            message.setLastUpdateTime(currentTimeMillis);
            // The peer address is refreshed only with a known IP and after a gap of more than 5000
            // ms. Last 10000 and now 16000 gives 6000 and refreshes; now 14000 gives 4000 and
            // skips. The stamp resets on every callback, so steady progress never triggers a
            // refresh.
            if (!(message.getPeerIp() == 0 || currentTimeMillis - lastUpdateTime <= 5000)) {
                this.messageSender.app.getPeerManager().updatePeerAddress(message.peer, message.getPeerIp(), (short) 0);
            }
            // Progress is stored on the file info, then broadcast as event 4 carrying session id,
            // progress fraction and speed.
            message.fileInfo.progress = progress;
            QlinkProxyForQQ.getInstance().notifyEvent(4, new Object[]{Long.valueOf(sessionId), Float.valueOf(progress), Integer.valueOf(speed)});
            return;
        }
        QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "] onSendProgress. not find msg");
    }

    @Override
    public void onThumbFileRequest(long sessionId, long thumbSessionId, String url, int ip, short port, long transSessionId) {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, new StringBuilder("[").append(sessionId).append("] onThumbFileRequest.  transSessionid:").append(transSessionId).append(" ip:").append(ip).append(" port:").append(port).append(" url:").append(url).append(" transSessionid:").append(transSessionId).append(" thSessionid:").append(thumbSessionId).toString());
        QlinkMessage message = this.messageSender.app.getDataManager().findMessage(sessionId);
        if (message != null) {
            // The thumbnail uses thumbSessionId in both id slots and the message's thumbPath.
            // Unlike the main file, a failed accept only logs and changes no message state.
            if (!this.messageSender.app.getFileTransProxy().acceptFile(transSessionId, thumbSessionId, message.fileInfo.thumbPath, thumbSessionId)) {
                QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "] onThumbFileRequest. accept failed");
                return;
            }
            return;
        }
        // An unknown session is only logged here; no refusal is sent, unlike onFileRequest.
        QlinkAppUtil.Log.error("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "] onThumbFileRequest. no find msg");
    }

    @Override
    public void onSendThumbnailDone(long sessionId, long thumbSessionId, boolean success, int errCode, String path, int speedIn, int speedOut) {
        // Thumbnail completion and progress only log; they touch no message or peer state.
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "]<" + thumbSessionId + ">. onSendThumbnailDone path" + path + " successed:" + success);
    }

    @Override
    public void onSendThumbnailProgress(long sessionId, long thumbSessionId, String path, long pos, long totalLen, int speed, long incrementLen) {
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.MODULE_MESSAGE, "[" + sessionId + "]<" + thumbSessionId + ">. onSendThumbnailProgress path" + path);
    }
}
