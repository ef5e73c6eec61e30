/*
 * Sends a troop picture message as a "MessageSvc.SendGroupMsg" request when run. Unlike the
 * protobuf picture tasks it puts the message text into the extras as group_msg and attaches no
 * encoded body and no routing type. It sends with sendRequest rather than sendPbRequest, and
 * timeout and retryIndex come from the SendMessageRunnable base.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class SendTroopPicTlvTask extends SendMessageHandler.SendMessageRunnable {

    final BusinessObserver observer;

    final int busiType;

    final String groupUin;

    final MessageHandler handler;

    final String groupMessage;

    final long msgSeq;

    final long shareId;

    public SendTroopPicTlvTask(MessageHandler handler, BusinessObserver observer, String groupUin, String groupMessage, long msgSeq, int busiType, long shareId) {
        super();
        this.handler = handler;
        this.observer = observer;
        this.groupUin = groupUin;
        this.groupMessage = groupMessage;
        this.msgSeq = msgSeq;
        this.busiType = busiType;
        this.shareId = shareId;
    }

    public void run() {
        ToServiceMsg localToServiceMsg = handler.createToServiceMsg("MessageSvc.SendGroupMsg", observer);
        localToServiceMsg.extraData.putString("groupuin", groupUin);
        // The message text travels only through this extra; no wup buffer is set on the request.
        localToServiceMsg.extraData.putString("group_msg", groupMessage);
        localToServiceMsg.extraData.putLong("dbid", -1L);
        localToServiceMsg.extraData.putLong("timeOut", timeout);
        // msgtype 1001 is the same value SendTroopPicPbTask writes.
        localToServiceMsg.extraData.putLong("msgtype", 1001L);
        localToServiceMsg.extraData.putLong("msgSeq", msgSeq);
        localToServiceMsg.extraData.putInt("busiType", busiType);
        // Read after the request is created, so startTime leaves out createToServiceMsg.
        localToServiceMsg.extraData.putLong("startTime", System.currentTimeMillis());
        localToServiceMsg.extraData.putLong("shareID", shareId);
        localToServiceMsg.extraData.putInt("retryIndex", retryIndex);
        localToServiceMsg.extraData.putBoolean("RichNotify", true);
        localToServiceMsg.setTimeout(timeout);
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---" + "sendTroopPicMessageByTLV" + " cmd[" + localToServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        handler.sendRequest(localToServiceMsg);
    }
}
