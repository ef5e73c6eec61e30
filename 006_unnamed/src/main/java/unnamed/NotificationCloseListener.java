/*
 * Dialog button listener that runs the NotificationActivity's runAction() whichever button is
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class NotificationCloseListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationCloseListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.runAction();
  }
}
