/*
 * Extends the platform date picker dialog so that its title shows the date with Chinese unit
 * characters and each change can be checked. After enterValidateState only dates up to today are
 * kept, and after enterRangeState only years between minYear and maxYear are kept. A kept change
 * updates the title and the remembered date, while a rejected one moves the picker back to the
 * last kept date. Until either method is called, every change only updates the title.
 */
package com.syteria.view.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class MyDatePickerDialog extends DatePickerDialog
{
  /**
   * Last accepted date, used to revert a rejected change; the month is zero-based as in Calendar.
   */
  private int selectedYear;
  private int selectedMonth;
  private int selectedDay;
  private int maxYear = 2012;
  private int minYear = 1892;
  private int STATE_VALIDATE = 111;
  private int STATE_RANGE = 222;
  private int state = -1;
  /**
   * Captured once at construction, so the upper bound stays fixed while the dialog is open.
   */
  private Calendar today = Calendar.getInstance();

  public MyDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day)
  {
    super(context, listener, year, month, day);
    this.selectedYear = year;
    this.selectedMonth = month;
    this.selectedDay = day;
    updateTitle(year, month, day);
  }

  public void enterValidateState()
  {
    this.state = this.STATE_VALIDATE;
  }

  public void enterRangeState()
  {
    this.state = this.STATE_RANGE;
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day)
  {
    // The case labels repeat the values of STATE_VALIDATE and STATE_RANGE, so the fields and
    // labels must change together.
    switch (this.state)
    {
    case -1:
      updateTitle(year, month, day);
      return;
    case 111:
      // Only dates up to today are accepted
      Calendar picked = Calendar.getInstance();
      picked.set(1, year);
      picked.set(2, month);
      picked.set(5, day);
      // picked carries a time of day later than the one in today, so picking today's date fails
      // the before test and relies on the field-wise equals check.
      if ((picked.before(this.today)) || (equals(picked, this.today)))
      {
        updateTitle(year, month, day);
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        return;
      }
      updateDate(this.selectedYear, this.selectedMonth, this.selectedDay);
      return;
    case 222:
      // Only years between minYear and maxYear are accepted
      if ((year >= this.minYear) && (year <= this.maxYear))
      {
        updateTitle(year, month, day);
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        return;
      }
      updateDate(this.selectedYear, this.selectedMonth, this.selectedDay);
      return;
    default:
      return;
    }
  }

  private static boolean equals(Calendar first, Calendar second)
  {
    // Compares only year, month and day of month, ignoring the time of day.
    return (first.get(1) == second.get(1)) && (first.get(2) == second.get(2)) && (first.get(5) == second.get(5));
  }

  private void updateTitle(int year, int month, int day)
  {
    // The month is zero-based, so month 0 is shown as 1.
    setTitle(year + "年" + (month + 1) + "月" + day + "日");
  }

  public void setMaxYear(int maxYear)
  {
    this.maxYear = maxYear;
  }

  public void setMinYear(int minYear)
  {
    this.minYear = minYear;
  }
}
