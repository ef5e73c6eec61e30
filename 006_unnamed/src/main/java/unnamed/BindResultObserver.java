/*
 * Handler for SettingActivity messages that holds the activity only through a weak reference, so
 * queued messages do not keep it in memory; once it is collected, messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SettingActivity;

import java.lang.ref.WeakReference;

public class BindResultObserver extends Handler
{
  private WeakReference<SettingActivity> activityRef;
  
  public BindResultObserver(SettingActivity paramSettingActivity)
  {
    this.activityRef = new WeakReference<>(paramSettingActivity);
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    SettingActivity localSettingActivity = (SettingActivity)this.activityRef.get();
    if (localSettingActivity == null) {
      return;
    }
    switch (paramMessage.what)
    {
    // Message 2 is accepted and does nothing; any other what value throws RuntimeException out of
    // handleMessage.
    case 2:
      break;
    default: 
      throw new RuntimeException("Unknown message: " + paramMessage.what);
    }
  }
}
