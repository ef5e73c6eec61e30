package com.tencent.plugin.qappcenter;

import android.view.View;

/** The left (back) button of the app centre's title bar: leaves the screen as the back key does. */
public class TitleBarClickListener implements View.OnClickListener {
	private final IphoneTitleBarActivity activity;

	public TitleBarClickListener(IphoneTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitActivity();
	}
}
