/*
 * Sends one MarkFaceMessage with retry support. Each run picks one of two sendMarkFaceMessage
 * overloads based on AppSetting.usePbProto_4_3 and passes the current inherited retryIndex. Only
 * the overload chosen when the flag is set receives busiType; the other leaves it out.
 */
package unnamed;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class MarkFaceSender extends SendMessageHandler.SendMessageRunnable {
    final long msgSeq;
    final String senderUin;
    final byte flag;
    final MessageHandler handler;
    final MessageObserver observer;
    final MarkFaceMessage markFaceMsg;
    final String uin;
    final long seq;
    final long time;
    final int busiType;
    final long random;

    public MarkFaceSender(MessageHandler handler, String uin, long msgSeq,
                          MarkFaceMessage markFaceMsg, String senderUin,
                          long time, long random, byte flag, long seq, int busiType, MessageObserver observer) {
        this.handler = handler;
        this.uin = uin;
        this.msgSeq = msgSeq;
        this.markFaceMsg = markFaceMsg;
        this.senderUin = senderUin;
        this.time = time;
        this.random = random;
        this.flag = flag;
        this.seq = seq;
        this.busiType = busiType;
        this.observer = observer;
    }

    @Override
    public void run() {
        // The flag is read on every run, so a change between runs switches which overload is
        // called.
        if (AppSetting.usePbProto_4_3) {
            this.handler.sendMarkFaceMessage(this.uin, this.msgSeq, this.markFaceMsg, this.senderUin, this.time, this.random, this.retryIndex, this.flag, this.seq, this.busiType, this.observer);
            // The return stops the second, shorter call from also sending the message.
            return;
        }
        // busiType is not passed on this path.
        this.handler.sendMarkFaceMessage(this.uin, this.msgSeq, this.markFaceMsg, this.senderUin, this.time, this.random, this.retryIndex, this.flag, this.seq, this.observer);
    }
}
