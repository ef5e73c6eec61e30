/*
 * Turns message what 1 into a showRequestError call on LocationPicker.INSTANCE and ignores every
 * other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.utils.LocationPicker;

public class LocationMessageHandler
  extends Handler
{
  private LocationMessageHandler() {}
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1) {
      LocationPicker.INSTANCE.showRequestError();
    }
  }
}
