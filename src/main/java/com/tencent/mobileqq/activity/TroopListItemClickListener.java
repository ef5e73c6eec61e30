package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.TroopInfo;

/** A troop tapped on SelectMemberActivity's troop page: opens the page of its members. */
public class TroopListItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectMemberActivity activity;

	public TroopListItemClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (item instanceof TroopInfo) {
			TroopInfo troop = (TroopInfo) item;
			activity.openSubPage(SelectMemberActivity.PAGE_TROOP_MEMBER_LIST, troop.troopuin,
					troop.troopname != null ? troop.troopname : troop.troopuin);
		}
	}
}
