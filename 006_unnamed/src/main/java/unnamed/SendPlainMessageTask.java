/*
 * Sends one message when run by a single MessageHandler.sendMessage call, with a fixed type byte 0
 * and the inherited timeout and retryIndex.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class SendPlainMessageTask extends SendMessageHandler.SendMessageRunnable {

    final byte[] content;

    final MessageHandler handler;

    final String message;

    final long msgTime;

    final int msgType;

    final long seqTime;

    final int sendFlags;

    final String troopUin;

    public SendPlainMessageTask(MessageHandler paramMessageHandler, String troopUin, String message, long paramLong1, long msgTime, int msgType, byte[] paramArrayOfByte, int sendFlags) {
        super();
        handler = paramMessageHandler;
        this.troopUin = troopUin;
        this.message = message;
        seqTime = paramLong1;
        this.msgTime = msgTime;
        this.msgType = msgType;
        content = paramArrayOfByte;
        this.sendFlags = sendFlags;
    }

    public void run() {
        // The order differs from SendPbProtoMessageTask: here msgTime comes before timeout.
        handler.sendMessage(troopUin, message, (byte) 0, seqTime, msgTime, timeout, msgType, content, retryIndex, sendFlags);
    }
}
