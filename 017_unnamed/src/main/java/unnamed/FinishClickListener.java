/*
 * Dialog button handler that calls finish on the stored NotificationActivity whenever a button is
 * pressed, with no check on which button it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class FinishClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public FinishClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.finish();
  }
}
