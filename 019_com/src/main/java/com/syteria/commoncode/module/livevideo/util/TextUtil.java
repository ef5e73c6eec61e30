/*
 * Null-tolerant lower-casing and two-decimal division formatting for display text.
 */
package com.syteria.commoncode.module.livevideo.util;

public class TextUtil
{
    public static final String toLowerCase(String text)
    {
        if(text == null)
            return null;

        return text.toLowerCase();
    }

    /** value / base with two decimals: 12345 over 1000 shows as "12.35". */
    public static String formatWith2Deciamal(long value, int base)
    {
        // This uses floating-point division and the default locale. A base of 0 gives "Infinity"
        // or "NaN" instead of throwing.
        return String.format("%.2f", value * 1.0 / base);
    }
}
