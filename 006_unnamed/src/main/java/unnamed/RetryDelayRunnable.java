/*
 * Re-sends a C2C message through MessageHandler.sendC2CMessage. It computes a retry timeout from
 * attempt and passes all other stored values through unchanged.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class RetryDelayRunnable implements Runnable {
    final long attempt;
    final byte cmd;
    final String content;
    final boolean flag;
    final MessageHandler handler;
    final int msgType;
    final short shortExt;
    final long startTime;
    final byte subType;
    final long timeOut;
    final String uin;
    final int count;

    public RetryDelayRunnable(MessageHandler handler, long attempt,
                              String uin, String content, long timeOut,
                              long startTime, int msgType, boolean flag,
                              byte cmd, byte subType, short shortExt, int count) {
        this.handler = handler;
        this.attempt = attempt;
        this.uin = uin;
        this.content = content;
        this.timeOut = timeOut;
        this.startTime = startTime;
        this.msgType = msgType;
        this.flag = flag;
        this.cmd = cmd;
        this.subType = subType;
        this.shortExt = shortExt;
        this.count = count;
    }

    @Override
    public void run() {
        // newInt is the number of attempts left out of 3.
        long newInt = 3L - this.attempt;

        long retryTimeout;
        if (this.attempt == 0L)
            retryTimeout = 480000L;
        else {
            // Multiplying before dividing keeps the result exact. Attempt 1 gives 320000 - 4000 =
            // 316000, attempt 2 gives 158000, and attempt 3 gives 0.
            retryTimeout = newInt * 480000L / 3L - newInt * 2000L;
        }
        // The original timeOut and startTime go in next to the new retryTimeout. attempt and count
        // go last, and the byte argument is always 0.
        this.handler.sendC2CMessage(uin, content, (byte) 0, timeOut,
                retryTimeout, startTime, msgType, flag, cmd, subType, shortExt, attempt, count);
    }
}
