package com.tencent.sc.activity;

import android.view.View;

/** The switch arrow beside the account opens the account list, as the head does. */
class SwitchLayoutClickListener implements View.OnClickListener {
	private final AccountManageActivity activity;

	SwitchLayoutClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new HeadClickListener(activity).onClick(v);
	}
}
