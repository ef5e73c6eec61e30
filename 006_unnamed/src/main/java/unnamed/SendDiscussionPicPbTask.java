/*
 * Sends a rich discussion message as a protobuf "MessageSvc.PbSendMsg" request when run. It fills
 * the extras with routing, sequence, timing and retry data. It then encodes the rich text and
 * share info through MessageHandler's builder with discussion routing and hands the request to
 * sendPbRequest. timeout and retryIndex come from the SendMessageRunnable base, so each run
 * records its own attempt index.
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
        // Read before the request is built, so startTime includes the time spent building and
        // encoding it.
        long startTime = System.currentTimeMillis();
        ToServiceMsg localToServiceMsg = handler.createToServiceMsg("MessageSvc.PbSendMsg", observer);
        localToServiceMsg.extraData.putInt("SEND_MSG_CMD_MSG_TYPE", 2);
        localToServiceMsg.extraData.putByte("cCmd", (byte) 3);
        // dbid -1 and cKeyType 0 are the same on every send from this task.
        localToServiceMsg.extraData.putLong("dbid", -1L);
        localToServiceMsg.extraData.putByte("cKeyType", (byte) 0);
        localToServiceMsg.extraData.putString("uToUin", discussionUin);
        localToServiceMsg.extraData.putLong("msgSeq", msgSeq);
        // The same inherited timeout goes into the extras and onto the request itself below.
        localToServiceMsg.extraData.putLong("timeOut", timeout);
        localToServiceMsg.extraData.putLong("startTime", startTime);
        localToServiceMsg.extraData.putLong("shareID", shareId);
        localToServiceMsg.extraData.putInt("retryIndex", retryIndex);
        localToServiceMsg.extraData.putBoolean("RichNotify", true);
        // Stored as the enum's ordinal, so reordering ROUTING_TYPE changes the number written
        // here.
        localToServiceMsg.extraData.putInt("ROUNTING_TYPE", MessageHandler.ROUTING_TYPE.Dis.ordinal());
        localToServiceMsg.setTimeout(timeout);
        localToServiceMsg.addAttribute("_tag_LOGSTR", String.valueOf(msgSeq));

        // discussionUin fills both uin slots, and busiType sits in the slot where the troop tasks
        // pass randomId; the -1 matches the dbid in the extras.
        localToServiceMsg.putWupBuffer(MessageHandler._access$900(handler, MessageHandler.ROUTING_TYPE.Dis, discussionUin, discussionUin, null, null, richText, msgSeq, busiType, -1L, appShareInfo).toByteArray());

        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendDiscussionPicMessageByPB cmd[" + localToServiceMsg.getServiceCmd() + "] msgSeq[" + msgSeq + "]");
        }
        handler.sendPbRequest(localToServiceMsg);
    }
}
