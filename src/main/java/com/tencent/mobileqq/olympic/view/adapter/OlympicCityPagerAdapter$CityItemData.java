package com.tencent.mobileqq.olympic.view.adapter;

import android.graphics.Bitmap;

/** One city page: the city, its pictures and how far its picture has loaded (0 to 100). */
public class OlympicCityPagerAdapter$CityItemData
{
	public long cityId;
	public String cityName;
	public long cityPicId;
	public String cityPicUrl;
	public String cityPicMd5;
	public String consPicUrl;
	public String consPicMd5;
	public String bgUrl;
	public String bgMd5;
	public Bitmap cityBitmap;
	public int progress;
	public boolean loadFailed;

	@Override
	public String toString()
	{
		return "CityItemData{cityId=" + cityId + ", cityName=" + cityName + ", progress=" + progress + ", loadFailed=" + loadFailed + "}";
	}
}
