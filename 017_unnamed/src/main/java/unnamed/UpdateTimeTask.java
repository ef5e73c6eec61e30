/*
 * Runnable that hands its stored time to the account screen's updateTime and then calls
 * updateViews, in that order.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

public class UpdateTimeTask
  implements Runnable
{
  final AccountManageActivity activity;
  final long time;

  public UpdateTimeTask(AccountManageActivity activity, long time)
  {
	this.activity = activity;
    this.time = time;
  }

  public void run()
  {
    this.activity.updateTime(this.time);
    this.activity.updateViews();
  }
}
