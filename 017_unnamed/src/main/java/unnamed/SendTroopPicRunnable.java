/*
 * Sends one picture message to a troop. run builds a fresh MessageSvc.SendMsg request from the
 * stored database id, troop uin, message body and sequence, tags it with timing and retry data,
 * and hands it to the MessageHandler. Each call to run creates a new request, so running the task
 * again sends another request with a new start time.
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

  public SendTroopPicRunnable(MessageHandler paramMessageHandler, long paramLong1, String paramString, byte[] paramArrayOfByte, long paramLong2)
  {
    this.messageHandler = paramMessageHandler;
    this.dbId = paramLong1;
    this.troopUin = paramString;
    this.msgBody = paramArrayOfByte;
    this.msgSeq = paramLong2;
  }

  @Override
  public void run()
  {
    // Taken before the request is built, it goes out as startTime next to the timeout.
    long l = System.currentTimeMillis();
    ToServiceMsg localToServiceMsg = this.messageHandler.createToServiceMsg("MessageSvc.SendMsg");
    localToServiceMsg.extraData.putInt("SEND_MSG_CMD_MSG_TYPE", 3);
    localToServiceMsg.extraData.putByte("cCmd", (byte)1);
    localToServiceMsg.extraData.putLong("dbid", this.dbId);
    localToServiceMsg.extraData.putByte("cKeyType", (byte)0);
    localToServiceMsg.extraData.putByte("cSendType", (byte)1);
    localToServiceMsg.extraData.putByte("cBodyType", (byte)16);
    localToServiceMsg.extraData.putString("uToUin", this.troopUin);
    localToServiceMsg.extraData.putByteArray("vMsg", this.msgBody);
    localToServiceMsg.extraData.putLong("msgSeq", this.msgSeq);
    // timeout and retryIndex come from SendMessageRunnable and are read when run executes, so the
    // values in effect at that moment are the ones sent.
    localToServiceMsg.extraData.putLong("timeOut", timeout);
    localToServiceMsg.extraData.putLong("startTime", l);
    localToServiceMsg.extraData.putInt("retryIndex", retryIndex);
    localToServiceMsg.extraData.putLong("msgtype", 1020L);
    localToServiceMsg.setTimeout(timeout);
    // msgSeq doubles as the log tag for this request.
    localToServiceMsg.addAttribute("_tag_LOGSTR", String.valueOf(this.msgSeq));
    // The troop uin is sent twice, as uToUin and as groupuin.
    localToServiceMsg.extraData.putString("groupuin", this.troopUin);
    QLog.d("MessageHandler", "<<<---sendTroopMessageForPic cmd[" + localToServiceMsg.getServiceCmd() + "] msgSeq[" + this.msgSeq + "]");
    this.messageHandler.send(localToServiceMsg);
  }
}
