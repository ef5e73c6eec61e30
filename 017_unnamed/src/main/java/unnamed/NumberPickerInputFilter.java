/*
 * Input filter for a number picker's text field. Without displayed values it defers to the
 * picker's own filter. With them, it keeps a typed edit only if the resulting text, ignoring case,
 * is the start of one of the displayed values.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.tencent.widget.TCWNumberPicker;

public class NumberPickerInputFilter
    implements InputFilter
{
    final TCWNumberPicker picker;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        CharSequence filtered;
        if (TCWNumberPicker.getDisplayedValues(picker) == null)
        {
            filtered = TCWNumberPicker.getInputFilter(picker).filter(source, start, end, dest, dstart, dend);
        } else
        {
            String input = String.valueOf(source.subSequence(start, end));
            // Builds the whole field as it would read after the edit. Example: with values Jan and
            // Feb and field J, typing a gives ja, which starts jan, so a is kept. Typing x gives
            // jx, which matches nothing, so "" is returned and the x is dropped.
            String result = (new StringBuilder()).append("").append(dest.subSequence(0, dstart)).append(input).append(dest.subSequence(dend, dest.length())).toString().toLowerCase();
            String values[] = TCWNumberPicker.getDisplayedValues(picker);
            int count = values.length;
            int index = 0;
            while (index < count)
            {
                if (values[index].toLowerCase().startsWith(result))
                {
                    return input;
                }
                index++;
            }
            return "";
        }
        return filtered;
    }

    private NumberPickerInputFilter(TCWNumberPicker picker)
    {
        this.picker = picker;
    }

    public NumberPickerInputFilter(TCWNumberPicker picker, NumberPickerFormatter formatter)
    {
        this(picker);
    }
}
