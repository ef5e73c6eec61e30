package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.FriendDetail;

/**
 * A member tapped on SelectMemberActivity's troop member page (or in its search results): a chosen
 * one is taken out, another is chosen unless the limit is reached (checkSelectLimit says so).
 */
public class TroopMemberItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectMemberActivity activity;

	public TroopMemberItemClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (item instanceof FriendDetail) {
			toggle(activity, (FriendDetail) item);
		}
	}

	/** Chooses the member or takes it out again; returns whether it is chosen now. */
	static boolean toggle(SelectMemberActivity activity, FriendDetail item)
	{
		if (!item.enable) {
			return false;
		}
		boolean add;
		if (activity.isSelected(item.getUin())) {
			activity.removeSelected(item.getUin());
			add = false;
		} else {
			if (activity.checkSelectLimit()) {
				return false;
			}
			SelectMemberActivity$ResultSet result = new SelectMemberActivity$ResultSet(activity);
			result.friend = item;
			result.resultType = 0;
			result.flag = "0";
			activity.selectedList.add(result);
			add = true;
		}
		activity.updateOkButton();
		if (activity.friendListAdapter != null) {
			activity.friendListAdapter.notifyDataSetChanged();
		}
		if (activity.troopMemberAdapter != null) {
			activity.troopMemberAdapter.notifyDataSetChanged();
		}
		activity.updateSelectedGrid(add);
		return add;
	}
}
