/*
 * Sends a mark-face message to a troop when run and picks the MessageHandler overload by
 * AppSetting.usePbProto_4_3. Both paths pass the inherited timeout and retryIndex. Only the
 * flag-on path passes busiType, so busiType has no effect when the flag is off.
 */
package unnamed;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class SendMarkFaceMessageTask extends SendMessageHandler.SendMessageRunnable {

    final long faceId;

    final MessageHandler handler;

    final MarkFaceMessage markFaceMessage;

    final String message;

    final long msgTime;

    final int busiType;

    final String troopUin;

    public SendMarkFaceMessageTask(MessageHandler paramMessageHandler, String troopUin, long paramLong1, MarkFaceMessage markFaceMessage, String message, long msgTime, int busiType) {
        super();
        handler = paramMessageHandler;
        this.troopUin = troopUin;
        // paramLong1 is kept as faceId and goes in as the second argument of both calls.
        faceId = paramLong1;
        this.markFaceMessage = markFaceMessage;
        this.message = message;
        this.msgTime = msgTime;
        this.busiType = busiType;
    }

    public void run() {
        if (AppSetting.usePbProto_4_3) {
            handler.sendTroopMarkFaceMessage(troopUin, faceId, markFaceMessage, message, msgTime, timeout, retryIndex, busiType);
            return;
        } else {
            handler.sendTroopMarkFaceMessage(troopUin, faceId, markFaceMessage, message, msgTime, timeout, retryIndex);
            return;
        }
    }
}
