/*
 * Keeps the picked date in currentDate and mirrors it onto three TCWNumberPickers, which all share
 * one change listener built with this picker. Every path that sets the date goes through setDate,
 * which fits the day to the month's length and then clamps the result to minDate..maxDate, and
 * then through updateSpinners, which must reset the day range before it sets the values. The
 * OnDateChangedListener is called only through notifyDateChanged, which updateDate(int,int,int)
 * calls; init, the static updateDate and state restoration change the date without telling it.
 * Public static accessors expose the spinners, the calendars and the private steps to code outside
 * the class that holds a picker.
 */
package com.tencent.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import unnamed.DatePickerChangeListener;
import unnamed.SavedStateCreator2;

/**
 * A date picker of three number spinners: year, month (0-11, shown by short name) and day of
 * month. Turning a spinner past its end carries into the next field (31 -> 1 moves to the next
 * month); the date stays between the minimum and maximum dates (1900-01-01 to 2100-12-31).
 */
public class TCWDatePicker extends FrameLayout
{
	public interface OnDateChangedListener
	{
		void onDateChanged(TCWDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * These bounds set both the year spinner's range and the years of minDate and maxDate, so
	 * changing one keeps all three consistent.
	 */
	private static final int DEFAULT_START_YEAR = 1900;
	private static final int DEFAULT_END_YEAR = 2100;

	private final TCWNumberPicker yearPicker;
	private final TCWNumberPicker monthPicker;
	private final TCWNumberPicker dayPicker;
	private final Calendar tempDate = Calendar.getInstance();
	private final Calendar minDate = Calendar.getInstance();
	private final Calendar maxDate = Calendar.getInstance();
	/**
	 * The date the picker holds; setDate clears it to midnight, so comparing it with minDate and
	 * maxDate depends only on the day.
	 */
	private final Calendar currentDate = Calendar.getInstance();
	private OnDateChangedListener onDateChangedListener;

	public TCWDatePicker(Context context)
	{
		this(context, null);
	}

	public TCWDatePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TCWNumberPicker.OnChangedListener changeListener = new DatePickerChangeListener(this);
		yearPicker = new TCWNumberPicker(context);
		monthPicker = new TCWNumberPicker(context);
		dayPicker = new TCWNumberPicker(context);
		// Month values 0-11 match Calendar.MONTH; the labels are the default locale's short month
		// names, chosen by value minus start, so value 0 shows the first entry.
		monthPicker.setRange(0, 11, new DateFormatSymbols().getShortMonths());
		// Repeat intervals while a button is held: the month spinner steps every 200 ms, the day
		// and year spinners every 100 ms.
		monthPicker.setSpeed(200);
		dayPicker.setFormatter(TCWNumberPicker.TWO_DIGIT_FORMATTER);
		dayPicker.setSpeed(100);
		yearPicker.setSpeed(100);
		// One params object is shared by all three spinners: zero width with weight 1 gives each
		// an equal third of the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		for (TCWNumberPicker p : new TCWNumberPicker[] { yearPicker, monthPicker, dayPicker })
		{
			p.setOnChangeListener(changeListener);
			row.addView(p, lp);
		}
		addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// clear() zeroes the time fields, so the bounds are midnight of 1900-01-01 and 2100-12-31
		// and line up with the midnight dates that setDate builds.
		minDate.clear();
		minDate.set(DEFAULT_START_YEAR, 0, 1);
		maxDate.clear();
		maxDate.set(DEFAULT_END_YEAR, 11, 31);
		yearPicker.setRange(DEFAULT_START_YEAR, DEFAULT_END_YEAR);
		// Starts from today in the default time zone; init then clears the time of day and clamps
		// the date.
		currentDate.setTimeInMillis(System.currentTimeMillis());
		init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), null);
	}

	/** Working calendar of the spinners' change listener. */
	public static Calendar getCalendar(TCWDatePicker picker)
	{
		return picker.tempDate;
	}

	public static Calendar getCurrentCalendar(TCWDatePicker picker)
	{
		return picker.currentDate;
	}

	public static TCWNumberPicker getDayPicker(TCWDatePicker picker)
	{
		return picker.dayPicker;
	}

	public static TCWNumberPicker getMonthPicker(TCWDatePicker picker)
	{
		return picker.monthPicker;
	}

	public static TCWNumberPicker getYearPicker(TCWDatePicker picker)
	{
		return picker.yearPicker;
	}

	/** Sets the day spinner's range to the days of the current month. */
	public static void updateDaysInMonth(TCWDatePicker picker)
	{
		// setRange runs first and may reset the spinner to 1 when its old day is past the new
		// month's end (31 going into a 30-day month); setCurrent then puts back the day that
		// setDate already fitted.
		picker.dayPicker.setRange(1, picker.currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
		picker.dayPicker.setCurrent(picker.currentDate.get(Calendar.DAY_OF_MONTH));
	}

	/** Sets the date, kept between the minimum and maximum dates, without telling the listener. */
	public static void updateDate(TCWDatePicker picker, int year, int month, int dayOfMonth)
	{
		picker.setDate(year, month, dayOfMonth);
	}

	/** Shows the current date on the three spinners. */
	public static void updateDayPicker(TCWDatePicker picker)
	{
		picker.updateSpinners();
	}

	public static void notifyDateChanged(TCWDatePicker picker)
	{
		// The values come from currentDate, so the listener sees the clamped date, not raw spinner
		// values.
		if (picker.onDateChangedListener != null)
		{
			picker.onDateChangedListener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		}
	}

	public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener)
	{
		setDate(year, monthOfYear, dayOfMonth);
		updateSpinners();
		onDateChangedListener = listener;
	}

	public void setOnDateChangedListener(OnDateChangedListener listener)
	{
		onDateChangedListener = listener;
	}

	public void updateDate(int year, int month, int dayOfMonth)
	{
		// The check compares the raw arguments, so a date that clamps to the current one still
		// runs: with 2100-12-31 held, updateDate(2101, 0, 1) is clamped back to 2100-12-31 and
		// reported again.
		if (year == getYear() && month == getMonth() && dayOfMonth == getDayOfMonth())
		{
			return;
		}
		setDate(year, month, dayOfMonth);
		updateSpinners();
		notifyDateChanged(this);
	}

	public int getYear()
	{
		return currentDate.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		return currentDate.get(Calendar.MONTH);
	}

	public int getDayOfMonth()
	{
		return currentDate.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		yearPicker.setEnabled(enabled);
		monthPicker.setEnabled(enabled);
		dayPicker.setEnabled(enabled);
	}

	private void setDate(int year, int month, int dayOfMonth)
	{
		// The day is set to 1 first so that getActualMaximum reads the target month's length; a
		// lenient Calendar carries month 12 into January of the next year. Example: (2023, 1, 31)
		// gives February 2023, 28 days, so day 28.
		currentDate.clear();
		currentDate.set(year, month, 1);
		currentDate.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// Clamping comes after the day fix; any date before 1900-01-01 becomes exactly minDate.
		if (currentDate.before(minDate))
		{
			currentDate.setTimeInMillis(minDate.getTimeInMillis());
		}
		else if (currentDate.after(maxDate))
		{
			currentDate.setTimeInMillis(maxDate.getTimeInMillis());
		}
	}

	private void updateSpinners()
	{
		// The day range depends on both month and year, so it is rebuilt from currentDate first;
		// the spinners' setCurrent calls notify no one, so this step only updates the display.
		updateDaysInMonth(this);
		monthPicker.setCurrent(currentDate.get(Calendar.MONTH));
		yearPicker.setCurrent(currentDate.get(Calendar.YEAR));
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		return new SavedState(super.onSaveInstanceState(), getYear(), getMonth(), getDayOfMonth());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// A state of any other type goes to the superclass unchanged.
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Goes through setDate, so the saved date is clamped again; no listener is told.
		setDate(ss.year, ss.month, ss.day);
		updateSpinners();
	}

	/** The picked date kept across a re-creation of the view. */
	public static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();

		final int year;
		final int month;
		final int day;

		SavedState(Parcelable superState, int year, int month, int day)
		{
			super(superState);
			this.year = year;
			this.month = month;
			this.day = day;
		}

		/**
		 * Reads the superclass's part first, then year, month and day in the order writeToParcel
		 * writes them; both methods must change together.
		 */
		public SavedState(Parcel in, Object unused)
		{
			super(in);
			year = in.readInt();
			month = in.readInt();
			day = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeInt(year);
			dest.writeInt(month);
			dest.writeInt(day);
		}
	}
}
