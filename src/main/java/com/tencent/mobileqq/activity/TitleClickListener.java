package com.tencent.mobileqq.activity;

import android.view.View;

/** The discussion's title: asks for a new name. */
public class TitleClickListener implements View.OnClickListener {
	final DiscusstionManagementActivity activity;

	public TitleClickListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRenameDialog();
	}
}
