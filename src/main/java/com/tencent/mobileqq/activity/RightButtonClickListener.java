package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.ArrayList;

/**
 * AddTroopMemberActivity's done button: asks to add the chosen friends to the troop and waits for the
 * answer behind the loading dialog; with nobody chosen it only says so.
 */
public class RightButtonClickListener implements View.OnClickListener {
	final AddTroopMemberActivity activity;

	public RightButtonClickListener(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.selectedFriends.isEmpty()) {
			Toast.makeText(activity, R.string.add_troop_member_none, Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<String> uins = new ArrayList<String>();
		for (Object o : activity.selectedFriends) {
			uins.add(((FriendDetail) o).getUin());
		}
		activity.showLoadingDialog();
		activity.loadingDialog.show();
		((FriendListHandler) activity.app.getBusinessHandler(1)).addTroopMembers(activity.groupCode, uins, "");
	}
}
