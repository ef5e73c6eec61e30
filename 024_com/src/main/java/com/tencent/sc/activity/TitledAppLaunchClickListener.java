package com.tencent.sc.activity;

import android.view.View;

/** A titled item of the list: opens its app when installed, else its page. */
public class TitledAppLaunchClickListener implements View.OnClickListener {
	final TabMoreActivity activity;
	final String pkg;
	final String url;
	final String title;

	public TitledAppLaunchClickListener(TabMoreActivity activity, String pkg, String url, String title) {
		this.activity = activity;
		this.pkg = pkg;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		TabMoreActivity.openPackageOrUrlFor(activity, pkg, url);
	}
}
