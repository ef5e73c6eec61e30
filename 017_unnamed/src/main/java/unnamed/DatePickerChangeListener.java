/*
 * Keeps a date picker's calendar in step with its three number pickers. Each change copies the
 * picker's current date into a working calendar and moves that calendar according to which picker
 * fired. It then writes the year, month and day back, refreshes the day picker and notifies
 * listeners. A wrap-around on the day or month wheel counts as one step forward or back, so the
 * date crosses into the next or previous month or year.
 */
package unnamed;

import com.tencent.widget.TCWDatePicker;
import com.tencent.widget.TCWNumberPicker;

public class DatePickerChangeListener implements TCWNumberPicker.OnChangedListener
{
    final TCWDatePicker datePicker;

    public DatePickerChangeListener(TCWDatePicker datePicker)
    {
        this.datePicker = datePicker;
    }

	@Override
	public void onChanged(TCWNumberPicker picker, int oldVal, int newVal)
    {
        // The working calendar is reset to the current date first, so each change is applied once,
        // starting from the committed value.
        TCWDatePicker.getCalendar(datePicker).setTimeInMillis(TCWDatePicker.getCurrentCalendar(datePicker).getTimeInMillis());
        if (picker == TCWDatePicker.getDayPicker(datePicker))
        {
            int maxDay = TCWDatePicker.getCalendar(datePicker).getActualMaximum(5);
            // Field 5 is Calendar.DAY_OF_MONTH, and add rolls across month ends. So on Jan 31 a
            // wheel wrap from 31 to 1 gives Feb 1, not Jan 1.
            if (oldVal == maxDay && newVal == 1)
            {
                TCWDatePicker.getCalendar(datePicker).add(5, 1);
            } else
            if (oldVal == 1 && newVal == maxDay)
            {
                TCWDatePicker.getCalendar(datePicker).add(5, -1);
            } else
            {
                TCWDatePicker.getCalendar(datePicker).add(5, newVal - oldVal);
            }
        } else
        if (picker == TCWDatePicker.getMonthPicker(datePicker))
        {
            TCWDatePicker.updateDaysInMonth(datePicker);
            // Field 2 is Calendar.MONTH (0 to 11), so a wrap from 11 to 0 moves December to
            // January of the next year. Adding months clamps the day: Jan 31 plus one month gives
            // Feb 28 or 29.
            if (oldVal == 11 && newVal == 0)
            {
                TCWDatePicker.getCalendar(datePicker).add(2, 1);
            } else
            if (oldVal == 0 && newVal == 11)
            {
                TCWDatePicker.getCalendar(datePicker).add(2, -1);
            } else
            {
                TCWDatePicker.getCalendar(datePicker).add(2, newVal - oldVal);
            }
        } else
        if (picker == TCWDatePicker.getYearPicker(datePicker))
        {
            // Field 1 is Calendar.YEAR; the year wheel's value is written directly, with no wrap
            // handling.
            TCWDatePicker.getCalendar(datePicker).set(1, newVal);
        }
        TCWDatePicker.updateDate(datePicker, TCWDatePicker.getCalendar(datePicker).get(1), TCWDatePicker.getCalendar(datePicker).get(2), TCWDatePicker.getCalendar(datePicker).get(5));
        TCWDatePicker.updateDayPicker(datePicker);
        TCWDatePicker.notifyDateChanged(datePicker);
    }
}
