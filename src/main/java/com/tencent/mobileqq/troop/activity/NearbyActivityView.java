package com.tencent.mobileqq.troop.activity;

import android.view.LayoutInflater;

import com.tencent.mobileqq.R;

/**
 * The activities tab of NearbyTroopsActivity: holds the page and its browser controls, which the
 * screen looks up in it and loads with the intent's "url" once the tab is first shown.
 */
public class NearbyActivityView extends NearbyTroopsBaseView
{
	public NearbyActivityView(NearbyTroopsActivity activity)
	{
		super(activity);
	}

	@Override
	protected void onInit()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.nearby_activity_view, this, true);
	}

	@Override
	public void onResume()
	{
		if (activity.webView != null) {
			activity.webView.onResume();
		}
	}

	@Override
	public void onPause()
	{
		if (activity.webView != null) {
			activity.webView.onPause();
		}
	}

	@Override
	public void onDestroy()
	{
		if (activity.webView != null) {
			activity.webView.destroy();
		}
	}
}
