package com.tencent.mobileqq.olympic.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.util.Pair;

import java.util.ArrayList;

/**
 * The pages of the cities the torch has passed: each shows its city's picture, or how far it has
 * loaded, or, when loading failed, a notice that retries when tapped (the click listener gets it).
 */
public class OlympicCityPagerAdapter extends PagerAdapter
{
	/** The id of a page's failure notice. */
	public static final int ERROR_VIEW_ID = 2131302183;

	final Context context;
	final ViewPager pager;
	final OlympicCityPagerAdapter$ViewPagerListener listener;
	final View.OnClickListener clickListener;
	ArrayList<OlympicCityPagerAdapter$CityItemData> items = new ArrayList<OlympicCityPagerAdapter$CityItemData>();

	public OlympicCityPagerAdapter(Context context, ViewPager pager, OlympicCityPagerAdapter$ViewPagerListener listener, View.OnClickListener clickListener)
	{
		this.context = context;
		this.pager = pager;
		this.listener = listener;
		this.clickListener = clickListener;
	}

	public void setData(ArrayList list)
	{
		items = list == null ? new ArrayList<OlympicCityPagerAdapter$CityItemData>() : new ArrayList<OlympicCityPagerAdapter$CityItemData>(list);
		notifyDataSetChanged();
	}

	/** Shows the item's state again on its page, if the page is made. */
	public void updateItem(OlympicCityPagerAdapter$CityItemData item)
	{
		View page = pager.findViewWithTag(item.cityId);
		if (page != null) {
			bind(page, item);
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		OlympicCityPagerAdapter$CityItemData item = items.get(position);
		FrameLayout page = new FrameLayout(context);
		page.setTag(item.cityId);
		ImageView picture = new ImageView(context);
		picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		page.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		TextView progress = new TextView(context);
		progress.setTextColor(0xffffffff);
		page.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		TextView error = new TextView(context);
		error.setId(ERROR_VIEW_ID);
		error.setTextColor(0xffffffff);
		error.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
		error.setOnClickListener(clickListener);
		page.addView(error, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		container.addView(page);
		bind(page, item);
		if (item.cityBitmap == null && !item.loadFailed && listener != null) {
			listener.onItemNeedBitmap(item);
		}
		return page;
	}

	void bind(View page, OlympicCityPagerAdapter$CityItemData item)
	{
		FrameLayout frame = (FrameLayout) page;
		((ImageView) frame.getChildAt(0)).setImageBitmap(item.cityBitmap);
		TextView progress = (TextView) frame.getChildAt(1);
		boolean loading = item.cityBitmap == null && !item.loadFailed;
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		progress.setText(item.progress + "%");
		frame.getChildAt(2).setVisibility(item.loadFailed ? View.VISIBLE : View.GONE);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/** How much the city pictures take: ("city", KB). */
	public Pair getMemoryInfo()
	{
		long kb = 0;
		for (OlympicCityPagerAdapter$CityItemData item : items) {
			if (item.cityBitmap != null) {
				kb += item.cityBitmap.getRowBytes() * item.cityBitmap.getHeight() / 1024;
			}
		}
		return new Pair<String, Long>("city", kb);
	}

	public void destroy()
	{
		items = new ArrayList<OlympicCityPagerAdapter$CityItemData>();
		notifyDataSetChanged();
	}
}
