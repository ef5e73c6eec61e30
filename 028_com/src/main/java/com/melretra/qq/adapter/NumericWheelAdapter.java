/*
 * Wheel adapter over the consecutive integers from min to max inclusive, optionally formatted with
 * a String.format pattern; the default range is 0 to 9.
 */
package com.melretra.qq.adapter;

public final class NumericWheelAdapter implements WheelAdapter {
    private int min;
    private int max;
    private String format;

    public NumericWheelAdapter() {
        this(0, 9);
    }

    public NumericWheelAdapter(int min, int max) {
        this(min, max, null);
    }

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public final int getCount() {
        // Both ends count, so 0 to 9 gives 10 items.
        return (this.max - this.min) + 1;
    }

    @Override
    public final String getItem(int index) {
        // An index out of range returns null instead of throwing.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        int value = this.min + index;
        // With min 5, index 3 yields 8, or 08 with the format %02d.
        return this.format != null ? String.format(this.format, new Object[]{Integer.valueOf(value)}) : Integer.toString(value);
    }

    @Override
    public final int getMaxTextLength() {
        // The width is the digit count of the larger end by magnitude, plus one for a minus sign:
        // min -12 and max 5 give 3.
        int max = Math.max(Math.abs(this.max), Math.abs(this.min));
        int maxTextLength = Integer.toString(max).length();
        if (this.min < 0) {
            maxTextLength++;
        }
        return maxTextLength;
    }
}
