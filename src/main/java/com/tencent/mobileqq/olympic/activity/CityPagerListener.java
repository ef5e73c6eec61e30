package com.tencent.mobileqq.olympic.activity;

import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$CityItemData;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$ViewPagerListener;

/** Loads the picture of a city page that comes up without one. */
public class CityPagerListener implements OlympicCityPagerAdapter$ViewPagerListener
{
	final OlympicMainActivity activity;

	public CityPagerListener(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemNeedBitmap(OlympicCityPagerAdapter$CityItemData item)
	{
		activity.loadBitmap(2, item.cityPicUrl, item.cityPicMd5, true, false, Long.valueOf(item.cityId));
	}
}
