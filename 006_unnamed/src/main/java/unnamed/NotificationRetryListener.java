/*
 * View click listener that runs the NotificationActivity's runAction() on any click.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NotificationActivity;

public class NotificationRetryListener
  implements View.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationRetryListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.runAction();
  }
}
