/*
 * Caps text typed into a CardTextItem at 20 characters when the owner's gravity is 0 and at 18
 * otherwise, rereading the gravity on every edit; extra length is counted only at gravity 0.
 */
package unnamed;

import android.text.Spanned;

class CardLengthFilter extends LengthLimitFilter
{
	final CardTextItem owner;

	CardLengthFilter(CardTextItem cardTextItem, int paramInt)
	{
		super(paramInt);
		owner = cardTextItem;
	}

	@Override
	public CharSequence filter(CharSequence charSequence,
	    int start, int end, Spanned spanned, int dstStart, int dstEnd)
	{
		if (owner.getGravity() == 0) {
			maxLength = 20;
		} else {
			maxLength = 18;
		}

		return super.filter(charSequence, start, end, spanned, dstStart, dstEnd);
	}

	@Override
	public int getExtraLength(CharSequence paramCharSequence)
	{
		if (owner.getGravity() == 0) {
			return super.getExtraLength(paramCharSequence);
		}
		return 0;
	}
}
