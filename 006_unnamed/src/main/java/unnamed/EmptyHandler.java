/*
 * Handler bound to the creating thread's Looper that ignores every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class EmptyHandler extends Handler
{
  public EmptyHandler()
  {
  }

  @Override
  public void handleMessage(Message msg)
  {
  }
}
