/*
 * A TimerTask that, when it runs, calls cancel on the timer field of the MessageHandler it was
 * built with.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.TimerTask;

public class CancelTimerTask extends TimerTask
{
  final MessageHandler messageHandler;

  private CancelTimerTask(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }

  // Lets MessageHandler reach the private constructor.
  public CancelTimerTask(MessageHandler paramMessageHandler, ConstructorAccess paramConstructorAccess)
  {
    this(paramMessageHandler);
  }

  @Override
  public void run()
  {
    // Reads messageHandler.timer when the task fires, not at construction, so it cancels whichever
    // timer the handler holds at that moment.
    this.messageHandler.timer.cancel();
  }
}
