package com.tencent.biz.pubaccount.readinjoy.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that tells several page change listeners (this support library takes only one), and
 * tells its tab bars when it gets its adapter, so they can make their tabs.
 */
public class ViewPagerCompat extends ViewPager {
	private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<OnPageChangeListener>();
	private final List<Runnable> adapterListeners = new ArrayList<Runnable>();

	public ViewPagerCompat(Context context) {
		this(context, null);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(pageChangeListeners))
					l.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(pageChangeListeners))
					l.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(pageChangeListeners))
					l.onPageScrollStateChanged(state);
			}
		});
	}

	public void addPageChangeListener(OnPageChangeListener listener) {
		if (listener != null && !pageChangeListeners.contains(listener))
			pageChangeListeners.add(listener);
	}

	/** Run each time the adapter is set. */
	public void addAdapterChangeListener(Runnable listener) {
		adapterListeners.add(listener);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		for (Runnable l : adapterListeners)
			l.run();
	}
}
