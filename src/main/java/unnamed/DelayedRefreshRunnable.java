package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;

/** A second after sign-in: ContactActivity reloads the friend groups and the troops from what is stored. */
public class DelayedRefreshRunnable implements Runnable
{
	final ContactActivity activity;

	public DelayedRefreshRunnable(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_FRIENDLIST);
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_REFRESH_TROOPLIST);
	}
}
