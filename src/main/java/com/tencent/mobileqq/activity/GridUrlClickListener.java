package com.tencent.mobileqq.activity;

import android.view.View;

/** A title link of the recommendation tab: opens its page (an empty link says it is invalid). */
public class GridUrlClickListener implements View.OnClickListener
{
	final TabMoreActivity activity;
	final String url;

	public GridUrlClickListener(TabMoreActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.openUrlOrToast(this.url);
	}
}
