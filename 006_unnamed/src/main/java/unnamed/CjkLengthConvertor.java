/*
 * Counts text width with chars from the six listed Unicode blocks as two units and all other chars
 * as one. getLength turns a char range into units, and getOffset turns a unit budget back into a
 * char count.
 */
package unnamed;

import java.lang.Character.UnicodeBlock;

import com.syteria.component.widget.ExtendEditText;

/**
 * CjkLengthConvertor 可以用来设置 EditText ，启用对 CJK 字符个数统计的支持。
 * 英文、符号、数字都只算作1个字符。中文和所有的全角与平角的标点符号都算作两个字符。
 */
public final class CjkLengthConvertor implements ExtendEditText.LengthConvertor {
    /**
     * [start, end) 区间内的长度，CJK 字符算两个
     */
    @Override
    public int getLength(CharSequence text, int start, int end) {
        int s = Math.min(start, end);
        end = Math.max(start, end);
        int ret = 0;
        for (int i = s; i < end && i < text.length(); ++ i) {
            if (isCjkChar(text.charAt(i))) ++ ret;
        }
        // e.g. "a中b" over [0, 3) is three chars plus one CJK char, giving 4.
        return end - s + ret;
    }

    /**
     * [start, end) 范围内，符合字符差的最大偏移量
     */
    @Override
    public int getOffset(CharSequence text, int start, int end) {
        int s = Math.min(start, end);
        end = Math.max(start, end);
        int ret = 0, dd = 0;
        // Walks from s, adding one extra unit per CJK char, and stops at the first char whose
        // index plus extra units reaches end; if the text runs out first the result stays 0. e.g.
        // "a中b" with start 0 and end 3: at i 2 the sum is 2 + 1 = 3, so 2 is returned.
        for (int i = s; i < text.length(); ++ i) {
            if (isCjkChar(text.charAt(i))) ++ dd;
            if (i + dd >= end) { 
                ret = i - s;
                break;
            }
        }
        return ret;
    }

    private boolean isCjkChar(char ch) {
        // Only the char's Unicode block decides, so any char outside these six blocks counts as
        // one unit.
        UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        return (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
         || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
         || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
         || ub == UnicodeBlock.GENERAL_PUNCTUATION
         || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
         || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        );
    }
}
