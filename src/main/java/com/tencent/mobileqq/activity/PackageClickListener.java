package com.tencent.mobileqq.activity;

import android.view.View;

/** A featured app of the recommendation tab: opens the app when installed, else its page. */
public class PackageClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;
	final String pkg;
	final String url;

	public PackageClickListener(TabMoreActivity activity, String pkg, String url)
	{
		this.activity = activity;
		this.pkg = pkg;
		this.url = url;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.launchPackageOrUrl(this.pkg, this.url);
	}
}
