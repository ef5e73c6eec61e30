/*
 * Resends one entry of a prepared ToServiceMsg array, chosen by the inherited retryIndex. It sets
 * fast resend, writes retry, sequence and timeout metadata into the message, and sends it with
 * sendPbReq. If the array is null or the index is out of range, nothing is sent and an error is
 * logged at colour level.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class ResendRunnable extends SendMessageHandler.SendMessageRunnable {
    final MessageHandler handler;
    final ToServiceMsg[] msgs;
    final int msgSeq;

    public ResendRunnable(MessageHandler handler, ToServiceMsg[] msgs, int msgSeq) {
        this.handler = handler;
        this.msgs = msgs;
        this.msgSeq = msgSeq;
    }

    @Override
    public void run() {
        // For example, with an array of length 3, indexes 0 to 2 send; index 3 or -1 only logs.
        if ((this.msgs != null) && (this.retryIndex >= 0) && (this.retryIndex < this.msgs.length)) {
            ToServiceMsg message = this.msgs[this.retryIndex];
            // The array entry itself is changed, so a later run with the same index overwrites
            // these keys on the same message.
            message.setEnableFastResend(true);
            message.extraData.putInt("retryIndex", this.retryIndex);
            // The int msgSeq is widened to long when stored.
            message.extraData.putLong("msgSeq", this.msgSeq);
            message.extraData.putBoolean("RichNotify", true);
            message.extraData.putLong("timeOut", this.timeout);
            message.setTimeout(this.timeout);
            this.handler.sendPbReq(message);
        } else if (QLog.isColorLevel()) {
            QLog.e("Q.msg.SendMessageHandler", 2, "error retryIndex:" + this.retryIndex);
        }
    }
}
