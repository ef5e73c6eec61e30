/*
 * Length filter for region text that removes newlines from each insertion before applying the
 * parent's length limit.
 */
package unnamed;

import android.text.Spanned;

class RegionTextLengthFilter extends LengthLimitFilter {

    final BasicTextRegionItem owner;

    RegionTextLengthFilter(BasicTextRegionItem basic, int maxCount) {
        super(maxCount);
        this.owner = basic;

    }

    @Override
    public int getDestLength(CharSequence src) {
        return 0;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence sequence = null;
        String value = source.subSequence(start, end).toString();
        final String ret = value.replaceAll("\n", "");
        sequence = ret;
        // For an insertion of a, b, newline, c, the stripped abc is shorter than the range, so the
        // parent filters abc over 0..3. If the parent accepts it unchanged by returning null, abc
        // is still returned so that the newline stays out.
        final boolean hasChange = end - start != sequence.length();
        if (hasChange) {
            sequence = ret;
            end = ret.length();
            start = 0;
        } else {
            sequence = source;
        }

        CharSequence result = super.filter(sequence, start, end, dest, dstart, dend);

        if (result == null && hasChange) {
            result = sequence;
        }
        return result;
    }
}
