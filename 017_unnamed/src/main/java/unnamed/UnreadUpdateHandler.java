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

  public UnreadUpdateHandler(MessageHandler messageHandler, Looper looper)
  {
    super(looper);
    this.messageHandler = messageHandler;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Only what == 1 falls out of the switch to the code below; any other value returns at once.
    switch (msg.what)
    {
    default:
      return;
    case 1:
    }
    Bundle data = msg.getData();
    // Both the uin key and the time key must be present; otherwise the message is dropped.
    if ((data != null) && (data.containsKey("update_unread_uin")) && (data.containsKey("update_unread_time")))
    {
      MessageHandler._access$600(this.messageHandler, data.getLong("update_unread_uin"), data.getLong("update_unread_time"));
      MessageHandler._access$700(this.messageHandler);
    }
  }
}
