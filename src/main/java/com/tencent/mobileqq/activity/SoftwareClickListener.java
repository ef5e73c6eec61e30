package com.tencent.mobileqq.activity;

import android.view.View;

/** A top app of the recommendation tab: opens the app when installed, else its detail page. */
public class SoftwareClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;
	final String pkg;
	final String url;

	public SoftwareClickListener(TabMoreActivity activity, String pkg, String url)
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
