/*
 * Sends one Ptt message to a group over "MessageSvc.SendGroupMsg". Each run creates a request
 * bound to the observer and fills extraData with the group ids, text content, play time of the AMR
 * file at pttPath, business type and retry metadata. It then sends the request with send. The play
 * time, startTime, timeout and retryIndex are worked out again on every run.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class TroopPttSender extends SendMessageHandler.SendMessageRunnable {
    final MessageHandler handler;
    final MessageObserver observer;
    final int busiType;
    final String content;
    final String groupCode;
    final String groupUin;
    final long msgSeq;
    final String pttPath;

    public TroopPttSender(MessageHandler handler, MessageObserver observer, String groupUin,
                          String content, String pttPath, String groupCode, long msgSeq, int busiType) {
        this.handler = handler;
        this.observer = observer;
        this.groupUin = groupUin;
        this.content = content;
        this.pttPath = pttPath;
        this.groupCode = groupCode;
        this.msgSeq = msgSeq;
        this.busiType = busiType;
    }

    @Override
    public void run() {
        ToServiceMsg toServiceMsg = this.handler.createToServiceMsg("MessageSvc.SendGroupMsg", this.observer);

        Bundle bundle = toServiceMsg.extraData;
        bundle.putString("groupuin", groupUin);
        bundle.putString("group_msg", content);
        bundle.putInt("grouptype", 1);
        // The play time is read from the file at pttPath on every run rather than once at
        // construction.
        bundle.putInt("grouppttime", QQRecorder.getAmrFilePlayTime(pttPath));
        bundle.putString("groupcode", groupCode);
        bundle.putLong("timeOut", this.timeout);
        bundle.putLong("msgSeq", msgSeq);
        bundle.putInt("busiType", busiType);
        // grouptype is stored as an int and msgtype as a long, so each must be read back with the
        // matching getter.
        bundle.putLong("msgtype", 1002L);
        // startTime is the time of this send, so each rerun records its own value.
        bundle.putLong("startTime", System.currentTimeMillis());
        bundle.putInt("retryIndex", retryIndex);
        bundle.putBoolean("RichNotify", true);

        // The log line is built only when colour-level logging is on.
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, "<<<---sendTroopMessageForPtt cmd[" + toServiceMsg.getServiceCmd() + "] msgSeq[" + this.msgSeq + "]");
        }
        this.handler.send(toServiceMsg);
    }
}
