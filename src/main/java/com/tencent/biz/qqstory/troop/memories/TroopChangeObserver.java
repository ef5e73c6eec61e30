package com.tencent.biz.qqstory.troop.memories;

import com.tencent.mobileqq.app.TroopObserver;

/** Retitles the screen when the troop's details change (its name may have). */
public class TroopChangeObserver extends TroopObserver {
	private final TroopStoryMemoriesActivity activity;

	public TroopChangeObserver(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		super.onUpdate(type, isSuccess, data);
		if (isSuccess && activity.troopManager != null)
			activity.setTitle(activity.troopManager.getTroopName(String.valueOf(activity.troopId)));
	}
}
