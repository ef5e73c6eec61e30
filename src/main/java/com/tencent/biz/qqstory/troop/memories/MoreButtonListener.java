package com.tencent.biz.qqstory.troop.memories;

import android.view.View;

/** The title bar's "more" button: opens the sheet of troop actions. */
public class MoreButtonListener implements View.OnClickListener {
	private final TroopStoryMemoriesActivity activity;

	public MoreButtonListener(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TroopStoryMemoriesActivity.openMoreActionSheet(activity);
	}
}
