package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.R;

/** A row of SpaceGateActivity: the sender's messages are marked read, then its chat opens. */
class RecentItemClickListener implements View.OnClickListener
{
	final SpaceGateActivity activity;

	RecentItemClickListener(SpaceGateActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		ProfileActivity.AllInOne item = (ProfileActivity.AllInOne) v.getTag(RecentListAdapter2.TAG_PROFILE);
		if (item == null) {
			return;
		}
		SpaceGateActivity.access$102(this.activity, item.uin);
		SpaceGateActivity.access$202(this.activity, item.nickname);
		SpaceGateActivity.access$600(this.activity);
		this.activity.onClick(v.findViewById(R.id.icon));
	}
}
