package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The answers to TroopSeedActivity's requests: a troop created from the seed page (the page is told
 * it is done), and a troop location set or cleared (the screen closes). (Not 006's
 * unnamed.TroopFriendListObserver, which serves NearbyTroopActivity.)
 */
public class TroopFriendListObserver extends FriendListObserver
{
	private final TroopSeedActivity activity;

	public TroopFriendListObserver(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onCreateTroopResp(boolean isSuccess, ActionResp resp)
	{
		activity.app.removeObserver(this);
		activity.dismissProgress();
		if (isSuccess && resp != null && resp.payload instanceof TroopInfo) {
			TroopInfo info = (TroopInfo)resp.payload;
			info.troopname = activity.seedInfo.groupName;
			activity.seedInfo.setTroopInfo(info);
			QQToast.makeText(activity, activity.getString(R.string.troop_seed_create_ok), 0).show(activity.getTitleBarHeight());
			activity.notifyDone();
		}
		else {
			QQToast.makeText(activity, activity.getString(R.string.troop_seed_create_failed), 0).show(activity.getTitleBarHeight());
		}
	}

	@Override
	protected void onEditTroopLocationRet(long troopUin, int result, boolean clear, String location)
	{
		activity.app.removeObserver(this);
		activity.dismissProgress();
		// An answer for another troop (or none: a failed request names troop 0) is no success.
		if (result == 0 && troopUin == activity.troopUin) {
			QQToast.makeText(activity, clear ? R.string.troop_seed_location_cleared : R.string.troop_seed_location_set, 0)
					.show(activity.getTitleBarHeight());
			activity.finish();
		}
		else {
			QQToast.makeText(activity, activity.getString(R.string.troop_seed_location_failed), 0).show(activity.getTitleBarHeight());
		}
	}
}
