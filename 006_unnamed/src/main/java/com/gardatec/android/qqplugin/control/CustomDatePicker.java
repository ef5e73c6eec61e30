/*
 * Shows a date dialog for choosing only a year and a month. The title is a fixed string resource,
 * and once the window is shown, the DatePicker is found in its view tree and the day column is
 * hidden by reflection. show() calls the platform show first so that the view tree exists before
 * the search.
 */
package com.gardatec.android.qqplugin.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.lang.reflect.Field;

public class CustomDatePicker extends DatePickerDialog
{
	protected Context mContext;

	public CustomDatePicker(Context context, OnDateSetListener callBack, int year, int monthOfYear)
	{
		// The day is fixed at 3. Callers pass only year and month, and the day column is hidden in
		// show().
		super(context, callBack, year, monthOfYear, 3);
		mContext = context;
		setTitle(ResourceUtil.getStringId(mContext, "tenpay_bind_valid_title"));
	}

	/**
	 * Depth-first search that returns the first DatePicker in child order, or null if the group is
	 * null or holds none.
	 */
	protected DatePicker findDatePicker(ViewGroup group)
	{
		if (group != null)
		{
			for (int i = 0, j = group.getChildCount(); i < j; i++)
			{
				View child = group.getChildAt(i);
				if (child instanceof DatePicker)
				{
					return (DatePicker) child;
				}
				else if (child instanceof ViewGroup)
				{
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day)
	{
		super.onDateChanged(view, year, month, day);
		// Re-applies the fixed title after the superclass has handled the change, so every change
		// leaves the same title.
		setTitle(ResourceUtil.getStringId(mContext, "tenpay_bind_valid_title"));
	}

	@Override
	public void show()
	{
		super.show();
		DatePicker dialogPick = findDatePicker((ViewGroup) getWindow().getDecorView());

		if (dialogPick != null)
		{
			Class<?> myClass = dialogPick.getClass();
			try
			{
				Field field;
				// Above GINGERBREAD_MR1 the field mDaySpinner is read, otherwise mDayPicker, and
				// either one is cast to LinearLayout and set to GONE. If the field is missing or
				// not accessible, the trace is printed and the dialog stays open with its day
				// column visible.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
				{
					field = myClass.getDeclaredField("mDaySpinner");
					field.setAccessible(true);
					LinearLayout daySpinner = (LinearLayout) field.get(dialogPick);
					daySpinner.setVisibility(View.GONE);
				}
				else
				{
					field = myClass.getDeclaredField("mDayPicker");
					field.setAccessible(true);
					LinearLayout dayPicker = (LinearLayout) field.get(dialogPick);
					dayPicker.setVisibility(View.GONE);
				}

			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}

	}

}
