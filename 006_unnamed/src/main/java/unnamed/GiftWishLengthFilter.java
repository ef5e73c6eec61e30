/*
 * Limits the wish text to 60 characters, trimming pasted or typed input to fit and showing a toast
 * when no room is left.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.syteria.ui.gift.QzoneGiftSendEditActivity;

public class GiftWishLengthFilter extends InputFilter.LengthFilter
{
    final QzoneGiftSendEditActivity activity;
    
    public GiftWishLengthFilter(QzoneGiftSendEditActivity activity,int maxLength)
    {
        super(maxLength);
        this.activity=activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Room left is 60 minus the text kept outside the replaced range: with 58 characters,
        // nothing replaced and 5 typed, i is 2 and only the first 2 are kept.
        int i = 60 - (dest.length() - (dend - dstart));
        if (i <= 0)
        {
            activity.toast("祝福语不能超过60字");
            // When no room is left, the whole input is dropped.
            return "";
        }

        if (i >= end - start)
        {
            return null;// keep original
        }
        return source.subSequence(start, i + start);
    }
}
