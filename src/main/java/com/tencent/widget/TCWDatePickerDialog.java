/*
 * Wraps a TCWDatePicker in an AlertDialog and registers itself as the picker's
 * OnDateChangedListener, so each reported change rewrites the title as a full-format date in the
 * default locale. The OK button runs onClick, which reads the picker and calls the
 * OnDateSetListener; Cancel has no listener and only closes the dialog. The date is kept across
 * re-creation under three Bundle keys.
 */
package com.tencent.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A dialog holding a TCWDatePicker; its title shows the picked date, and its OK button hands the
 * date (month 0-11) to the OnDateSetListener.
 */
public class TCWDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, TCWDatePicker.OnDateChangedListener
{
	public interface OnDateSetListener
	{
		void onDateSet(TCWDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * Keys written by onSaveInstanceState and read back by onRestoreInstanceState.
	 */
	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";

	private final TCWDatePicker datePicker;
	private final OnDateSetListener callBack;
	private final Calendar calendar = Calendar.getInstance();
	private final DateFormat titleDateFormat = DateFormat.getDateInstance(DateFormat.FULL);

	public TCWDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
	{
		super(context);
		this.callBack = callBack;
		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
		datePicker = new TCWDatePicker(context);
		setView(datePicker);
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		// init notifies no one, so the first title is set here, from the picker's getters rather
		// than the arguments; a year of 2150 therefore shows as 2100-12-31, the date the picker
		// holds.
		updateTitle(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
	}

	public TCWDatePicker getDatePicker()
	{
		return datePicker;
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth)
	{
		// Uses the picker's notifying updateDate, so a real change comes back through
		// onDateChanged and retitles the dialog.
		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == BUTTON_POSITIVE && callBack != null)
		{
			// Clearing focus makes a spinner field still being typed in lose focus, which
			// validates its text and applies it to that spinner before the date is read.
			datePicker.clearFocus();
			callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		}
	}

	@Override
	public void onDateChanged(TCWDatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	private void updateTitle(int year, int month, int day)
	{
		// clear() drops the time of day and any old fields before the date is set.
		calendar.clear();
		calendar.set(year, month, day);
		setTitle(titleDateFormat.format(calendar.getTime()));
	}

	@Override
	public Bundle onSaveInstanceState()
	{
		Bundle state = super.onSaveInstanceState();
		state.putInt(YEAR, datePicker.getYear());
		state.putInt(MONTH, datePicker.getMonth());
		state.putInt(DAY, datePicker.getDayOfMonth());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		datePicker.init(savedInstanceState.getInt(YEAR), savedInstanceState.getInt(MONTH), savedInstanceState.getInt(DAY), this);
	}
}
