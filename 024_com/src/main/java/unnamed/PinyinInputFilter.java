/*
 * Caps PinyinTextItem2 input at 20 characters, recomputing the LimitedLengthFilter limit before
 * each edit from the text the edit would produce.
 */
package unnamed;

import android.text.Spanned;

class PinyinInputFilter extends LimitedLengthFilter {
    final PinyinTextItem2 owner;

    PinyinInputFilter(PinyinTextItem2 pinyinTextItem2, int len) {
        super(len);
        this.owner = pinyinTextItem2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String newStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString();
        // Characters removed by normalization do not count against the limit.
        maxLength = newStr.length() - StringUtils.normalize(newStr).length() + 20;
        // Example: if normalizing the would-be text drops 3 characters, maxLength becomes 23 for
        // this call.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
