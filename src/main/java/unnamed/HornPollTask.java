package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** Run every refreshInterval seconds while the horn pager shows: turns it to the next horn. */
public class HornPollTask implements Runnable
{
	final NearPeopleActivity activity;

	public HornPollTask(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		android.os.Handler handler = this.activity.uiHandler;
		if (handler != null)
			handler.sendEmptyMessage(NearbyUiHandler.SWITCH_VIEW_PAGER);
	}
}
