/*
 * Draws a horizontal row of equally wide text tabs at a fixed, density-scaled height, with a
 * coloured bar under the selected tab. Tabs are added and removed by index, and after every change
 * each click listener is rebuilt with its tab's current index. setSelectedTab clamps the index and
 * notifies the listener first. It then either recolours and redraws at once, or records the target
 * and sends message 0 to the handler. slideOffset, selectedTab and targetTab are the state
 * dispatchDraw reads to place the bar, and the static accessors let code outside the instance read
 * and change them.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import unnamed.TabBarHandler;

public class TabBarView extends LinearLayout {
	
	public static final String TAG = TabBarView.class.getSimpleName();
	private static final int COLOR_SELECTED = 1;
	private static final int COLOR_NORMAL = 2;
	private static final int MAX_TABS = 10;
	
	private static final int INDEX_FIRST = 0;
	private static final int INDEX_SECOND = 1;
	private static final int INDEX_THIRD = 2;
	/**
	 * -1 means no tab is selected, so once at least one tab exists the next setSelectedTab call
	 * always counts as a change.
	 */
	private int selectedTab = -1;
	private int targetTab = -1;
	/**
	 * Fraction of the way the indicator has moved from selectedTab toward targetTab; dispatchDraw
	 * only interpolates while it is above 0.
	 */
	private float slideOffset = 0;

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// indicatorPaint is declared further down, but field initializers run before the
		// constructor body, so it already exists here.
		this.indicatorPaint.setColor(getTabTextColor(this.getContext(), COLOR_SELECTED));
		// One LayoutParams object is shared by all tabs: width 0 with weight 1 splits the width
		// evenly, and -1 (MATCH_PARENT) fills the height.
		this.tabLayoutParams = new LinearLayout.LayoutParams(0, -1);
		this.tabLayoutParams.weight = 1.0F;
		this.tabLayoutParams.gravity = Gravity.CENTER;
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.tab_bar_bg));
	}
	
	private Handler handler = new TabBarHandler(this);
    public long lastTouchTime = 0L;
    public TabBarView$OnTabChangeListener tabChangeListener;
    public final Paint indicatorPaint = new Paint();
    private static final int TAB_HEIGHT;
    private static final int INDICATOR_HEIGHT;
    private LinearLayout.LayoutParams tabLayoutParams;
	
	static {
		Context context = BaseApplicationImpl.getContext();
		// Converts dp to pixels, rounding half up: at density 2.0, 46 * 2 + 0.5 = 92.5 truncates
		// to 92, and the indicator becomes 6. This is computed once at class load from the
		// application context.
		TAB_HEIGHT = (int)(46.0F * context.getResources().getDisplayMetrics().density + 0.5F);
		INDICATOR_HEIGHT = (int)(3.0F * context.getResources().getDisplayMetrics().density + 0.5F);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to TAB_HEIGHT whatever the parent asks, so the children are also
		// measured against that exact height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TAB_HEIGHT, MeasureSpec.EXACTLY));
		this.setMeasuredDimension(this.getMeasuredWidth(), TAB_HEIGHT);
	}
	
	public TabBarView(Context context) {
		this(context, null);
	}
	
	public void setOnTabChangeListener(TabBarView$OnTabChangeListener listener) {
		this.tabChangeListener = listener;
	}
	
	public RedDotTextView addTab(String tabname) {
		return this.addTab(this.getChildCount(), tabname);
	}
	
	/**
	 * Position may equal the child count, which appends. Click listeners are rebound after every
	 * add or remove, so each keeps its tab's current index.
	 */
	public RedDotTextView addTab(int position, String tabname) {
		if(position < 0 || position > this.getChildCount()) {
			throw new IllegalArgumentException("position is not legal, please check!");
		}
		
		RedDotTextView tv = new RedDotTextView(this.getContext());
		tv.setText(tabname);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		tv.setTextColor(getTabTextColor(this.getContext(), COLOR_NORMAL));
		tv.setSingleLine();
		tv.setFocusable(true);
		tv.setContentDescription(tabname);
		tv.setGravity(Gravity.CENTER);
		// rebindTabListeners just below replaces this listener, so the index given here only
		// matters until then.
		tv.setOnClickListener(new TabClickListener(this, position));
		this.addView(tv, position, this.tabLayoutParams);
		this.rebindTabListeners();
		return tv;
	}

	private void rebindTabListeners() {
		for(int i = 0; i < this.getChildCount(); i++) {
			this.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
		}
	}
	
	public void removeTab(int position) {
		if(position < 0 || position >= this.getChildCount()) {
			throw new IllegalArgumentException("index is not legal, please check!");
		}
		
		this.removeViewAt(position);
		this.rebindTabListeners();
	}
	
	public RedDotTextView getTabView(int position) {
		View tabview = this.getChildAt(position);
		// getChildAt returns null outside the child range, so an invalid position also yields
		// null.
		return tabview instanceof RedDotTextView? (RedDotTextView) tabview : null;
	}
	
	public int getSelectedTab() {
		return this.selectedTab;
	}
	
	public void setSelectedTab(int position, boolean elastic) {
		// Clamps the index into range: with 3 tabs, 5 becomes 2 and -4 becomes 0. With no tabs the
		// result is -1.
		if(position < 0) {
			position = 0;
		}

		int childCount = this.getChildCount();
		if(position >= childCount) {
			position = childCount - 1;
		}

		if(this.selectedTab != position) {
			// The listener hears from/to before any visual change; from is -1 for the first
			// selection.
			this.notifyTabChanged(this.selectedTab, position);
			if(elastic) {
				this.targetTab = position;
				// The elastic path only records the target and signals the handler; selectedTab is
				// left unchanged here.
				this.handler.sendEmptyMessage(0);
			} else {
				this.targetTab = position;
				// targetTab equals the new position and selectedTab is set just after, so
				// dispatchDraw adds offset * 0 and the bar sits under the new tab.
				this.slideOffset = 1.0F;
				this.applyTabColors(this.selectedTab, position);
				this.invalidate();
				this.selectedTab = position;
			}
		}

	}
	
	private void notifyTabChanged(int from, int to) {
		if(this.tabChangeListener != null) {
			this.tabChangeListener.onTabChanged(from, to);
		}
	}
	
	private void applyTabColors(int from, int to) {
		// The literals 2 and 1 are COLOR_NORMAL and COLOR_SELECTED. A from of -1 gives a null
		// child and is skipped.
		View tabView = this.getChildAt(from);
		if(tabView != null && tabView instanceof TextView) {
			((TextView)tabView).setTextColor(getTabTextColor(this.getContext(), 2));
		}

		tabView = this.getChildAt(to);
		if(tabView != null && tabView instanceof TextView) {
			((TextView)tabView).setTextColor(getTabTextColor(this.getContext(), 1));
		}

	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		 super.dispatchDraw(canvas);
		 View curView = this.getChildAt(this.selectedTab);
		 if(curView != null) {
			 int left = curView.getLeft();
			 int right = curView.getRight();
			 // while sliding, interpolate the indicator between the current and the target tab
			 if(this.slideOffset > 0.0F) {
				 View targetView = this.getChildAt(this.targetTab);
				 if(targetView != null) {
					 // Linear blend: a current left of 0, a target left of 200 and an offset of
					 // 0.5 give a left of 100. The right edge moves the same way.
					 left = (int)((float)left + this.slideOffset * (float)(targetView.getLeft() - curView.getLeft()));
					 right = (int)((float)right + this.slideOffset * (float)(targetView.getRight() - curView.getRight()));
				 }
			 }

			 // The bar is INDICATOR_HEIGHT pixels tall and runs along the bottom edge.
			 canvas.drawRect((float)left, (float)(this.getHeight() - INDICATOR_HEIGHT), (float)right, (float)this.getHeight(), this.indicatorPaint);
		 }

	}
	
	public void resetSelection() {
		// The bar disappears on the next draw because getChildAt(-1) is null. Tab colours are left
		// as they are.
		this.selectedTab = -1;
	}

	public int getTabHeight() {
		return TAB_HEIGHT;
	}
	
	public static int getTabTextColor(Context context, int colorType) {
		int colorCode;
		switch(colorType) {
		case COLOR_NORMAL:
			colorCode = context.getResources().getColor(R.color.tab_bar_text_normal);
			break;
		case COLOR_SELECTED:
			colorCode = context.getResources().getColor(R.color.tab_bar_text_selected);
			break;
		// Unknown types fall back to the selected colour.
		default:
			colorCode = context.getResources().getColor(R.color.tab_bar_text_selected);
			break;
		}
		return colorCode;
	}
	
	/**
	 * These static accessors expose the private slide and selection state, and the handler, to
	 * code outside the instance.
	 */
	public static float getSlideOffset(TabBarView view) {
		return view.slideOffset;
	}
	
	public static float addSlideOffset(TabBarView view, double offset) {
		// Accumulates in double, stores the sum back as a float, and returns the stored value.
		float newOffset = view.slideOffset = (float)((double)view.slideOffset + offset);
		return newOffset;
	}

	public static float setSlideOffset(TabBarView view, float offset) {
		return view.slideOffset = offset;
	}

	public static int selectedIndexOf(TabBarView view) {
		return view.selectedTab;
	}
	
	public static int setSelectedIndex(TabBarView view, int selectedIndex) {
		return view.selectedTab = selectedIndex;
	}
	
	public static Handler getTabHandler(TabBarView view) {
		return view.handler;
	}
	
	public static void updateTabColors(TabBarView view, int from, int to) {
		view.applyTabColors(from, to);
	}

	public static int getTargetTab(TabBarView view) {
		return view.targetTab;
	}
}
