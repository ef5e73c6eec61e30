package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.widget.PinnedDividerListView;

/**
 * Layout of SelectMemberActivity's troop member list: once its members are there, the title's
 * loading spinner stops and the letter index shows.
 */
public class TroopMemberLayoutListener implements PinnedDividerListView.OnLayoutListener
{
	final SelectMemberActivity activity;

	public TroopMemberLayoutListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLayout(View view, int l, int t, int r, int b)
	{
		TroopMemberAdapter adapter = activity.troopMemberAdapter;
		if (adapter != null && !adapter.members.isEmpty()) {
			activity.stopLoadingAnimation();
			activity.indexView.setVisibility(View.VISIBLE);
		}
	}
}
