/*
 * Passes Intent messages to PushBroadcastReceiver._access$000 on the thread of the Looper that was
 * current when the handler was built.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.PushBroadcastReceiver;

public class PushIntentHandler extends Handler
{
  final PushBroadcastReceiver receiver;

  /**
   * Uses Handler's no-argument constructor, so the constructing thread must have a Looper.
   */
  public PushIntentHandler(PushBroadcastReceiver paramPushBroadcastReceiver)
  {
    this.receiver = paramPushBroadcastReceiver;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    Intent localIntent = (Intent)paramMessage.obj;
    PushBroadcastReceiver._access$000(this.receiver, localIntent);
    // The message goes back to the pool only after the intent has been handed on.
    paramMessage.recycle();
  }
}
