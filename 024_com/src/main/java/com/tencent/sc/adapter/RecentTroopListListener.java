package com.tencent.sc.adapter;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqservice.sub.friendlist.TroopListManagerListener;

/** When a troop's info has come, the recent list redraws so the troop shows its name. */
class RecentTroopListListener implements TroopListManagerListener {
	private final RecentListAdapter adapter;

	RecentTroopListListener(RecentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTroopInfoResult(String selfUin, long troopUin, boolean isSuccess) {
		if (!isSuccess) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}
}
