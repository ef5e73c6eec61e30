/*
 * Shows a bottom action sheet holding a wheel picker whose columns come from a
 * TroopPickerWheelAdapter. The adapter is built from a start minute, start and end hour, minute
 * step and an initial moment in milliseconds. The static accessors expose this helper's private
 * fields to the adapter and listeners, which are all constructed with it, and setSelectedDate lets
 * them store the current pick. show builds the sheet once and rebinds the confirm listener on
 * every call. When the sheet is not already visible, show also resets the wheels to the initial
 * moment.
 */
package com.tencent.mobileqq.troop.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;

import java.util.Calendar;

import unnamed.ConfirmClickListener;
import unnamed.TroopPickerWheelAdapter;
import unnamed.WheelPickListener;

public class TroopPickerViewHelper
{
	private TroopPickerWheelAdapter wheelAdapter;
	private ActionSheet actionSheet;
	private WheelPickerLayout wheelLayout;
	/**
	 * Set only in the constructor, so each reopening starts from this moment, not from the last
	 * pick.
	 */
	private long initialMillis;
	/**
	 * These defaults are always overwritten by the single constructor.
	 */
	private int startMinute = 15;
	private int startHour = 6;
	private int endHour = 22;
	private int stepMinutes = 30;
	private Calendar selectedDate;
	private View submitButton;

	public static int getEndHour(TroopPickerViewHelper helper)
	{
		return helper.endHour;
	}

	public static TroopPickerWheelAdapter getWheelAdapter(TroopPickerViewHelper helper)
	{
		return helper.wheelAdapter;
	}

	public static WheelPickerLayout getWheelLayout(TroopPickerViewHelper helper)
	{
		return helper.wheelLayout;
	}

	public static ActionSheet getActionSheet(TroopPickerViewHelper helper)
	{
		return helper.actionSheet;
	}

	public static Calendar getSelectedDate(TroopPickerViewHelper helper)
	{
		return helper.selectedDate;
	}

	/**
	 * Returns the stored value so callers can assign and use it in one expression.
	 */
	public static Calendar setSelectedDate(TroopPickerViewHelper helper, Calendar date)
	{
		helper.selectedDate = date;
		return date;
	}

	public static int getStartHour(TroopPickerViewHelper helper)
	{
		return helper.startHour;
	}

	public static int getStartMinute(TroopPickerViewHelper helper)
	{
		return helper.startMinute;
	}

	public static int getStepMinutes(TroopPickerViewHelper helper)
	{
		return helper.stepMinutes;
	}

	public TroopPickerViewHelper(int startMinu, int startHou , int endHou , int stepMinute , long aInitialMillis)
	{
		startMinute = startMinu;
		startHour = startHou;
		endHour = endHou;
		stepMinutes = stepMinute;
		initialMillis = aInitialMillis;
	}

	public void show(Activity activity ,  TroopPickerViewHelper$OnConfirmListener onConfirmListener)
	{
		// The sheet, wheel layout, adapter and submit button are built only on the first call and
		// reused afterwards.
		if (actionSheet == null)
		{
			View customView = activity.getLayoutInflater().inflate(
					2130904673, null);
			actionSheet = ActionSheet.create(activity);
			actionSheet.setOutsideDismissEnabled(true);
			actionSheet.setActionContentView(customView, null);
			wheelLayout = (WheelPickerLayout) customView
					.findViewById(R.id.wheelLayout);

			WheelPickerLayout$ViewStyle viewStyle = new WheelPickerLayout$ViewStyle();
			Resources res = activity.getResources();
			// Selected items use larger text than normal ones, 33 against 17, with the same item
			// height of 23.
			viewStyle.selectedTextSize = 33;
			viewStyle.selectedItemHeight = 23;
			viewStyle.selectedTextColor = res.getColor(2131559995);
			viewStyle.normalTextSize = 17;
			viewStyle.normalItemHeight = 23;
			viewStyle.normalTextColor = res.getColor(2131559931);
			wheelAdapter = new TroopPickerWheelAdapter(this, wheelLayout);
			wheelLayout.setup(wheelAdapter, viewStyle);

			wheelLayout.setPickListener(new WheelPickListener(this));
			// set button listeners.
			submitButton = customView
					.findViewById(R.id.custombottomsheet_button_right);
		}
		if (submitButton != null)
		{
			// Replaced on every call so the newest onConfirmListener receives the confirm; if the
			// button id is not found, no confirm listener is set.
			submitButton.setOnClickListener(new ConfirmClickListener(this, onConfirmListener));
		}

		// init with cached date.
		if (!actionSheet.isShowing())
		{
			// Each column is selected and refreshed in turn, and selectedDate is built from the
			// same indexes so it matches the wheels before the user scrolls.
			int[] index = wheelAdapter.getSelectionIndexes(initialMillis);
			for (int i = 0; i < index.length; i++)
			{
				wheelLayout.setSelection(i, index[i]);
				wheelLayout.notifyColumnChanged(i);
			}
			selectedDate = wheelAdapter.toCalendar(index);
			try
			{
				// Any exception from show() is caught and ignored, so the method returns normally
				// even when the sheet did not appear.
				actionSheet.show();
			}
			catch (Exception e)
			{
			}
		}
	}
}
