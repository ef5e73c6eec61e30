package unnamed;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** Loads the troop list of ForwardSelectionActivity (posted a second after the screen opens). */
public class TroopListRefreshTask implements Runnable
{
	final ForwardSelectionActivity activity;

	public TroopListRefreshTask(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.isFinishing())
			activity.refreshTroopList();
	}
}
