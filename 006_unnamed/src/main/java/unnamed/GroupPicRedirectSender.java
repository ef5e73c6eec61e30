/*
 * Sends a "KQQGroupPic.ReqRedirect" request that describes one group picture: its app type, name,
 * length, MD5 bytes and sig bytes, along with the uin and group identity. Each run creates the
 * request with the observer, turns on fast resend, and copies all of these fields plus the current
 * retryIndex, msgSeq and timeout into extraData. It then sets the timeout and sends the request.
 * Only the inherited retry fields can differ between runs.
 */
package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class GroupPicRedirectSender extends SendMessageHandler.SendMessageRunnable {
    final short appType;
    final String fileName;
    final int fileLen;
    final byte[] fileMd5;
    final MessageHandler handler;
    final BusinessObserver observer;
    final int msgSeq;
    final byte[] sig;
    final long uin;
    final long groupUin;
    final byte groupType;

    public GroupPicRedirectSender(MessageHandler handler, BusinessObserver observer, long uin,
                                  long groupUin, byte groupType, short appType, String fileName, int fileLen, byte[] fileMd5, byte[] sig, int msgSeq) {
        this.handler = handler;
        this.observer = observer;
        this.uin = uin;
        this.groupUin = groupUin;
        this.groupType = groupType;
        this.appType = appType;
        this.fileName = fileName;
        this.fileLen = fileLen;
        this.fileMd5 = fileMd5;
        this.sig = sig;
        this.msgSeq = msgSeq;
    }

    @Override
    public void run() {
        ToServiceMsg toServiceMsg = this.handler.createToServiceMsg("KQQGroupPic.ReqRedirect", this.observer);

        toServiceMsg.setEnableFastResend(true);
        toServiceMsg.extraData.putLong("uin", this.uin);
        toServiceMsg.extraData.putLong("groupUin", this.groupUin);
        toServiceMsg.extraData.putByte("groupType", this.groupType);
        // appType is stored with putShort and fileLen with putInt, so they must be read back with
        // the matching typed getters.
        toServiceMsg.extraData.putShort("appType", this.appType);
        toServiceMsg.extraData.putString("fileName", this.fileName);
        toServiceMsg.extraData.putInt("fileLen", this.fileLen);
        // The MD5 and sig arrays are placed into the bundle as given. A null array is stored as a
        // null value for that key.
        toServiceMsg.extraData.putByteArray("fileMd5", this.fileMd5);
        toServiceMsg.extraData.putByteArray("sig", this.sig);
        toServiceMsg.extraData.putInt("retryIndex", this.retryIndex);
        // msgSeq is an int field stored with putLong, so readers must use getLong.
        toServiceMsg.extraData.putLong("msgSeq", this.msgSeq);
        toServiceMsg.extraData.putBoolean("RichNotify", true);
        toServiceMsg.extraData.putLong("timeOut", this.timeout);
        // The timeout in the bundle and on the request come from the same inherited field.
        toServiceMsg.setTimeout(this.timeout);
        this.handler.send(toServiceMsg);
    }
}
