/*
 * Handles messages on the thread whose Looper this Handler is bound to: a message with what 0
 * makes the file browser reload its data and then refresh its uploading count, and every other
 * message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

public class BrowserMessageHandler
  extends Handler
{
  final TroopFileBroswerActivity activity;
  
  public BrowserMessageHandler(TroopFileBroswerActivity paramTroopFileBroswerActivity)
  {
    this.activity = paramTroopFileBroswerActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      this.activity.initData();
      this.activity.refreshUploadingCount();
      break;
    default: 
      break;
    }
  }
}
