package com.tencent.mobileqq.activity;

import android.view.View;

/**
 * Delete icon of a member row in TroopMemberListActivity's manage mode (the icon's tag is the
 * member's uin): opens that row's delete button, or closes it when it is the open one. Only one
 * row is open at a time.
 */
public class MemberDeleteIconListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public MemberDeleteIconListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		if (!(tag instanceof String))
		{
			return;
		}
		long uin = Long.parseLong((String) tag);
		if (TroopMemberListActivity.getExpandedUin(activity) == uin)
		{
			TroopMemberListActivity.setExpandedUin(activity, 0L);
		}
		else
		{
			TroopMemberListActivity.setExpandedUin(activity, uin);
		}
		if (activity.memberAdapter != null)
		{
			activity.memberAdapter.notifyDataSetChanged();
		}
		if (activity.searchResultAdapter != null)
		{
			activity.searchResultAdapter.notifyDataSetChanged();
		}
	}
}
