package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

/** Shows an online status code (11, 31, 41) on the account screen, on the UI thread. */
public class StatusUpdateRunnable implements Runnable
{
	final AccountManageActivity activity;
	final long status;

	public StatusUpdateRunnable(AccountManageActivity activity, long status)
	{
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void run()
	{
		this.activity.updateStatus(this.status);
	}
}
