/*
 * Parses numbers from strings without throwing, using a fallback value on bad input, and formats a
 * double as text with a fixed count of fraction digits.
 */
package com.tencent.huanji.utils;

import android.text.SpannableString;
import android.text.Spanned;

public class TextUtil {
    public static final Spanned emptySpanned = new SpannableString("");

    /**
     * Long.parseLong throws on null, empty or non-numeric text, so all of these give 0.
     */
    public static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * For 2.34 with two decimals, carry is 0, the integer part is 2, decimalPart is round(34.0) =
     * 34, and the digits give "2.34". A decimalCount of zero or less rounds to a whole number with
     * no point.
     */
    public static String formatDecimal(double value, int decimalCount) {
        StringBuilder sb = new StringBuilder();
        if (decimalCount <= 0) {
            sb.append((int) Math.round(value));
        } else {
            // When the fraction rounds up to a whole unit, as 2.97 does with one decimal, the
            // integer is carried to 3 and the fraction digits are 0, giving "3.0".
            long carry = Math.round((value - ((int) value)) * Math.pow(10.0d, decimalCount))
                    / (long) Math.pow(10.0d, decimalCount);
            sb.append(((int) value) + carry);
            sb.append(".");
            double exx = 1.0d;
            for (int i2 = 0; i2 < decimalCount; i2++) {
                exx *= 10.0d;
            }
            // Taking the absolute value keeps the digits free of a minus sign. The modulo drops a
            // carried whole unit, so 10 becomes 0.
            long decimalPart = Math.abs(Math.round((value - ((int) value)) * exx)) % (long) exx;
            // Digits are written most significant first and keep leading zeros. For example,
            // decimalPart 5 with two decimals yields "05".
            for (int i3 = 0; i3 < decimalCount; i3++) {
                exx /= 10.0d;
                sb.append((decimalPart / (long) exx) % 10);
            }
        }
        return sb.toString();
    }
}
