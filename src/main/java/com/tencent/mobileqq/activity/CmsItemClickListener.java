package com.tencent.mobileqq.activity;

import android.view.View;

/** An entry of the recommendation tab's other list (titled): opens its app when installed, else its page. */
public class CmsItemClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;
	final String pkg;
	final String url;
	final String title;

	public CmsItemClickListener(TabMoreActivity activity, String pkg, String url, String title)
	{
		this.activity = activity;
		this.pkg = pkg;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.launchPackageOrUrl(this.pkg, this.url);
	}
}
