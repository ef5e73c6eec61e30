package com.tencent.widget;

import android.content.Context;

/**
 * Opens a TCWDatePickerDialog on a date. Callers give the month as 1-12; the dialog and the
 * OnDateSetListener it calls count months 0-11, as Calendar does.
 */
public class TCWDatePickerDialogHelper
{
	public static TCWDatePickerDialog showDatePickerDialog(Context context, int year, int month, int day, TCWDatePickerDialog.OnDateSetListener listener)
	{
		TCWDatePickerDialog dialog = new TCWDatePickerDialog(context, listener, year, month - 1, day);
		dialog.show();
		return dialog;
	}

	public static TCWDatePickerDialog showTCWDatePickerDialog(Context context, int year, int month, int day, TCWDatePickerDialog.OnDateSetListener listener)
	{
		return showDatePickerDialog(context, year, month, day, listener);
	}
}
