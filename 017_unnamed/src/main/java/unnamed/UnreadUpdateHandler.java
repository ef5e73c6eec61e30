/*
 * Runs unread-count updates for a MessageHandler on the thread of the given Looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.app.MessageHandler;

public class UnreadUpdateHandler extends Handler
{
  final MessageHandler messageHandler;

  public UnreadUpdateHandler(MessageHandler paramMessageHandler, Looper paramLooper)
  {
    super(paramLooper);
    this.messageHandler = paramMessageHandler;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // Only what 1 is handled; any other message is dropped.
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
    }
    Bundle localBundle = paramMessage.getData();
    // Both keys are required, so a message missing either is ignored and _access$600 never
    // receives a default uin or time.
    if ((localBundle != null) && (localBundle.containsKey("update_unread_uin")) && (localBundle.containsKey("update_unread_time")))
    {
      MessageHandler._access$600(this.messageHandler, localBundle.getLong("update_unread_uin"), localBundle.getLong("update_unread_time"));
      // Runs only after _access$600, and only when it ran.
      MessageHandler._access$700(this.messageHandler);
    }
  }
}
