package com.tencent.biz.pubaccount.readinjoy.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabItem;

/**
 * A row of tabs for a ViewPagerCompat, one per page, titled with the adapter's page titles: a tap
 * selects its page, the selected tab takes the selected colour and a line under it. Its listener
 * hears each change of tab, with cause 1 for a tap and 0 for a swipe.
 */
public class TabLayoutCompat extends LinearLayout implements ViewPager.OnPageChangeListener {
	/** Hears a change of tab: the new one, the one before (null the first time) and the cause. */
	public interface ViewPagerTabEventListener {
		void onTabChanged(TabItem selected, TabItem previous, int cause);
	}

	public static final int CAUSE_SWIPE = 0;
	public static final int CAUSE_CLICK = 1;

	private final List<TabItem> tabs = new ArrayList<TabItem>();
	private final Paint indicatorPaint = new Paint();
	private ViewPagerCompat viewPager;
	private ViewPagerTabEventListener tabEventListener;
	private boolean customViewRelated;
	private int tabGravity;
	private int normalTextColor = 0xff808080;
	private int selectedTextColor = 0xff000000;
	private int indicatorPaddingBottom;
	private int indicatorPaddingLeft;
	private int indicatorPaddingRight;
	private int indicatorHeight;
	private int selected = -1;
	private boolean clickPending;

	public TabLayoutCompat(Context context) {
		this(context, null);
	}

	public TabLayoutCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
	}

	/** Whether each TabItem hands out the view that shows its title (getCustomView, a text view with id text1). */
	public void setCutomViewBeRelated(boolean related) {
		customViewRelated = related;
	}

	/** 0: tabs share the width; otherwise they take their own width, centred. */
	public void setTabGravity(int gravity) {
		tabGravity = gravity;
		setGravity(gravity == 0 ? Gravity.NO_GRAVITY : Gravity.CENTER_HORIZONTAL);
	}

	public void setTabTextColors(int normalColor, int selectedColor) {
		normalTextColor = normalColor;
		selectedTextColor = selectedColor;
		updateTabColors();
	}

	public void setSelectedTabIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setSelectedTabIndicatorPaddingBottom(int padding) {
		indicatorPaddingBottom = padding;
	}

	public void setSelectedTabIndicatorPaddingLeft(int padding) {
		indicatorPaddingLeft = padding;
	}

	public void setSelectedTabIndicatorPaddingRight(int padding) {
		indicatorPaddingRight = padding;
	}

	public void setViewPagerTabEventListener(ViewPagerTabEventListener listener) {
		tabEventListener = listener;
	}

	/** Follows the pager: its tabs are made now, or when the pager gets its adapter. */
	public void setupWithViewPager(ViewPagerCompat pager, boolean autoRefresh) {
		viewPager = pager;
		if (pager == null)
			return;
		pager.addPageChangeListener(this);
		pager.addAdapterChangeListener(new Runnable() {
			@Override
			public void run() {
				populateTabs();
			}
		});
		populateTabs();
	}

	public TabItem getTabAt(int index) {
		return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
	}

	public int getTabCount() {
		return tabs.size();
	}

	private void populateTabs() {
		removeAllViews();
		tabs.clear();
		selected = -1;
		PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView title = new TextView(getContext());
			title.setId(android.R.id.text1);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			title.setText(adapter.getPageTitle(i));
			final int position = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager.getCurrentItem() != position) {
						clickPending = true;
						viewPager.setCurrentItem(position);
						clickPending = false;
					}
				}
			});
			LayoutParams params = tabGravity == 0 ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addView(title, params);
			tabs.add(new TabItem(i, customViewRelated ? title : null));
		}
		selectTab(viewPager.getCurrentItem(), CAUSE_SWIPE);
	}

	private void selectTab(int position, int cause) {
		if (position == selected || position < 0 || position >= tabs.size())
			return;
		TabItem previous = getTabAt(selected);
		selected = position;
		updateTabColors();
		invalidate();
		if (tabEventListener != null)
			tabEventListener.onTabChanged(tabs.get(position), previous, cause);
	}

	private void updateTabColors() {
		for (int i = 0; i < getChildCount(); i++)
			((TextView) getChildAt(i)).setTextColor(i == selected ? selectedTextColor : normalTextColor);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View view = selected >= 0 ? getChildAt(selected) : null;
		if (view == null)
			return;
		float bottom = getHeight() - indicatorPaddingBottom;
		canvas.drawRect(view.getLeft() + indicatorPaddingLeft, bottom - indicatorHeight,
				view.getRight() - indicatorPaddingRight, bottom, indicatorPaint);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position, clickPending ? CAUSE_CLICK : CAUSE_SWIPE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
