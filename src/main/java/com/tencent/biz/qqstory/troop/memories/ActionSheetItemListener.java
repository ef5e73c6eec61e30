package com.tencent.biz.qqstory.troop.memories;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.widget.ActionSheet;

/** The "more" sheet's one row: opens the troop's profile card. */
public class ActionSheetItemListener implements ActionSheet.OnButtonClickListener {
	private final TroopStoryMemoriesActivity activity;

	public ActionSheetItemListener(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		String troopUin = String.valueOf(activity.troopId);
		ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(troopUin, 4);
		TroopInfo troopInfo = activity.troopManager.getTroopInfo(troopUin);
		if (troopInfo != null) {
			all.name = troopInfo.troopname;
			all.troopCode = troopInfo.troopcode;
		}
		Intent intent = new Intent(activity, TroopInfoActivity.class);
		intent.putExtra("key", all);
		intent.putExtra("callType", 2);
		activity.startActivity(intent);
		ActionSheet sheet = TroopStoryMemoriesActivity.getActionSheet(activity);
		if (sheet != null)
			sheet.dismiss();
	}
}
