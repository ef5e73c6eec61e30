package com.tencent.mobileqq.activity.recommend;

import android.os.Bundle;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.RecommendTroopInfo;

/**
 * RecommendContactActivity's friend list observer: a friend added or a new friend list shows the
 * friends' states anew; the troop asked about before joining (pendingTroop) is joined once its
 * details came, or shown on its information screen when they could not be had.
 */
public class FriendListObserverImpl extends FriendListObserver
{
	final RecommendContactActivity activity;

	public FriendListObserverImpl(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateAddFriend(boolean isSuccess, Bundle data)
	{
		if (isSuccess) {
			RecommendContactActivity.refreshFriendTabFor(this.activity);
		}
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess && this.activity.friendAdapter != null) {
			this.activity.friendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onGetTroopInfoResult(boolean isSuccess, String troopUin)
	{
		RecommendTroopInfo troop = this.activity.pendingTroop;
		if (troop == null) {
			return;
		}
		this.activity.pendingTroop = null;
		this.activity.dismissProgressDialog();
		if (isSuccess) {
			RecommendContactActivity.joinTroopWithAnswer(this.activity, troop, null, null);
		} else {
			RecommendContactActivity.showTroopInfo(this.activity, troop);
		}
	}
}
