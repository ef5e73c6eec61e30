/*
 * Holds an int value in start..end and mirrors it into the EditText through updateView, using the
 * formatter or displayedValues[value - start]. Changes reach the OnChangedListener only through
 * changeCurrent (button taps and setValue) and validateInput (typed text, checked when the field
 * loses focus or a button is tapped); setCurrent and setRange change the value silently. A long
 * press sets the increment or decrement flag and posts the runnable on the handler, and the touch
 * listener clears both flags on release or cancel. Static accessors expose these fields and steps
 * to code outside the class.
 */
package com.tencent.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.NumberPickerFormatter;
import unnamed.NumberPickerInputFilter;
import unnamed.NumberPickerKeyListener;
import unnamed.NumberPickerRepeater;

/**
 * A number spinner: a "+" button above a text field above a "-" button. Values run from start to
 * end and wrap around at both ends; holding a button steps repeatedly. The field shows the value
 * through the formatter, or the displayed value of it when displayed values are set, and accepts
 * typed input checked against the range.
 */
public class TCWNumberPicker extends LinearLayout
{
	public interface OnChangedListener
	{
		void onChanged(TCWNumberPicker picker, int oldVal, int newVal);
	}

	public interface Formatter
	{
		String format(int value);
	}

	/** Two-digit values, e.g. 7 as "07". */
	public static final Formatter TWO_DIGIT_FORMATTER = new NumberPickerFormatter();

	/**
	 * getDigits returns this array itself, not a copy.
	 */
	private static final char[] DIGIT_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private final Handler handler = new Handler();
	private final Runnable runnable = new NumberPickerRepeater(this);
	private final EditText text;
	private final InputFilter numberInputFilter;
	private final Button incrementButton;
	private final Button decrementButton;
	private String[] displayedValues;
	private int start;
	private int end;
	private int current;
	/**
	 * Value before the last notified change, passed to the listener as oldVal.
	 */
	private int previous;
	private OnChangedListener listener;
	private Formatter formatter;
	/**
	 * Default repeat interval of 300 ms until setSpeed changes it.
	 */
	private long speed = 300;
	/**
	 * Set by a long press and read through isIncrementing and isDecrementing; at most one of the
	 * two is true at a time.
	 */
	private boolean increment;
	private boolean decrement;

	public TCWNumberPicker(Context context)
	{
		this(context, null);
	}

	public TCWNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		numberInputFilter = new NumberPickerKeyListener(this, null);
		incrementButton = newButton(context, "+");
		text = new EditText(context);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		// The field gets NumberPickerInputFilter; numberInputFilter is not installed here and is
		// only returned by getInputFilter.
		text.setFilters(new InputFilter[] { new NumberPickerInputFilter(this, null) });
		text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		text.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					// Leaving the field commits the typed text without any button press.
					validateInput();
				}
			}
		});
		decrementButton = newButton(context, "-");
		addView(incrementButton, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(text, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(decrementButton, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// current is still 0 here, inside 0..200, so it stays 0 and the field shows "0".
		setRange(0, 200);
	}

	private Button newButton(Context context, String label)
	{
		final Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Typed text is committed first, so the step starts from it: in range 0..200 with
				// 3 held and "7" typed, + gives 8.
				validateInput();
				text.clearFocus();
				// changeCurrent wraps, so + on end gives start and - on start gives end.
				changeCurrent(v == incrementButton ? current + 1 : current - 1);
			}
		});
		button.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				text.clearFocus();
				increment = v == incrementButton;
				// Returning true consumes the long press, so no single click follows when the
				// finger lifts.
				decrement = !increment;
				handler.post(runnable);
				return true;
			}
		});
		button.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				// Ending the touch clears both flags; returning false leaves the button's own
				// click and long-press handling in place.
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				{
					increment = false;
					decrement = false;
				}
				return false;
			}
		});
		return button;
	}

	public static String[] getDisplayedValues(TCWNumberPicker picker)
	{
		return picker.displayedValues;
	}

	public static InputFilter getInputFilter(TCWNumberPicker picker)
	{
		return picker.numberInputFilter;
	}

	public static int parseValue(TCWNumberPicker picker, String value)
	{
		return picker.getSelectedPos(value);
	}

	public static int getMaxValue(TCWNumberPicker picker)
	{
		return picker.end;
	}

	public static char[] getDigits()
	{
		return DIGIT_CHARACTERS;
	}

	public static boolean isIncrementing(TCWNumberPicker picker)
	{
		return picker.increment;
	}

	public static boolean isDecrementing(TCWNumberPicker picker)
	{
		return picker.decrement;
	}

	public static int getValue(TCWNumberPicker picker)
	{
		return picker.current;
	}

	public static void setValue(TCWNumberPicker picker, int value)
	{
		picker.changeCurrent(value);
	}

	public static Handler getHandler(TCWNumberPicker picker)
	{
		return picker.handler;
	}

	public static long getRepeatInterval(TCWNumberPicker picker)
	{
		return picker.speed;
	}

	public void setOnChangeListener(OnChangedListener listener)
	{
		this.listener = listener;
	}

	public void setFormatter(Formatter formatter)
	{
		this.formatter = formatter;
	}

	public void setRange(int start, int end)
	{
		setRange(start, end, null);
	}

	/** Values start..end; displayedValues, when given, holds the text of each of them in order. */
	public void setRange(int start, int end, String[] displayedValues)
	{
		this.displayedValues = displayedValues;
		this.start = start;
		this.end = end;
		// Only an out-of-range value is moved, to start and without notice: with 1..31 and current
		// 0 it becomes 1.
		if (current < start || current > end)
		{
			current = start;
		}
		// With displayed values (such as month names) the field takes text; otherwise it takes
		// numbers.
		text.setRawInputType(displayedValues == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		updateView();
	}

	public void setCurrent(int current)
	{
		// No range check and no notification; with displayed values set, a value outside
		// start..end shows as empty text.
		this.current = current;
		updateView();
	}

	public int getCurrent()
	{
		return current;
	}

	/** Repeat interval in ms while a button is held. */
	public void setSpeed(long speed)
	{
		this.speed = speed;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		incrementButton.setEnabled(enabled);
		decrementButton.setEnabled(enabled);
		text.setEnabled(enabled);
	}

	/** Sets the value, wrapping past either end, and tells the listener. */
	protected void changeCurrent(int value)
	{
		// Wraps to the opposite end rather than by modulo: with 1..31, 32 becomes 1 and 0 becomes
		// 31, and a jump of several past end also lands on start.
		if (value > end)
		{
			value = start;
		}
		else if (value < start)
		{
			value = end;
		}
		// previous is saved before current changes so that notifyChange can report both; the
		// listener runs before updateView, so while it runs the field still shows the old text.
		previous = current;
		current = value;
		notifyChange();
		updateView();
	}

	private void notifyChange()
	{
		if (listener != null)
		{
			listener.onChanged(this, previous, current);
		}
	}

	private void updateView()
	{
		if (displayedValues == null)
		{
			text.setText(formatNumber(current));
		}
		else
		{
			// Example: months 0..11 with current 5 show displayedValues[5].
			int index = current - start;
			text.setText(index >= 0 && index < displayedValues.length ? displayedValues[index] : "");
		}
		// Puts the cursor after the last character.
		text.setSelection(text.getText().length());
	}

	private String formatNumber(int value)
	{
		return formatter != null ? formatter.format(value) : String.valueOf(value);
	}

	private void validateInput()
	{
		String str = String.valueOf(text.getText());
		// Empty text restores the current value's text and changes nothing.
		if (str.length() == 0)
		{
			updateView();
			return;
		}
		int value = getSelectedPos(str);
		// Out-of-range or unchanged values are dropped without notice, and updateView then
		// overwrites the typed text: with 1..31, typing 45 reverts to the current day.
		if (value >= start && value <= end && value != current)
		{
			previous = current;
			current = value;
			notifyChange();
		}
		updateView();
	}

	/** The value a text names: a displayed value (any case) or a number; start if neither. */
	private int getSelectedPos(String str)
	{
		if (displayedValues != null)
		{
			for (int i = 0; i < displayedValues.length; i++)
			{
				// The first prefix match wins, ignoring case: with English short month names
				// starting at 0, "ju" picks index 5 (Jun) before Jul and returns 5.
				if (displayedValues[i].toLowerCase().startsWith(str.toLowerCase()))
				{
					return start + i;
				}
			}
		}
		try
		{
			// With no displayed-value match the text is read as a decimal number; text that is not
			// one yields start.
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return start;
		}
	}
}
