package com.tencent.mobileqq.olympic.activity;

/** Draws the business banner out by itself (once a day). */
public class BusiBannerRunnable implements Runnable
{
	final OlympicMainActivity activity;

	public BusiBannerRunnable(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.busiBanner != null && !activity.isFinishing()) {
			activity.busiBanner.expand();
		}
	}
}
