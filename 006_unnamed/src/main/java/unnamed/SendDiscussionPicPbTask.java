/*
 * Builds and sends one discussion picture message as a "MessageSvc.PbSendMsg" request when run.
 * run fills extraData with routing and bookkeeping values and attaches the protobuf body from
 * MessageHandler._access$900 for the Dis route. It then hands the request to sendPbRequest, and
 * the observer goes to createToServiceMsg. timeout and retryIndex are not declared here and come
 * from the SendMessageRunnable base, so each run reads their current values.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import msf.msgcomm.msg_comm$AppShareInfo;

import tencent.im.msg.im_msg_body$RichText;

public class SendDiscussionPicPbTask extends SendMessageHandler.SendMessageRunnable {

    final msg_comm$AppShareInfo appShareInfo;

    final int busiType;

    final String discussionUin;

    final MessageHandler handler;

    final BusinessObserver observer;

    final im_msg_body$RichText richText;

    final long msgSeq;

    final long shareId;

    public SendDiscussionPicPbTask(MessageHandler handler, BusinessObserver observer, String discussionUin, long msgSeq, long shareId, im_msg_body$RichText richText, int busiType, msg_comm$AppShareInfo appShareInfo) {
        super();
        this.handler = handler;
        this.observer = observer;
        this.discussionUin = discussionUin;
        this.msgSeq = msgSeq;
        this.shareId = shareId;
        this.richText = richText;
        this.busiType = busiType;
        this.appShareInfo = appShareInfo;
    }

    public void run() {
        // The timestamp is taken before the body is encoded, so the stored startTime precedes the
        // send by the encoding time.
        long startTime = System.currentTimeMillis();
        ToServiceMsg toServiceMsg = handler.createToServiceMsg("MessageSvc.PbSendMsg", observer);
        toServiceMsg.extraData.putInt("SEND_MSG_CMD_MSG_TYPE", 2);
        toServiceMsg.extraData.putByte("cCmd", (byte) 3);
        toServiceMsg.extraData.putLong("dbid", -1L);
        toServiceMsg.extraData.putByte("cKeyType", (byte) 0);
        toServiceMsg.extraData.putString("uToUin", discussionUin);
        toServiceMsg.extraData.putLong("msgSeq", msgSeq);
        toServiceMsg.extraData.putLong("timeOut", timeout);
        toServiceMsg.extraData.putLong("startTime", startTime);
        toServiceMsg.extraData.putLong("shareID", shareId);
        toServiceMsg.extraData.putInt("retryIndex", retryIndex);
        toServiceMsg.extraData.putBoolean("RichNotify", true);
        // The route is stored as its enum ordinal, so reordering ROUTING_TYPE changes the stored
        // number. The key string must match exactly whatever reads it.
        toServiceMsg.extraData.putInt("ROUNTING_TYPE", MessageHandler.ROUTING_TYPE.Dis.ordinal());
        // The timeout is set on the request itself as well as being copied into extraData.
        toServiceMsg.setTimeout(timeout);
        toServiceMsg.addAttribute("_tag_LOGSTR", String.valueOf(msgSeq));

        // The discussion uin fills both target arguments. busiType goes in the slot where the
        // troop tasks pass randomId. The built message is serialized to bytes as the request body.
        toServiceMsg.putWupBuffer(MessageHandler._access$900(handler, MessageHandler.ROUTING_TYPE.Dis, discussionUin, discussionUin, null, null, richText, msgSeq, busiType, -1L, appShareInfo).toByteArray());

        // The log string is only concatenated when color-level logging is on.
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendDiscussionPicMessageByPB cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        handler.sendPbRequest(toServiceMsg);
    }
}
