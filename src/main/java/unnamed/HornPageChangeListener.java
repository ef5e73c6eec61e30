package unnamed;

import android.support.v4.view.ViewPager;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** Keeps the page the horn pager shows, which the next turn goes on from. */
public class HornPageChangeListener implements ViewPager.OnPageChangeListener
{
	final NearPeopleActivity activity;

	public HornPageChangeListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position)
	{
		this.activity.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
