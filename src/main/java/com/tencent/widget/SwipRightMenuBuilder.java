package com.tencent.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds list rows whose menu lies to the right of the row, out of sight: a SwipListView shows it
 * by scrolling the row left by the menu's width, which the row keeps as its tag -3. A subclass
 * makes the menu's buttons.
 */
public abstract class SwipRightMenuBuilder
{
	/** The tag key under which a row keeps its menu's width (read by SwipListView). */
	public static final int TAG_MENU_WIDTH = -3;

	/** A row's views: its own content and its menu's buttons. */
	public static class SwipItemBaseHolder
	{
		public View leftView;
		public View[] rightMenuViews;
	}

	protected final int menuCount;
	protected final int menuTypeCount;
	protected final int[] menuPadding;
	protected final int menuWidth;

	/**
	 * menuCount buttons of menuTypeCount kinds; menuPadding the buttons' left/right and top/bottom
	 * padding; menuWidth each button's width, or -1 for the width its content needs.
	 */
	public SwipRightMenuBuilder(int menuCount, int menuTypeCount, int[] menuPadding, int menuWidth)
	{
		this.menuCount = menuCount;
		this.menuTypeCount = menuTypeCount;
		this.menuPadding = menuPadding;
		this.menuWidth = menuWidth;
	}

	/** Makes menu button index. */
	protected abstract View createMenuView(Context context, int index);

	/**
	 * Wraps itemView in a row with the menu to its right and fills holder. height is the row's
	 * height, or -1 for the item's own.
	 */
	public View createView(Context context, View itemView, SwipItemBaseHolder holder, int height)
	{
		SwipRowLayout row = new SwipRowLayout(context);
		row.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
		holder.leftView = itemView;
		holder.rightMenuViews = new View[this.menuCount];
		for (int i = 0; i < this.menuCount; i++)
		{
			View menu = createMenuView(context, i);
			if (this.menuPadding != null && this.menuPadding.length >= 2) {
				menu.setPadding(this.menuPadding[0], this.menuPadding[1], this.menuPadding[0], this.menuPadding[1]);
			}
			row.addView(menu, new LinearLayout.LayoutParams(this.menuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.rightMenuViews[i] = menu;
		}
		return row;
	}

	/**
	 * Binds a row to the item at position: its menu buttons carry the item and go to listener, and
	 * a reused row shows closed.
	 */
	public void bindMenu(Context context, View rowView, int position, Object data, SwipItemBaseHolder holder, View.OnClickListener listener)
	{
		rowView.scrollTo(0, 0);
		if (holder.rightMenuViews == null) {
			return;
		}
		for (View menu : holder.rightMenuViews)
		{
			menu.setTag(data);
			menu.setOnClickListener(listener);
		}
	}

	/**
	 * A row as wide as its list: its first child fills that width, the menu buttons follow out of
	 * sight at their own widths, all as high as the first child.
	 */
	static class SwipRowLayout extends LinearLayout
	{
		SwipRowLayout(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int width = MeasureSpec.getSize(widthMeasureSpec);
			View item = getChildAt(0);
			measureChild(item, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			int height = item.getMeasuredHeight();
			int menusWidth = 0;
			for (int i = 1; i < getChildCount(); i++)
			{
				View menu = getChildAt(i);
				int lw = menu.getLayoutParams().width;
				menu.measure(lw > 0 ? MeasureSpec.makeMeasureSpec(lw, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				menusWidth += menu.getMeasuredWidth();
			}
			setTag(TAG_MENU_WIDTH, Integer.valueOf(menusWidth));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			int left = 0;
			for (int i = 0; i < getChildCount(); i++)
			{
				View child = getChildAt(i);
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}
}
