package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.FriendListObserver;

/**
 * AddTroopMemberActivity's friend list observer: the answer to its add request (troop manager kind 8)
 * goes to the main handler; a new friend list reloads the groups shown.
 */
public class FriendListObserver2 extends FriendListObserver {
	static final int KIND_ADD_MEMBERS = 8;
	final AddTroopMemberActivity activity;

	public FriendListObserver2(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onTroopManagerSuccess(int kind, byte result, String troopUin) {
		if (kind == KIND_ADD_MEMBERS) {
			activity.mainHandler.sendEmptyMessage(result == 0 ? MainHandler.ADD_OK : MainHandler.ADD_ERROR);
		}
	}

	@Override
	protected void onTroopManagerFailed(int kind) {
		if (kind == KIND_ADD_MEMBERS) {
			activity.mainHandler.sendEmptyMessage(MainHandler.ADD_ERROR);
		}
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete) {
		if (isSuccess && isComplete) {
			activity.mainHandler.sendEmptyMessage(MainHandler.RELOAD_GROUPS);
		}
	}
}
