/*
 * Classifies single chars into widths by a binary search over sorted range bounds: chars in
 * certain gaps or on one bound count 0, ASCII digits 3, high surrogates 2 and all others 1; it
 * also counts the code points in a string.
 */
package unnamed;

import java.util.Arrays;

public class CharWidthUtils
{
    public static String WORD_PATTERN = "[a-zA-Z0-9\\u4e00-\\u9fa5]";

    private static final int[] CHAR_RANGES =
    {
        0,
        64,
        91,
        96,
        123,
        8543,
        8576,
        12295,
        19967,
        40870,
        65295,
        65306,
        65312,
        65339,
        65344,
        65371,
        2147483647 };

    public static int getCharWidth(char ch)
    {
        int result = 1;

        // binarySearch returns the match index, or -(insertion point) - 1 when there is no match.
        // Negative values therefore pick the range between neighbouring bounds; 7 is an exact
        // match on 12295.
        int index = Arrays.binarySearch(CHAR_RANGES, ch);
        // Example: 'A' (65) lies between 64 and 91, so the insertion point is 2, the index is -3
        // and the width is 0; '5' (53) gives -2 and reaches the digit check.
        switch (index)
        {
            case -16:
            case -14:
            case -12:
            case -10:
            case -7:
            case -5:
            case -3:
            case 7:
                result = 0;
                break;
            default:
                if (isAsciiDigit(ch))
                    result = 3;
                else if ((Character.isHighSurrogate(ch)))
                    result = 2;
                break;
        }
        return result;
    }

    private static boolean isAsciiDigit(char ch)
    {
        return (ch >= '0') && (ch <= '9');
    }

    public static int getCodePointLength(String text)
    {
        return Character.codePointCount(text, 0, text.length());
    }
}
