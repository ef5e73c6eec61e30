package com.tencent.sc.activity;

import com.tencent.qqservice.sub.friendlist.TroopListManagerListener;

/** When a troop's info has come, the QQ tab redraws so the troop shows its name. */
class TroopListListener implements TroopListManagerListener {
	private final TabQQActivity activity;

	TroopListListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTroopInfoResult(String selfUin, long troopUin, boolean isSuccess) {
		if (isSuccess) {
			activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
		}
	}
}
