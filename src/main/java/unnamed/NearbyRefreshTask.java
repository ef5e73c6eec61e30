package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** Run when the people-nearby list is pulled to refresh: asks for the horns again too. */
public class NearbyRefreshTask implements Runnable
{
	final NearPeopleActivity activity;

	public NearbyRefreshTask(NearPeopleActivity activity)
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
