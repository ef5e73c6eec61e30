package com.tencent.sc.activity;

import android.view.View;

/** An app of the grid: opens it when installed, else its page. */
public class AppLaunchClickListener implements View.OnClickListener {
	final TabMoreActivity activity;
	final String pkg;
	final String url;

	public AppLaunchClickListener(TabMoreActivity activity, String pkg, String url) {
		this.activity = activity;
		this.pkg = pkg;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		TabMoreActivity.openPackageOrUrlFor(activity, pkg, url);
	}
}
