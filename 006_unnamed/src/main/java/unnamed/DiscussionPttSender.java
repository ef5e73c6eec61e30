/*
 * Sends one rich-text Ptt message to a discussion over "MessageSvc.PbSendMsg". Each run creates a
 * request bound to the observer and fills its extraData with routing, sequence and retry metadata.
 * It sets the inherited timeout, attaches a body serialized from MessageHandler._access$900 for
 * the Dis routing type, and sends it with sendPbReq. Timeout, retryIndex and startTime are read at
 * run time, so each run reflects the current retry state.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import tencent.im.msg.im_msg_body$RichText;

public class DiscussionPttSender extends SendMessageHandler.SendMessageRunnable {
    final MessageHandler handler;
    final BusinessObserver observer;
    final long msgSeq;
    final int routeFlag;
    final String uin;
    final im_msg_body$RichText richText;

    public DiscussionPttSender(MessageHandler handler, BusinessObserver observer,
                               String uin, long msgSeq, im_msg_body$RichText richText, int routeFlag) {
        this.handler = handler;
        this.observer = observer;
        this.uin = uin;
        this.msgSeq = msgSeq;
        this.richText = richText;
        this.routeFlag = routeFlag;
    }

    @Override
    public void run() {
        // The timeout is read once so that the value stored in the bundle and the value passed to
        // setTimeout are the same.
        long timeOut = this.timeout;
        long now = System.currentTimeMillis();
        ToServiceMsg toServiceMsg = this.handler.createToServiceMsg("MessageSvc.PbSendMsg", this.observer);

        // These keys are written into this request's own extraData; dbid -1 and the fixed cCmd and
        // cKeyType bytes are the same for every send from this class.
        Bundle bundle = toServiceMsg.extraData;
        bundle.putInt("SEND_MSG_CMD_MSG_TYPE", 2);
        bundle.putByte("cCmd", (byte) 3);
        bundle.putLong("dbid", -1L);
        bundle.putByte("cKeyType", (byte) 0);
        bundle.putString("uToUin", uin);
        bundle.putLong("msgSeq", msgSeq);
        bundle.putLong("timeOut", timeOut);
        bundle.putLong("startTime", now);
        bundle.putInt("retryIndex", retryIndex);
        bundle.putBoolean("RichNotify", true);

        toServiceMsg.setTimeout(timeOut);
        // The _tag_LOGSTR attribute carries msgSeq as text so this request can be matched to its
        // sequence number.
        toServiceMsg.addAttribute("_tag_LOGSTR", String.valueOf(msgSeq));

        // The routing type is stored as the enum ordinal, so reordering the constants of
        // MessageHandler.ROUTING_TYPE changes the number written here.
        bundle.putInt("ROUNTING_TYPE", MessageHandler.ROUTING_TYPE.Dis.ordinal());
        // The discussion uin is passed in two argument slots, and the nulls and -1 fill the other
        // slots. The returned object is serialized with toByteArray and becomes the request
        // buffer.
        toServiceMsg.putWupBuffer(MessageHandler._access$900(this.handler, MessageHandler.ROUTING_TYPE.Dis, this.uin, this.uin, null, null, this.richText, this.msgSeq, this.routeFlag, -1L, null).toByteArray());

        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendDiscussionPttMessageByPB cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + this.msgSeq + "]");
        }
        // Sent with sendPbReq to match the protobuf buffer set above, unlike the plain send used
        // by DiscussionMsgSender and the group picture senders.
        this.handler.sendPbReq(toServiceMsg);
    }
}
