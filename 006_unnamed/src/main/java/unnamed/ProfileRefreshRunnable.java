/*
 * Runnable that only calls reloadProfile on the activity, so a reload can be scheduled on whatever
 * thread or queue runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class ProfileRefreshRunnable
  implements Runnable
{
  public ProfileRefreshRunnable(FriendProfileCardActivity activity)
  {
    this.activity = activity;
  }

  final FriendProfileCardActivity activity;

  public void run()
  {
    activity.reloadProfile();
  }
}
