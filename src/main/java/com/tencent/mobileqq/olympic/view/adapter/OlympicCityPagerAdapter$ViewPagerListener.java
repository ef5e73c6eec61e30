package com.tencent.mobileqq.olympic.view.adapter;

/** Told when a city page comes up whose picture is not loaded yet. */
public interface OlympicCityPagerAdapter$ViewPagerListener
{
	void onItemNeedBitmap(OlympicCityPagerAdapter$CityItemData item);
}
