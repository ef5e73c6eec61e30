/*
 * Sends one group picture message through the older "MessageSvc.SendGroupMsg" command when run.
 * The message travels as the group_msg string in extraData, and no protobuf body is attached. For
 * that reason it goes through sendRequest instead of sendPbRequest. The other extraData keys
 * mirror the protobuf picture task, apart from the absent ROUNTING_TYPE. timeout and retryIndex
 * come from the SendMessageRunnable base.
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
        ToServiceMsg toServiceMsg = handler.createToServiceMsg("MessageSvc.SendGroupMsg", observer);
        toServiceMsg.extraData.putString("groupuin", groupUin);
        // The whole message content is carried here as a string rather than as an encoded body.
        toServiceMsg.extraData.putString("group_msg", groupMessage);
        toServiceMsg.extraData.putLong("dbid", -1L);
        toServiceMsg.extraData.putLong("timeOut", timeout);
        toServiceMsg.extraData.putLong("msgtype", 1001L);
        toServiceMsg.extraData.putLong("msgSeq", msgSeq);
        toServiceMsg.extraData.putInt("busiType", busiType);
        toServiceMsg.extraData.putLong("startTime", System.currentTimeMillis());
        toServiceMsg.extraData.putLong("shareID", shareId);
        toServiceMsg.extraData.putInt("retryIndex", retryIndex);
        toServiceMsg.extraData.putBoolean("RichNotify", true);
        // The timeout is applied to the request as well as stored in extraData.
        toServiceMsg.setTimeout(timeout);
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---" + "sendTroopPicMessageByTLV" + " cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        // sendRequest is used because no WUP buffer was put on this request.
        handler.sendRequest(toServiceMsg);
    }
}
