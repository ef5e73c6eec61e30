/*
 * Builds and sends one group voice message as a "MessageSvc.PbSendMsg" request over the Grp route
 * when run. Besides the group uin it stores a group code and a fixed grouptype. It encodes
 * richText into a protobuf body with no share info and hands the request to sendPbRequest. Unlike
 * the picture tasks it writes no dbid or shareID.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import tencent.im.msg.im_msg_body$RichText;

public class SendTroopPttPbTask extends SendMessageHandler.SendMessageRunnable {

    final int busiType;

    final String groupCode;

    final String groupUin;

    final MessageHandler handler;

    final BusinessObserver observer;

    final int randomId;

    final im_msg_body$RichText richText;

    final long msgSeq;

    public SendTroopPttPbTask(MessageHandler handler, BusinessObserver observer, String groupUin, String groupCode, long msgSeq, int busiType, im_msg_body$RichText richText, int randomId) {
        super();
        this.handler = handler;
        this.observer = observer;
        this.groupUin = groupUin;
        this.groupCode = groupCode;
        this.msgSeq = msgSeq;
        this.busiType = busiType;
        this.richText = richText;
        this.randomId = randomId;
    }

    public void run() {
        ToServiceMsg toServiceMsg = handler.createToServiceMsg("MessageSvc.PbSendMsg", observer);
        toServiceMsg.extraData.putString("groupuin", groupUin);
        // grouptype and groupcode appear only in this task among the send tasks shown.
        toServiceMsg.extraData.putInt("grouptype", 1);
        toServiceMsg.extraData.putString("groupcode", groupCode);
        toServiceMsg.extraData.putLong("timeOut", timeout);
        toServiceMsg.extraData.putLong("msgSeq", msgSeq);
        toServiceMsg.extraData.putInt("busiType", busiType);
        // This msgtype differs from the 1001 used by both picture tasks.
        toServiceMsg.extraData.putLong("msgtype", 1002L);
        toServiceMsg.extraData.putLong("startTime", System.currentTimeMillis());
        toServiceMsg.extraData.putInt("retryIndex", retryIndex);
        toServiceMsg.extraData.putInt("ROUNTING_TYPE", MessageHandler.ROUTING_TYPE.Grp.ordinal());

        toServiceMsg.extraData.putBoolean("RichNotify", true);

        // appShareInfo is passed as null because this task carries none. randomId fills the same
        // slot as in the troop picture task.
        toServiceMsg.putWupBuffer(MessageHandler._access$900(handler, MessageHandler.ROUTING_TYPE.Grp, groupUin, groupUin, null, null, richText, msgSeq, randomId, -1L, null).toByteArray());

        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendTroopPTTMessageByPB cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        handler.sendPbRequest(toServiceMsg);
    }
}
