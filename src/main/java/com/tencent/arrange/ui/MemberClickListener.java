package com.tencent.arrange.ui;

import android.view.View;
import android.view.ViewParent;

import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;

/**
 * The add and remove buttons of EditMemberActivity's member rows. Remove drops the member from the
 * lists (and records its uin for the result); add makes it the chosen member of its list (the
 * search's or the main one), which the rows show checked.
 */
public class MemberClickListener implements View.OnClickListener
{
	final EditMemberActivity activity;

	public MemberClickListener(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		TroopMemberListActivity$TmViewHolder holder = null;
		for (ViewParent p = v.getParent(); p instanceof View && holder == null; p = p.getParent())
		{
			Object tag = ((View) p).getTag();
			if (tag instanceof TroopMemberListActivity$TmViewHolder)
				holder = (TroopMemberListActivity$TmViewHolder) tag;
		}
		if (holder == null || holder.uin == null)
			return;
		if (v == holder.removeButton)
		{
			EditMemberActivity.removeMember(activity, holder.uin);
			activity.isSelectionChanged = true;
		}
		else if (v == holder.addButton)
		{
			if (holder.isSearch)
				activity.selectedSearchUin = holder.uin;
			else
				activity.currentMemberUin = holder.uin;
		}
		activity.memberListAdapter.refresh();
		if (activity.searchResultAdapter != null)
			activity.searchResultAdapter.notifyDataSetChanged();
	}
}
