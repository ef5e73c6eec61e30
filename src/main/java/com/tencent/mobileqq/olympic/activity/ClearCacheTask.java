package com.tencent.mobileqq.olympic.activity;

import com.tencent.mobileqq.olympic.utils.OlympicUtil;

/** Drops the pictures the closed torch screen put in the image cache. */
public class ClearCacheTask implements Runnable
{
	final OlympicMainActivity activity;

	public ClearCacheTask(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		OlympicUtil.clearCachedBitmaps();
	}
}
