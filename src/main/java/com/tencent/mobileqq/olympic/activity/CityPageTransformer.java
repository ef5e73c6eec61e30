package com.tencent.mobileqq.olympic.activity;

import android.view.View;

/**
 * How a city page looks as it slides: it fades towards half as it leaves the middle. The pager
 * of the served support library takes no transformer, so the page listener applies it while
 * the pages scroll.
 */
public class CityPageTransformer
{
	final OlympicMainActivity activity;

	public CityPageTransformer(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	/** position: -1 one page to the left, 0 in the middle, 1 one page to the right. */
	public void transformPage(View page, float position)
	{
		page.setAlpha(1f - Math.min(1f, Math.abs(position)) * 0.5f);
	}
}
