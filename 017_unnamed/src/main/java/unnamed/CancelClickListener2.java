/*
 * Any button press on the dialog calls closeNotification on the stored NotificationActivity,
 * whichever button it was, instead of finishing the activity directly.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;

public class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public CancelClickListener2(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.closeNotification();
  }
}
