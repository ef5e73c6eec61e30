package com.tencent.mobileqq.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.widget.BubblePopupWindow;

/**
 * The dark bubble of actions shown on a long press (copy, forward, delete...). The menu's entries
 * stand in one row; a tap on an entry hands the entry's view, whose id is the entry's id, to the
 * click listener and closes the bubble. The bubble is shown below its anchor (showAsDropDown) or
 * at a touch point of the anchor (show, showAtLocation).
 */
public class BubbleContextMenu
{
	private static final int BUBBLE_COLOR = 0xEE222222;
	private static final int DIVIDER_COLOR = 0x33FFFFFF;

	/** The bubble below the anchor, shown. */
	public static BubblePopupWindow create(View anchor, QQCustomMenu menu, View.OnClickListener clickListener)
	{
		return showAsDropDown(anchor, menu, clickListener, null);
	}

	public static BubblePopupWindow showMenu(View anchor, QQCustomMenu menu, View.OnClickListener clickListener, BubblePopupWindow.OnDismissListener dismissListener)
	{
		return showAsDropDown(anchor, menu, clickListener, dismissListener);
	}

	public static BubblePopupWindow showAsDropDown(View anchor, QQCustomMenu menu, View.OnClickListener clickListener, BubblePopupWindow.OnDismissListener dismissListener)
	{
		BubblePopupWindow window = newWindow(anchor.getContext(), menu, clickListener, true);
		if (dismissListener != null)
		{
			window.setOnDismissListener(dismissListener);
		}
		window.showAsDropDown(anchor);
		return window;
	}

	/** The bubble at the point (x, y) of the anchor's window, shown. */
	public static BubblePopupWindow show(View anchor, int x, int y, QQCustomMenu menu, View.OnClickListener clickListener)
	{
		return show(anchor, x, y, menu, clickListener, true);
	}

	public static BubblePopupWindow show(View anchor, int x, int y, QQCustomMenu menu, View.OnClickListener clickListener, boolean dismissOnClick)
	{
		BubblePopupWindow window = newWindow(anchor.getContext(), menu, clickListener, dismissOnClick);
		window.showAtPosition(anchor, x, y);
		return window;
	}

	public static BubblePopupWindow showAtLocation(View anchor, int x, int y, QQCustomMenu menu, View.OnClickListener clickListener)
	{
		return show(anchor, x, y, menu, clickListener, true);
	}

	/**
	 * The row of entries for a bubble window: the menu's title (if any) first, then one label per
	 * entry with the entry's id. A tap reports the label to clickListener and, with dismissOnClick,
	 * closes the window.
	 */
	public static View createMenuView(final BubblePopupWindow window, Context context, QQCustomMenu menu, final View.OnClickListener clickListener, final boolean dismissOnClick)
	{
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(BUBBLE_COLOR);
		bg.setCornerRadius(dp(context, 4));
		row.setBackgroundDrawable(bg);
		if (menu == null)
		{
			return row;
		}
		if (menu.getTitle() != null)
		{
			TextView title = newLabel(context, menu.getTitle());
			title.setTextColor(0xFFAAAAAA);
			row.addView(title);
		}
		View.OnClickListener onItem = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (clickListener != null)
				{
					clickListener.onClick(v);
				}
				if (dismissOnClick && window != null)
				{
					window.dismiss();
				}
			}
		};
		int count = menu.size();
		for (int i = 0; i < count; i++)
		{
			QQCustomMenuItem item = menu.getItem(i);
			if (row.getChildCount() > 0)
			{
				View divider = new View(context);
				divider.setBackgroundColor(DIVIDER_COLOR);
				row.addView(divider, new LinearLayout.LayoutParams(1, (int) dp(context, 20)));
			}
			TextView label = newLabel(context, item.getTitle());
			label.setId(item.getId());
			label.setContentDescription(item.getTitle());
			label.setClickable(true);
			label.setOnClickListener(onItem);
			row.addView(label);
		}
		return row;
	}

	private static BubblePopupWindow newWindow(Context context, QQCustomMenu menu, View.OnClickListener clickListener, boolean dismissOnClick)
	{
		BubblePopupWindow window = new BubblePopupWindow(-2, -2);
		window.setContentView(createMenuView(window, context, menu, clickListener, dismissOnClick));
		window.setBackground(new ColorDrawable(Color.TRANSPARENT));
		return window;
	}

	private static TextView newLabel(Context context, String text)
	{
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		label.setGravity(Gravity.CENTER);
		int h = (int) dp(context, 12);
		int v = (int) dp(context, 9);
		label.setPadding(h, v, h, v);
		return label;
	}

	private static float dp(Context context, float value)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
