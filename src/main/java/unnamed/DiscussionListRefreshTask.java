package unnamed;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** Loads the discussion list of ForwardSelectionActivity (posted two seconds after the screen opens). */
public class DiscussionListRefreshTask implements Runnable
{
	final ForwardSelectionActivity activity;

	public DiscussionListRefreshTask(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.isFinishing())
			activity.refreshDiscussionList();
	}
}
