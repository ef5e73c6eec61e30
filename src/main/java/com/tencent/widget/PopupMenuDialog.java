package com.tencent.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small drop-down menu shown by a button: one row per item, each with its icon and title. A tap
 * on a row closes the menu and hands the item to the OnClickActionListener.
 */
public class PopupMenuDialog extends PopupWindow
{
	/** One row of the menu. */
	public static class MenuItem
	{
		public int id;
		public String title;
		public String contentDescription;
		public int iconId;
	}

	/** Told which row was tapped. */
	public interface OnClickActionListener
	{
		void onClickAction(MenuItem item);
	}

	public PopupMenuDialog(View contentView, int width)
	{
		super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	/**
	 * Builds the menu of items for activity, width pixels wide. showIcons puts each item's icon
	 * before its title; dismissListener (may be null) is told when the menu closes.
	 */
	public static PopupMenuDialog build(Activity activity, List<MenuItem> items, final OnClickActionListener listener,
			PopupWindow.OnDismissListener dismissListener, int width, boolean showIcons)
	{
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		final PopupMenuDialog dialog = new PopupMenuDialog(content, width);
		int padding = dp(activity, 12);
		for (final MenuItem item : items)
		{
			TextView row = new TextView(activity);
			row.setText(item.title);
			row.setTextColor(Color.WHITE);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setContentDescription(TextUtils.isEmpty(item.contentDescription) ? item.title : item.contentDescription);
			if (showIcons && (item.iconId != 0))
			{
				row.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0);
				row.setCompoundDrawablePadding(padding / 2);
			}
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					if (listener != null) {
						listener.onClickAction(item);
					}
				}
			});
			content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// A background lets a tap outside close the menu.
		dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setOutsideTouchable(true);
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}

	private static int dp(Context context, int value)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
