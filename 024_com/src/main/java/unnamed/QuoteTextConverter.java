/*
 * Converter that QuoteTextItem hands to getConvertedText; it runs every raw text through
 * StringUtils.cleanText.
 */
package unnamed;

import android.support.annotation.NonNull;

class QuoteTextConverter implements TextConverter
{
	final QuoteTextItem owner;

	QuoteTextConverter(QuoteTextItem quoteTextItem) {
        this.owner = quoteTextItem;
    }

	@Override
	@NonNull
	public String transform(int index, @NonNull String rawText)
	{
		return StringUtils.cleanText(rawText);
	}
}
