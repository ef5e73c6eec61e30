/*
 * Formats picker values as at least two digits with a leading zero, for example 7 as "07" and 123
 * as "123". One builder and one argument array are reused across calls.
 */
package unnamed;

import com.tencent.widget.TCWNumberPicker;

import java.util.Formatter;

public final class NumberPickerFormatter implements TCWNumberPicker.Formatter
{
    final StringBuilder builder;
    final Formatter formatter;
    final Object formatArgs[];

    @Override
    public String format(int value)
    {
        formatArgs[0] = Integer.valueOf(value);
        // Clearing the builder first makes formatter.toString() return only this value instead of
        // every earlier one as well.
        builder.delete(0, builder.length());
        formatter.format("%02d", formatArgs);
        return formatter.toString();
    }

    public NumberPickerFormatter()
    {
        builder = new StringBuilder();
        formatter = new Formatter(builder);
        formatArgs = new Object[1];
    }
}
