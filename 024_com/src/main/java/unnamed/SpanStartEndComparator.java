/*
 * Orders CharacterStyle spans of a Spanned by start offset, then by end offset; setText must be
 * called first with the text that holds the spans.
 */
package unnamed;

import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Comparator;

class SpanStartEndComparator implements Comparator {
    Spanned text;

    @Override
    public int compare(Object o1, Object o2) {
        return compareStyles((CharacterStyle) o1, (CharacterStyle) o2);
    }

    void setText(Spanned spanned) {
        text = spanned;
    }

    /* 先按span的起始位置比较，相同时再按结束位置比较 */
    public int compareStyles(CharacterStyle cs1, CharacterStyle cs2) {
        // Without text every pair compares equal, so a sort leaves the order unchanged.
        if (text == null) return 0;
        int s1 = text.getSpanStart(cs1);
        int s2 = text.getSpanStart(cs2);
        // Equal starts fall back to ends: spans [2,5] and [2,8] give -1, so the shorter one comes
        // first.
        if (s1 == s2) {
            int e1 = text.getSpanEnd(cs1);
            int e2 = text.getSpanEnd(cs2);
            if (e1 == e2) return 0;
            else if (e1 <= e2) return -1;
            else return 1;
        } else {
            if (s1 <= s2) return -1;
            else return 1;
        }
    }
}
