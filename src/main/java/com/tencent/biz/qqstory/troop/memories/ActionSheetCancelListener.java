package com.tencent.biz.qqstory.troop.memories;

import com.tencent.widget.ActionSheet;

/** Closes the "more" sheet when it is cancelled. */
public class ActionSheetCancelListener implements ActionSheet.CancelListener {
	private final TroopStoryMemoriesActivity activity;

	public ActionSheetCancelListener(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ActionSheet sheet = TroopStoryMemoriesActivity.getActionSheet(activity);
		if (sheet != null)
			sheet.dismiss();
	}
}
