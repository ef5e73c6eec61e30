/*
 * Handler for SettingActivity2 messages that keeps only a weak reference, so pending messages do
 * not hold the activity in memory; messages arriving after it is collected are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SettingActivity2;

import java.lang.ref.WeakReference;

public class SettingActivity2Handler extends Handler
{
  private WeakReference<SettingActivity2> activityRef;
  
  public SettingActivity2Handler(SettingActivity2 paramSettingActivity2)
  {
    this.activityRef = new WeakReference<>(paramSettingActivity2);
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    SettingActivity2 localSettingActivity2 = (SettingActivity2)this.activityRef.get();
    if (localSettingActivity2 == null) {
      return;
    }
    switch (paramMessage.what)
    {
    // Message 2 is accepted with no effect; any other what value throws RuntimeException from
    // handleMessage.
    case 2:
      break;
    default: 
      throw new RuntimeException("Unknown message: " + paramMessage.what);
    }
  }
}
