/*
 * Handles messages for ChooseBookActivity, resetting its touchHandled flag to false when message
 * 1024 arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.ChooseBookActivity;

public class TouchDelayHandler
  extends Handler
{
  final ChooseBookActivity activity;
  
  /**
   * Uses the default Handler constructor, so it binds to the looper of the thread that creates it.
   */
  public TouchDelayHandler(ChooseBookActivity paramChooseBookActivity)
  {
    this.activity = paramChooseBookActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Message 1024 clears touchHandled, and every message still reaches the base handler.
    if (paramMessage.what == 1024) {
      this.activity.touchHandled = false;
    }
    super.handleMessage(paramMessage);
  }
}
