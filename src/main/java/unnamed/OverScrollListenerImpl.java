package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;

/** Pull to refresh on the people-nearby list: the header tells when to let go, letting go refreshes. */
public class OverScrollListenerImpl implements OverScrollViewListener
{
	final NearPeopleActivity activity;

	public OverScrollListenerImpl(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onViewCompleteVisable(int position, View view, ListView listView)
	{
		this.activity.refreshHeader.showReleaseHint(this.activity.lastUpdateTime);
	}

	@Override
	public boolean onViewCompleteVisableAndReleased(int position, View view, ListView listView)
	{
		this.activity.refreshHeader.showLoading(this.activity.lastUpdateTime);
		this.activity.requestNearby(true, true);
		return true;
	}

	@Override
	public void onNotCompleteVisable(int position, View view, ListView listView)
	{
		this.activity.refreshHeader.resetToIdle(this.activity.lastUpdateTime);
	}

	@Override
	public void onViewNotCompleteVisableAndReleased(int position, View view, ListView listView)
	{
	}
}
