package com.cyrevel.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

/** A head in the history rows: opens the profile card of the uin the view is tagged with. */
class HeaderClickListener implements View.OnClickListener {
	private final CyreVelStatusHistoryActivity activity;

	HeaderClickListener(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof String) {
			Intent intent = new Intent(this.activity.getOutActivity(), FriendProfileCardActivity.class);
			intent.putExtra("AllInOne", new ProfileActivity.AllInOne((String) v.getTag(), 5));
			this.activity.startActivity(intent);
		}
	}
}
