package com.tencent.mobileqq.olympic.activity;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.olympic.utils.OlympicUtil;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$CityItemData;

/**
 * The city pager's listener: a chosen city becomes the screen's city (its name, its background,
 * the torch once its picture is in); the pages fade as they scroll.
 */
public class CityPageChangeListener implements ViewPager.OnPageChangeListener
{
	final OlympicMainActivity activity;

	public CityPageChangeListener(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
		OlympicMainActivity a = activity;
		if (a.cityItemList == null) {
			return;
		}
		for (int i = position; i <= position + 1 && i < a.cityItemList.size(); i++) {
			View page = a.cityPager.findViewWithTag(((OlympicCityPagerAdapter$CityItemData) a.cityItemList.get(i)).cityId);
			if (page != null) {
				a.pageTransformer.transformPage(page, i - position - offset);
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		OlympicMainActivity a = activity;
		if (a.cityItemList == null || position >= a.cityItemList.size()) {
			return;
		}
		a.selectedCityIndex = position;
		OlympicCityPagerAdapter$CityItemData item = (OlympicCityPagerAdapter$CityItemData) a.cityItemList.get(position);
		a.currentCityItem = item;
		a.torchTitleText.setText(item.cityName);
		a.setTorchVisible(!item.loadFailed && item.progress >= 100);
		Bitmap bg = OlympicUtil.getCachedBitmap(item.bgUrl);
		if (bg != null) {
			a.backgroundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			a.backgroundImage2.setImageBitmap(bg);
		} else {
			int res = a.getCityDrawableRes(item.cityId);
			if (res != -1) {
				a.backgroundImage2.setScaleType(ImageView.ScaleType.FIT_XY);
				a.backgroundImage2.setImageResource(res);
			}
			a.loadBitmap(1, item.bgUrl, item.bgMd5, true, false, Long.valueOf(item.cityId));
		}
		if (item.cityBitmap == null && !item.loadFailed) {
			a.loadBitmap(2, item.cityPicUrl, item.cityPicMd5, true, false, Long.valueOf(item.cityId));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
