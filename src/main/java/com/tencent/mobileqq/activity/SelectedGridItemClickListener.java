package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.AdapterView;

/** A face tapped in SelectMemberActivity's strip of chosen members: that member is taken out. */
public class SelectedGridItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectMemberActivity activity;

	public SelectedGridItemClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position < 0 || position >= activity.selectedList.size()) {
			return;
		}
		SelectMemberActivity$ResultSet r = (SelectMemberActivity$ResultSet) activity.selectedList.get(position);
		TroopMemberItemClickListener.toggle(activity, r.friend);
	}
}
