/*
 * Sends one discussion message as a retryable unit, with timeout and retryIndex inherited from
 * SendMessageHandler.SendMessageRunnable. Each call to run builds a fresh request through
 * createDiscussionMessageRequest, logs it when colour-level logging is on, then passes it to send.
 * The request is rebuilt on every run, so it carries the current timeout, retry index and send
 * time. The uin, content, type, sequence numbers and observer stay fixed from construction.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class DiscussionMsgSender extends SendMessageHandler.SendMessageRunnable {
    final byte[] content;
    final long clientSeq;
    final byte msgType;
    final MessageHandler handler;
    final MessageObserver observer;
    final long msgSeq;
    final long timestamp;
    final String uin;

    public DiscussionMsgSender(MessageHandler handler,
                               String uin, byte[] content, byte msgType,
                               long msgSeq, long timestamp, long clientSeq, MessageObserver observer) {
        this.handler = handler;
        this.uin = uin;
        this.content = content;
        this.msgType = msgType;
        this.msgSeq = msgSeq;
        this.timestamp = timestamp;
        this.clientSeq = clientSeq;
        this.observer = observer;
    }

    @Override
    public void run() {
        // Taken when run starts, not at construction, so every run reports its own send time
        // instead of the time the runnable was created.
        long startTime = System.currentTimeMillis();
        // The inherited timeout and retryIndex are read here at run time, so changes made to them
        // between runs take effect on the next request.
        ToServiceMsg toServiceMsg = this.handler.createDiscussionMessageRequest(
                this.uin, this.content,
                this.msgType, this.msgSeq,
                this.timeout,
                this.timestamp, startTime, this.clientSeq, this.retryIndex, this.observer);

        // The log text is only built when colour-level logging is on; its msgSeq is read back from
        // the request's extraData and falls back to 0 if the key is missing.
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageHandler", 2, new StringBuilder().
                    append("<<<---sendDiscussionMessage cmd[").
                    append(toServiceMsg.getServiceCmd()).
                    append("] msgSeq[").
                    append(toServiceMsg.extraData.getLong("msgSeq", 0L)).
                    append("]").toString());
        }
        this.handler.send(toServiceMsg);
    }
}
