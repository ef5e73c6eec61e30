package com.tencent.qqservice.sub.friendlist;

/** Told when a troop request the FriendListManager sent has been answered. */
public interface TroopListManagerListener {
	void onTroopInfoResult(String selfUin, long troopUin, boolean isSuccess);
}
