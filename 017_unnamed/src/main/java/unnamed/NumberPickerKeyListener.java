/*
 * Number key listener for a picker field that accepts only the picker's digits. It rejects any
 * edit whose resulting number would exceed the picker's maximum.
 */
package unnamed;

import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.tencent.widget.TCWNumberPicker;

public class NumberPickerKeyListener extends NumberKeyListener {

	final TCWNumberPicker picker;

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
	{
		// A null result from the parent filter means the text is accepted as is, so the original
		// slice is used.
		CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
		if (filtered == null) {
			filtered = source.subSequence(start, end);
		}
		String result = (new StringBuilder()).append("").append(dest.subSequence(0, dstart)).append(filtered).append(dest.subSequence(dend, dest.length())).toString();
		if ("".equals(result)) {
			return result;
		}
		// With maximum 59, field 5 plus 9 gives 59 and is kept, while field 6 plus 0 gives 60 and
		// is dropped. An edit that empties the field returns before parsing.
		if (TCWNumberPicker.parseValue(picker, result) > TCWNumberPicker.getMaxValue(picker)) {
			return "";
		} else {
			return filtered;
		}
	}

	@Override
	protected char[] getAcceptedChars() {
		return TCWNumberPicker.getDigits();
	}

	@Override
	public int getInputType() {
		// 2 is InputType.TYPE_CLASS_NUMBER.
		return 2;
	}

 	private NumberPickerKeyListener(TCWNumberPicker picker) {
 		this.picker = picker;
 	}

 	public NumberPickerKeyListener(TCWNumberPicker picker, NumberPickerFormatter formatter) {
 		this(picker);
 	}
}
