/*
 * Input filter that caps an ExtendEditText's content at maxLength. Length is counted in chars, or
 * through the editor's LengthConvertor when it has one. For each edit it measures the existing
 * text that survives and the room that is left. It then accepts the source, drops it, or truncates
 * it, and notifies the editor's max-length listener whenever input is cut or refused.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.syteria.component.widget.ExtendEditText;

public class LengthLimitFilter implements InputFilter {
    final ExtendEditText editText;

    private int maxLength = 0;

    public LengthLimitFilter(ExtendEditText editText, int maxLength)
    {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        int keep = 0;
        ExtendEditText.LengthConvertor convertor = editText.lengthConvertor;
        // 计算已经在输入框里的字符数
        if (convertor == null) {
            // Without a convertor, length counts chars, and the text kept is everything outside
            // the replaced range dstart..dend.
            keep = dest.length() - (dend - dstart);
        } else {
            keep = convertor.getLength(dest, 0, dstart) + convertor.getLength(dest, dend, dest.length());
        }

        // From here on keep holds the remaining room, not the kept length.
        keep = maxLength - keep;

        if (keep <= 0)
        {
            // 长度限制到了
            notifyMaxLengthReached();
            return "";
        } else if (keep >= (convertor == null ? end - start : convertor.getLength(source, start, end))) {
            // 可以放下，所以可以不继续过滤了
            return null;
        } else {
            // 可以放下一部分的内容
            notifyMaxLengthReached();
            CharSequence result = source;
            // keep 是剩余的字符数目
            if (convertor != null)
            {
                // 将剩余长度换算为 source 中的字符偏移量
                keep = convertor.getOffset(source, start, start + keep);
                // If the convertor maps the remaining room to zero chars, nothing fits.
                if (keep <= 0) return "";
            }
            // 计算截断位置
            keep = start + keep;
            // Example: maxLength 10 with 8 chars kept and source "abc" leaves room for 2, so the
            // cut is at start+2 and gives "ab". If the char left of the cut is a high surrogate,
            // the cut moves one earlier.
            if (Character.isHighSurrogate(source.charAt(keep - 1)))
            {
                // 不能切开 surrogate pair
                keep -= 1;
                if (keep == start) return "";
            }
            
            result = result.subSequence(start, keep);
            return result;
        }
    }
    private void notifyMaxLengthReached() {
        if(editText.maxLengthListener != null) {
            // The listener receives the configured limit, not the current length.
            editText.maxLengthListener.onMaxLengthReached(maxLength);
        }
    }
}
