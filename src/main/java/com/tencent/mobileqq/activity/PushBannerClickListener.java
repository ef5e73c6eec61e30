package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.view.View;

/** The close strip of ContactActivity's push banners: hides them until the next day. */
public class PushBannerClickListener implements View.OnClickListener
{
	final ContactActivity activity;
	final SharedPreferences settings;

	public PushBannerClickListener(ContactActivity activity, SharedPreferences settings)
	{
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onClick(View v)
	{
		this.settings.edit().putLong("push_banner_last_close_time", System.currentTimeMillis()).commit();
		if (this.activity.adView != null)
			this.activity.adView.stopAutoScroll();
		this.activity.recentListView.removeHeaderView(this.activity.pushBannerContainer);
		this.activity.pushBannerVisible = false;
	}
}
