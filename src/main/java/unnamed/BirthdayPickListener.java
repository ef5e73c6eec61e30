package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.TCWDatePicker;
import com.tencent.widget.TCWDatePickerDialog;

/**
 * Gives the birthday picked on the profile screen to the screen, with the month counted from 1.
 */
public class BirthdayPickListener implements TCWDatePickerDialog.OnDateSetListener
{
	final DetailProfileActivity activity;

	public BirthdayPickListener(DetailProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateSet(TCWDatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// the picker's month is zero-based
		this.activity.onBirthdaySet(year, monthOfYear + 1, dayOfMonth);
	}
}
