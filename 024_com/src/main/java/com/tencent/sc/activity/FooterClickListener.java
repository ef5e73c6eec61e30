package com.tencent.sc.activity;

import android.view.View;

/** The list's footer opens QQ's contacts. */
class FooterClickListener implements View.OnClickListener {
	private final TabQQActivity activity;

	FooterClickListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQQ();
	}
}
