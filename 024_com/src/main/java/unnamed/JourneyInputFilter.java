/*
 * Limits edits to a JourneyTextItem. While the owner's editing index is 0, it rebuilds the text
 * the edit would produce, normalizes and formats it through the owner, and counts five-character
 * columns. It rejects the edit past four columns; otherwise the parent filter gets a cap of 20
 * plus what normalization removed. Other indices get a flat cap of 20.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;

class JourneyInputFilter extends LimitedLengthFilter {
    final JourneyTextItem owner;

    JourneyInputFilter(JourneyTextItem journeyTextItem, int len) {
        super(len);
        this.owner = journeyTextItem;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (owner.getEditingIndex() == 0) {
            String str = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString();
            String trimStr = StringUtils.normalize(str);
            String[] split = owner.formatText(trimStr).split("\n");
            int lines = 0;
            for (String s : split) {
                // Ceiling division: a 12-character line gives 12/5=2 plus 1 for the remainder, so
                // 3 columns; an empty line adds 0.
                lines += s.length() / 5 + (s.length() % 5 > 0 ? 1 : 0);
            }
            // A newline typed at the end opens one more column than the split count shows.
            if (TextUtils.equals(source, "\n") && dend == dest.length()) {
                lines++;
            }
            if (lines > 4) {
                // An empty source returns empty without calling onLengthExceeded.
                if (!TextUtils.equals("", source)) {
                    onLengthExceeded();
                }
                return "";
            } else {
                // Characters removed by normalization do not count against the limit.
                maxLength = str.length() - trimStr.length() + 20;
                return super.filter(source, start, end, dest, dstart, dend);
            }
        } else {
            maxLength = 20;
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
