package com.tencent.mobileqq.analysistools;

import android.widget.TextView;

import com.tencent.widget.TCWDatePicker;
import com.tencent.widget.TCWDatePickerDialog;

/**
 * Writes the date picked for the log analysis into its field, as the screen writes dates:
 * year-month-day without zero padding.
 */
public class DatePickListener implements TCWDatePickerDialog.OnDateSetListener
{
	final AnalysisToolsMainActivity activity;
	final TextView dateText;

	public DatePickListener(AnalysisToolsMainActivity activity, TextView dateText)
	{
		this.activity = activity;
		this.dateText = dateText;
	}

	@Override
	public void onDateSet(TCWDatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// the picker's month is zero-based
		this.dateText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
