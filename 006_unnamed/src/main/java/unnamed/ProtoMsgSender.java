/*
 * Sends one proto message to toUin with retry support. Each run picks a sendProtoMessage overload
 * based on AppSetting.usePbProto_4_3 and forwards the inherited timeout and retryIndex read at
 * that moment. The byte argument is always 0. Only the overload chosen when the flag is set
 * receives intExt.
 */
package unnamed;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class ProtoMsgSender extends SendMessageHandler.SendMessageRunnable {
    final byte cmd;
    final String content;
    final boolean flag;
    final long msgSeq;
    final long msgTime;
    final short shortExt;
    final byte subType;
    final String toUin;
    final MessageHandler handler;
    final int intExt;

    public ProtoMsgSender(MessageHandler handler, String toUin,
                           String content, long msgSeq, long msgTime,
                           boolean flag, byte cmd, byte subType, short shortExt, int intExt) {
        this.handler = handler;
        this.toUin = toUin;
        this.content = content;
        this.msgSeq = msgSeq;
        this.msgTime = msgTime;
        this.flag = flag;
        this.cmd = cmd;
        this.subType = subType;
        this.shortExt = shortExt;
        this.intExt = intExt;
    }

    @Override
    public void run() {
        // The flag is checked on every run, so a change between runs switches which overload is
        // called.
        if (AppSetting.usePbProto_4_3) {
            this.handler.sendProtoMessage(this.toUin,
                    this.content,
                    (byte) 0, this.msgSeq,
                    this.timeout,
                    this.msgTime, this.retryIndex, this.flag,
                    this.cmd, this.subType, this.shortExt, this.intExt);
            // The return prevents the message from being sent a second time by the shorter call.
            return;
        }
        // intExt is not passed on this path; the other arguments are the same as in the first
        // call.
        this.handler.sendProtoMessage(this.toUin,
                this.content,
                (byte) 0, this.msgSeq,
                this.timeout,
                this.msgTime, this.retryIndex, this.flag,
                this.cmd, this.subType, this.shortExt);
    }
}
