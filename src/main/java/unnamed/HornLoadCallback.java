package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** Run off the UI thread when the people-nearby screen opens: asks for the horns near the account. */
public class HornLoadCallback implements Runnable
{
	final NearPeopleActivity activity;

	public HornLoadCallback(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.hornHandler != null)
			this.activity.hornHandler.getHornList(true);
	}
}
