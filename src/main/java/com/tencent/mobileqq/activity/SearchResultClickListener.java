package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FriendDetail;

/**
 * A friend tapped in AddTroopMemberActivity's search results is chosen (a troop member already is
 * refused with a toast) and the panel closes.
 */
public class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final AddTroopMemberActivity activity;
	final TranslateAnimation slideDown;
	final Dialog dialog;

	public SearchResultClickListener(AddTroopMemberActivity activity, TranslateAnimation slideDown, Dialog dialog) {
		this.activity = activity;
		this.slideDown = slideDown;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FriendDetail friend = (FriendDetail) activity.searchResults.get(position);
		if (activity.memberUinList != null && activity.memberUinList.contains(friend.getUin())) {
			Toast.makeText(activity, R.string.add_troop_member_already, Toast.LENGTH_SHORT).show();
			return;
		}
		boolean chosen = false;
		for (Object o : activity.selectedFriends) {
			chosen |= ((FriendDetail) o).getUin().equals(friend.getUin());
		}
		if (!chosen) {
			activity.selectedFriends.add(friend);
			activity.setFriendChecked(friend.getUin(), true);
			activity.updateSelectedView(true);
		}
		dialog.dismiss();
	}
}
