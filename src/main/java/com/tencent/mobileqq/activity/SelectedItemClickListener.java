package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.FriendDetail;

/** A tap on a chosen friend in AddTroopMemberActivity's row takes the friend out again. */
public class SelectedItemClickListener implements AdapterView.OnItemClickListener {
	final AddTroopMemberActivity activity;

	public SelectedItemClickListener(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position < 0 || position >= activity.selectedFriends.size()) {
			return;
		}
		FriendDetail friend = (FriendDetail) activity.selectedFriends.remove(position);
		activity.setFriendChecked(friend.getUin(), false);
		activity.updateSelectedView(false);
	}
}
