/*
 * Runnable that fills the next SendMessageRunnable of a SendMessageHandler with this task's time
 * and message, then runs it on the current thread.
 */
package unnamed;

import com.tencent.mobileqq.utils.SendMessageHandler;

  public class SendMessageTask
    implements Runnable
  {
    final long time;
    final String message;
    final SendMessageHandler handler;

    public SendMessageTask(SendMessageHandler handler,long time, String message)
    {
      this.handler = handler;
      this.time = time;
      this.message = message;
    }

    public void run() {
      // Does nothing once the handler's _access$000 value is not below the size of its _access$100
      // list; otherwise the index comes from _access$008.
      if (SendMessageHandler._access$000(handler) < SendMessageHandler._access$100(handler).size()) {
        int i = SendMessageHandler._access$008(handler);
        SendMessageHandler.SendMessageRunnable localSendMessageRunnable =
          (SendMessageHandler.SendMessageRunnable)SendMessageHandler._access$100(handler).get(i);
        localSendMessageRunnable.index = i;
        // startTime is wall-clock milliseconds taken just before the runnable starts.
        localSendMessageRunnable.startTime = System.currentTimeMillis();
        localSendMessageRunnable.time = time;
        localSendMessageRunnable.message = message;
        localSendMessageRunnable.run();
      }
    }
  }
