/*
 * Builds and sends one MessageSvc.SendMsg request that carries a picture message body to a troop
 * uin when the send-message machinery runs it. run fills the request's extraData with fixed
 * command fields and with the database id, sequence and body held by this object. It also adds the
 * timeout and retryIndex inherited from SendMessageRunnable, then hands the request to
 * MessageHandler.send.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class SendTroopPicRunnable extends SendMessageHandler.SendMessageRunnable
{
  final MessageHandler messageHandler;
  final long dbId;
  final String troopUin;
  final byte[] msgBody;
  final long msgSeq;

  public SendTroopPicRunnable(MessageHandler messageHandler, long dbId, String troopUin, byte[] msgBody, long msgSeq)
  {
    this.messageHandler = messageHandler;
    this.dbId = dbId;
    this.troopUin = troopUin;
    this.msgBody = msgBody;
    this.msgSeq = msgSeq;
  }

  @Override
  public void run()
  {
    // Captured before the request is built and stored as startTime, so each run of this runnable
    // records its own start time.
    long now = System.currentTimeMillis();
    ToServiceMsg toServiceMsg = this.messageHandler.createToServiceMsg("MessageSvc.SendMsg");
    toServiceMsg.extraData.putInt("SEND_MSG_CMD_MSG_TYPE", 3);
    toServiceMsg.extraData.putByte("cCmd", (byte)1);
    toServiceMsg.extraData.putLong("dbid", this.dbId);
    toServiceMsg.extraData.putByte("cKeyType", (byte)0);
    toServiceMsg.extraData.putByte("cSendType", (byte)1);
    toServiceMsg.extraData.putByte("cBodyType", (byte)16);
    toServiceMsg.extraData.putString("uToUin", this.troopUin);
    toServiceMsg.extraData.putByteArray("vMsg", this.msgBody);
    toServiceMsg.extraData.putLong("msgSeq", this.msgSeq);
    toServiceMsg.extraData.putLong("timeOut", timeout);
    toServiceMsg.extraData.putLong("startTime", now);
    toServiceMsg.extraData.putInt("retryIndex", retryIndex);
    toServiceMsg.extraData.putLong("msgtype", 1020L);
    // The same inherited timeout is both recorded in extraData and applied to the request itself.
    toServiceMsg.setTimeout(timeout);
    toServiceMsg.addAttribute("_tag_LOGSTR", String.valueOf(this.msgSeq));
    toServiceMsg.extraData.putString("groupuin", this.troopUin);
    QLog.d("MessageHandler", "<<<---sendTroopMessageForPic cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + this.msgSeq + "]");
    this.messageHandler.send(toServiceMsg);
  }
}
