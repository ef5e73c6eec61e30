/*
 * Runs one queued SendMessageRunnable. If the value from SendMessageHandler._access$000 is below
 * the size of the list from _access$100, it takes the entry at the index returned by _access$008.
 * It stamps that entry with the index, the current time and this task's session id and key, then
 * runs it on the calling thread. Otherwise it does nothing.
 */
package unnamed;

import com.tencent.mobileqq.utils.SendMessageHandler;

public class SendMessageTask
        implements Runnable {
    final SendMessageHandler handler;
    final long sessionId;
    final String sessionKey;

    public SendMessageTask(SendMessageHandler handler, long sessionId, String sessionKey) {
        this.handler = handler;
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
    }

    public void run() {
        if (SendMessageHandler._access$000(this.handler) < SendMessageHandler._access$100(this.handler).size()) {
            int i = SendMessageHandler._access$008(this.handler);
            SendMessageHandler.SendMessageRunnable runnable = (SendMessageHandler.SendMessageRunnable) SendMessageHandler._access$100(this.handler).get(i);
            runnable.index = i;
            runnable.startTime = System.currentTimeMillis();
            runnable.sessionId = sessionId;
            runnable.sessionKey = sessionKey;
            runnable.run();
        }
    }
}
