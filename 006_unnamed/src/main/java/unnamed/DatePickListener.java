/*
 * Passes the three values chosen in the picker dialog on to the detail profile activity, adding
 * one to the month. For example, March arrives as 2 and reaches onDateSelected as 3.
 */
package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.TCWDatePicker;
import com.tencent.widget.TCWDatePickerDialog;

public class DatePickListener implements TCWDatePickerDialog.OnDateSetListener
{
	final DetailProfileActivity activity;

	public DatePickListener(DetailProfileActivity paramDetailProfileActivity)
	{
		this.activity = paramDetailProfileActivity;
	}

	public void onDateSet(TCWDatePicker paramTCWDatePicker, int paramInt1, int paramInt2, int paramInt3)
	{
		// the picker's month is zero-based
		this.activity.onDateSelected(paramInt1, 1 + paramInt2, paramInt3);
	}
}
