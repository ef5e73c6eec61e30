/*
 * Forwards a date picked in the dialog to the activity's setDate as year, month and day.
 */
package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.TCWDatePicker;
import com.tencent.widget.TCWDatePickerDialog;

public class DatePickerListener
  implements TCWDatePickerDialog.OnDateSetListener
{
  final DetailProfileActivity activity;

  public DatePickerListener(DetailProfileActivity activity)
  {
    this.activity = activity;
  }

  public void onDateSet(TCWDatePicker paramTCWDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // The month argument is incremented before it is passed on. For example, 2 becomes 3, which
    // turns a zero-based month into a one-based one.
    int i = paramInt2 + 1;
    this.activity.setDate(paramInt1, i, paramInt3);
  }
}
