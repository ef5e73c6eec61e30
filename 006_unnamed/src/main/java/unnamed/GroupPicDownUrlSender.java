/*
 * Asks for a group picture download URL with "KQQGroupPic.ReqDownUrl". Each run creates a request
 * bound to the observer, turns on fast resend, and writes uin, group, file name and retry data
 * into extraData. It then sets the inherited timeout and sends the request. Apart from the command
 * string, it matches GroupPicDownPicUrlSender field for field.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class GroupPicDownUrlSender extends SendMessageHandler.SendMessageRunnable {
    final String fileName;
    final MessageHandler handler;
    final BusinessObserver observer;
    final int msgSeq;
    final long uin;
    final long groupUin;
    final byte groupType;

    public GroupPicDownUrlSender(MessageHandler handler, BusinessObserver observer, long uin,
                                 long groupUin, byte groupType, String fileName, int msgSeq) {
        this.handler = handler;
        this.observer = observer;
        this.uin = uin;
        this.groupUin = groupUin;
        this.groupType = groupType;
        this.fileName = fileName;
        this.msgSeq = msgSeq;
    }

    @Override
    public void run() {
        ToServiceMsg toServiceMsg = this.handler.createToServiceMsg("KQQGroupPic.ReqDownUrl", this.observer);

        // Fast resend is turned on for every request this class builds.
        toServiceMsg.setEnableFastResend(true);
        toServiceMsg.extraData.putLong("uin", this.uin);
        toServiceMsg.extraData.putLong("groupUin", this.groupUin);
        toServiceMsg.extraData.putByte("groupType", this.groupType);
        toServiceMsg.extraData.putString("fileName", this.fileName);
        toServiceMsg.extraData.putInt("retryIndex", this.retryIndex);
        toServiceMsg.extraData.putBoolean("RichNotify", true);
        // The int msgSeq is widened to long when stored, so the key must be read with getLong.
        toServiceMsg.extraData.putLong("msgSeq", this.msgSeq);
        toServiceMsg.extraData.putLong("timeOut", this.timeout);
        // Applied after the bundle value is written, so both hold the same timeout for this run.
        toServiceMsg.setTimeout(this.timeout);
        this.handler.send(toServiceMsg);
    }
}
