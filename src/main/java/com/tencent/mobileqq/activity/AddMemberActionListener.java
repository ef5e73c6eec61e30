package com.tencent.mobileqq.activity;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/**
 * AddTroopMemberActivity's listener of the service's replies: a reply to the screen's add request
 * tells its main handler whether the friends were added.
 */
public class AddMemberActionListener extends BaseActionListener {
	final AddTroopMemberActivity activity;

	public AddMemberActionListener(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		if (msg == null || !"friendlist.addTroopMembers".equals(msg.getServiceCmd())) {
			return;
		}
		activity.mainHandler.sendEmptyMessage(msg.isSuccess() ? MainHandler.ADD_OK : MainHandler.ADD_ERROR);
	}
}
