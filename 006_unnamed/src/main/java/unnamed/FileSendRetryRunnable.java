/*
 * Re-issues a file message through MessageHandler.sendFileMessage. It derives a retry timeout from
 * attempt and forwards the other stored values unchanged.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class FileSendRetryRunnable implements Runnable {
    final long attempt;
    final int busiType;
    final String fileKey;
    final MessageHandler handler;
    final String md5;
    final String senderUin;
    final long startTime;
    final int subType;
    final long timeOut;
    final String targetUin;

    public FileSendRetryRunnable(MessageHandler handler, long attempt,
                                 String senderUin, String targetUin, String fileKey, String md5,
                                 long timeOut, long startTime, int busiType, int subType) {
        this.handler = handler;
        this.attempt = attempt;
        this.senderUin = senderUin;
        this.targetUin = targetUin;
        this.fileKey = fileKey;
        this.md5 = md5;
        this.startTime = startTime;
        this.timeOut = timeOut;
        this.busiType = busiType;
        this.subType = subType;
    }

    @Override
    public void run() {
        // newInt counts the attempts left out of 3. For example, attempt 1 gives newInt 2.
        long newInt = 3L - this.attempt;

        long retryTimeout;
        if (this.attempt == 0L)
            retryTimeout = 480000L;
        else {
            // Multiplying before dividing keeps the integer result exact. Attempt 1 gives
            // 2*480000/3 - 2*2000 = 316000, attempt 2 gives 158000, and attempt 3 gives 0.
            retryTimeout = newInt * 480000L / 3L - newInt * 2000L;
        }
        // The original timeOut and startTime pass through unchanged next to the new retryTimeout.
        // The byte argument is always 0 here.
        this.handler.sendFileMessage(this.senderUin, this.targetUin, this.fileKey,
                this.md5, (byte) 0, this.timeOut,
                this.startTime, retryTimeout, this.busiType, this.attempt, this.subType);
    }
}
