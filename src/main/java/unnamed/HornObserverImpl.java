package unnamed;

import java.util.List;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.NearHornObserver;

/** New horns put up (or refresh) the horn pager of the people-nearby list. */
public class HornObserverImpl extends NearHornObserver
{
	final NearPeopleActivity activity;

	public HornObserverImpl(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetHornList(boolean isSuccess, List list)
	{
		if (isSuccess && this.activity.hornLayout != null && this.activity.hornItems != null && !this.activity.hornItems.isEmpty())
		{
			this.activity.setupHornPager();
			this.activity.hornHandler.dataChanged = false;
		}
	}
}
