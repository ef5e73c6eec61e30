/*
 * Length filter for ShadowBubbleTextItem that strips newlines from typed text before applying the
 * inherited limit, and counts no extra length.
 */
package unnamed;

import android.text.Spanned;

class ShadowLengthFilter extends LengthLimitFilter
{
	final ShadowBubbleTextItem owner;

	ShadowLengthFilter(ShadowBubbleTextItem subBubbleTextItem, int paramInt) {
        super(paramInt);
        owner = subBubbleTextItem;
    }

	@Override
	public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstStart, int dstEnd) {
        String str = charSequence.subSequence(start, end).toString().replaceAll("\n", "");
        // If any newline was removed, the stripped string is filtered whole, and a null (accept)
        // result becomes that string so the newlines stay out.
        boolean bool = (end - start != str.length());

        int str_start = bool ? 0 : start;
        int str_end = bool ? str.length() : end;
        CharSequence ret = bool ? str : charSequence;
        ret = super.filter(ret, str_start, str_end, spanned, dstStart, dstEnd);
        if ((ret == null) && (bool))
        	ret = str;

        return ret;
    }

	@Override
	public int getExtraLength(CharSequence paramCharSequence) {
        return 0;
    }
}
