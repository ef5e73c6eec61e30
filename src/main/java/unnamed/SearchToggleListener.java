package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/** Search button of TroopMemberListActivity's title bar: opens the search dialog unless it is open. */
public class SearchToggleListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public SearchToggleListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!TroopMemberListActivity.isSearchShown(activity))
		{
			activity.showSearchDialog();
		}
	}
}
