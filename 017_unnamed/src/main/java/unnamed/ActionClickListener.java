/*
 * Closes the notification held by the given NotificationActivity whenever the view is tapped, by
 * calling its closeNotification method.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NotificationActivity;

public class ActionClickListener
  implements View.OnClickListener
{
  final NotificationActivity activity;
  
  public ActionClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(View paramView)
  {
    activity.closeNotification();
  }
}
