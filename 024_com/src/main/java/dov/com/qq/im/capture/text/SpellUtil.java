/*
 * Sorts characters into the type codes returned by getCharType by binary-searching a sorted list
 * of code range boundaries, and counts the code points in a string.
 */
package dov.com.qq.im.capture.text;

import java.util.Arrays;

public class SpellUtil {
    // sorted range boundaries, searched with binary search to classify characters
    private static final int[] boundaries;
    static {
        int[] temp = {0,
                'A' - 1,
                'Z' + 1,
                'a' - 1,
                'z' + 1,
                8543,
                8576,
                12295,
                0x4E00 - 1,
                0x9fa5 + 1,
                0xFF10 - 1,
                0xFF1A,
                0xFF20,
                0xFF3B,
                0xFF40,
                0xFF5B,
                Integer.MAX_VALUE
        };
        boundaries = temp;
    }
    public  static String validCharRegex = "[a-zA-Z0-9\\u4e00-\\u9fa5]";

    // 3: digit, 0: letter, CJK or full-width alphanumeric, 2: high surrogate, 1: other
    public static int getCharType(char ch){
        int ascii = (int)ch;
        // For a value not in the table, the search returns -(insertion point) - 1, so each
        // negative case marks one open range. For example, 'b' (98) falls after 96 and before 123,
        // so its insertion point is 4, giving -5, a letter. Case 7 is an exact hit on the eighth
        // boundary.
        int index = Arrays.binarySearch(boundaries,ascii);

        int type = 1;
        if(isDigit(ch)){
           type = 3; // 数字
        }else {
            switch (index) {
                case -16:
                case -14:
                case -12:
                case -10:
                case -7:
                case -5:
                case -3:
                case 7:
                    type = 0;// 字母
                    break;
            }
            // A high surrogate returns 2 even when the switch matched; digits are checked first
            // and never reach this test.
            if(Character.isHighSurrogate(ch)){
                return 2;
            }
        }
        return type;
    }
    private static boolean isDigit(char ch){
        return ch>='0'&&ch<='9';
    }

    public static int getCodePointCount(String s){
        return Character.codePointCount(s,0,s.length());
    }

}
