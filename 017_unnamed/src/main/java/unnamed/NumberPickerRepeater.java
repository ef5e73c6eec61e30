/*
 * Runnable for held-down stepping: while the picker is incrementing or decrementing, it moves the
 * value by one and re-posts itself after the repeat interval. When neither flag is set it does not
 * re-post, which stops the stepping.
 */
package unnamed;

import com.tencent.widget.TCWNumberPicker;

public class NumberPickerRepeater implements Runnable
{
    final TCWNumberPicker picker;

    public NumberPickerRepeater(TCWNumberPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void run()
    {
        // Incrementing is checked first, so it wins if both flags are set.
        if (TCWNumberPicker.isIncrementing(picker))
        {
            TCWNumberPicker.setValue(picker, TCWNumberPicker.getValue(picker) + 1);
            TCWNumberPicker.getHandler(picker).postDelayed(this, TCWNumberPicker.getRepeatInterval(picker));
        } else
        if (TCWNumberPicker.isDecrementing(picker))
        {
            TCWNumberPicker.setValue(picker, TCWNumberPicker.getValue(picker) - 1);
            TCWNumberPicker.getHandler(picker).postDelayed(this, TCWNumberPicker.getRepeatInterval(picker));
            return;
        }
    }
}
