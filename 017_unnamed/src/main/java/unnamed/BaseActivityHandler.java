/*
 * Routes messages to the base activity: what 0 and 86 get dedicated callbacks, and every other
 * code goes to handleActivityMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.activities.base.BaseActivity;

public class BaseActivityHandler extends Handler
{
  final BaseActivity activity;
  public BaseActivityHandler(BaseActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message msg)
  {
    if (msg == null)
      return;
    switch (msg.what)
    {
    case 0:
      activity.handleEmptyMessage();
      break;
    case 86:
      // what 86 must carry a non-null Boolean in obj for the cast and unboxing.
      Boolean flag = (Boolean)msg.obj;
      activity.handleSwitchMessage(flag.booleanValue());
      break;
    default:
      activity.handleActivityMessage(msg);
      break;
    }
  }
}
