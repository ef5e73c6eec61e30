package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** The rows of the filter popup: each picks its filter; the last one switches list and grid. */
public class NearbyFilterClickListener implements View.OnClickListener
{
	final NearPeopleActivity activity;

	public NearbyFilterClickListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		NearPeopleActivity a = this.activity;
		a.dismissMenu();
		if (view == a.filterToggleText)
		{
			a.gridMode = !a.gridMode;
			a.listView.setMode(a.gridMode ? 1 : 0);
			a.adapter.notifyDataSetChanged();
			return;
		}
		int filter = view == a.filterBoys ? 1 : view == a.filterGirls ? 2 : view == a.filterFriends ? 3 : 0;
		if (filter != a.filterType)
		{
			a.filterType = filter;
			a.updateTitle();
			a.updateFilterSelection();
			a.requestNearby(true, false);
		}
	}
}
