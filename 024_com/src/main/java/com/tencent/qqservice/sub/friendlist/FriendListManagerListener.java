package com.tencent.qqservice.sub.friendlist;

/** Told when a friend list request the FriendListManager sent has been answered. */
public interface FriendListManagerListener {
	void onFriendListResult(String selfUin, boolean isSuccess);
}
