/*
 * Sends a troop text message when run through MessageHandler.sendTroopMessage and picks the
 * overload by AppSetting.usePbProto_4_3. Both calls pass a fixed type byte 0, a fixed 0L after
 * msgTime, and the inherited timeout and retryIndex. intParam is passed only when the flag is on.
 */
package unnamed;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class SendPbProtoMessageTask extends SendMessageHandler.SendMessageRunnable {

    final byte flagA;

    final byte flagB;

    final int intParam;

    final MessageHandler handler;

    final boolean isRich;

    final String message;

    final long msgTime;

    final short shortParam;

    final long seqTime;

    final String troopUin;

    public SendPbProtoMessageTask(MessageHandler paramMessageHandler, String troopUin, String message, long seqTime, long msgTime, boolean paramBoolean, byte flagA, byte flagB, short shortParam, int paramInt) {
        super();
        handler = paramMessageHandler;
        this.troopUin = troopUin;
        this.message = message;
        this.seqTime = seqTime;
        this.msgTime = msgTime;
        // paramBoolean is stored as isRich and passed straight through to both calls.
        isRich = paramBoolean;
        this.flagA = flagA;
        this.flagB = flagB;
        this.shortParam = shortParam;
        intParam = paramInt;
    }

    public void run() {
        if (AppSetting.usePbProto_4_3) {
            handler.sendTroopMessage(troopUin, message, (byte) 0, seqTime, timeout, msgTime, 0L, retryIndex, isRich, flagA, flagB, shortParam, intParam);
            return;
        } else {
            handler.sendTroopMessage(troopUin, message, (byte) 0, seqTime, timeout, msgTime, 0L, retryIndex, isRich, flagA, flagB, shortParam);
            return;
        }
    }
}
