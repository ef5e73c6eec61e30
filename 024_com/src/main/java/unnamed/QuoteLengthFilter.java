/*
 * Rejects edits to a QuoteTextItem that would push its quoted layout past three lines, and
 * otherwise caps the length at 20 cleaned characters.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;

class QuoteLengthFilter extends LengthLimitFilter
{
	final QuoteTextItem owner;

	QuoteLengthFilter(QuoteTextItem textItem, int paramInt) {
        super(paramInt);
        owner = textItem;
    }

	@Override
	public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstStart, int dstEnd) {
		// Builds the text as it would read after the edit, then measures it through the same
		// clean, chunk and quote steps the item uses.
		String str = spanned.subSequence(0, dstStart).toString() + charSequence.subSequence(start, end).toString() + spanned.subSequence(dstEnd, spanned.length()).toString();
        String cleaned = StringUtils.cleanText(str);
        String formatted = owner.formatText(cleaned);
        String[] chunks = owner.splitIntoChunks(formatted);

        CharSequence quoted = owner.buildQuotedText(chunks);
        StaticLayout layout = StaticLayoutHelper.create(quoted, 0, quoted.length(), owner.paint, owner.maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false, null, 0, 4);
        if (layout.getLineCount() > 3) {
        	// onExceed fires only when text is being inserted; an edit with empty source that
        	// still overflows is dropped without it.
        	if (!TextUtils.equals("", charSequence)) {
        		onExceed();
        	}
        	return "";
        }
        // Characters removed by cleaning are added to the cap so only kept ones count: 25 typed
        // and 22 kept give a limit of 23.
        maxLength = str.length() - cleaned.length() + 20;

        return super.filter(charSequence, start, end, spanned, dstStart, dstEnd);
	}
}
