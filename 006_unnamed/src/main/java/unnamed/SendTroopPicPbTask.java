/*
 * Builds and sends one group picture message as a "MessageSvc.PbSendMsg" request over the Grp
 * route when run. It records the group uin, sequence, busiType, shareId and retry state in
 * extraData. It then encodes richText and appShareInfo into a protobuf body and passes the request
 * to sendPbRequest. timeout and retryIndex are inherited from SendMessageRunnable and read at run
 * time.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import msf.msgcomm.msg_comm$AppShareInfo;

import tencent.im.msg.im_msg_body$RichText;

public class SendTroopPicPbTask extends SendMessageHandler.SendMessageRunnable {

    final msg_comm$AppShareInfo appShareInfo;

    final int busiType;

    final String groupUin;

    final MessageHandler handler;

    final BusinessObserver observer;

    final int randomId;

    final im_msg_body$RichText richText;

    final long msgSeq;

    final long shareId;

    public SendTroopPicPbTask(MessageHandler handler, BusinessObserver observer, String groupUin, long msgSeq, int busiType, long shareId, im_msg_body$RichText richText, int randomId, msg_comm$AppShareInfo appShareInfo) {
        super();
        this.handler = handler;
        this.observer = observer;
        this.groupUin = groupUin;
        this.msgSeq = msgSeq;
        this.busiType = busiType;
        this.shareId = shareId;
        this.richText = richText;
        this.randomId = randomId;
        this.appShareInfo = appShareInfo;
    }

    public void run() {
        ToServiceMsg toServiceMsg = handler.createToServiceMsg("MessageSvc.PbSendMsg", observer);
        toServiceMsg.extraData.putString("groupuin", groupUin);
        toServiceMsg.extraData.putLong("dbid", -1L);
        toServiceMsg.extraData.putLong("timeOut", timeout);
        // This msgtype value is shared with the TLV picture task, while the voice task uses 1002.
        toServiceMsg.extraData.putLong("msgtype", 1001L);
        toServiceMsg.extraData.putLong("msgSeq", msgSeq);
        toServiceMsg.extraData.putInt("busiType", busiType);
        // Unlike the discussion task, startTime is stamped inline, after the request object exists
        // but before the body is encoded.
        toServiceMsg.extraData.putLong("startTime", System.currentTimeMillis());
        toServiceMsg.extraData.putLong("shareID", shareId);
        toServiceMsg.extraData.putInt("retryIndex", retryIndex);
        toServiceMsg.extraData.putBoolean("RichNotify", true);
        toServiceMsg.extraData.putInt("ROUNTING_TYPE", MessageHandler.ROUTING_TYPE.Grp.ordinal());
        toServiceMsg.setTimeout(timeout);

        // randomId, not busiType, fills the slot the discussion task uses for busiType. busiType
        // travels only in extraData.
        toServiceMsg.putWupBuffer(MessageHandler._access$900(handler, MessageHandler.ROUTING_TYPE.Grp, groupUin, groupUin, null, null, richText, msgSeq, randomId, -1L, appShareInfo).toByteArray());

        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendTroopPicMessageByPB cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        handler.sendPbRequest(toServiceMsg);
    }
}
