/*
 * Before a retry, it computes a retry timeout from attempt and checks whether the last message for
 * uin of type 1001 has a reply. It then passes both results to MessageHandler.sendRetryMsg.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class ReplyCheckRunnable implements Runnable {
    final long attempt;
    final MessageHandler handler;
    final long msgSeq;
    final String peerUin;
    final String token;
    final long timeOut;
    final byte groupType;
    final String uin;

    public ReplyCheckRunnable(MessageHandler handler, long attempt, String uin,
                              String peerUin, byte groupType, String token, long msgSeq, long timeOut) {
        this.handler = handler;
        this.attempt = attempt;
        this.uin = uin;
        this.peerUin = peerUin;
        this.groupType = groupType;
        this.token = token;
        this.msgSeq = msgSeq;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        long newInt = 3L - this.attempt;

        long retryTimeout;
        if (this.attempt == 0L)
            retryTimeout = 480000L;
        else {
            // Same formula as the other retry runnables: attempt 0 gives 480000, attempt 1 gives
            // 316000, attempt 2 gives 158000, and attempt 3 gives 0.
            retryTimeout = newInt * 480000L / 3L - newInt * 2000L;
        }
        // isTimeout is true when the last message has no reply. A null result from getLastMessage
        // would throw NullPointerException here.
        boolean isTimeout = !this.handler.app.getMessageFacade().getLastMessage(this.uin, 1001).hasReply;

        this.handler.sendRetryMsg(this.uin, this.peerUin,
                this.groupType, isTimeout, this.token,
                this.msgSeq, this.timeOut, retryTimeout);
    }
}
