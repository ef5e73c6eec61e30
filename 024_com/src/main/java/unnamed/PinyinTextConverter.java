/*
 * Converter for PinyinTextItem2: index 0 goes through StringUtils.normalize, and any other index
 * yields an empty string.
 */
package unnamed;

import android.support.annotation.NonNull;

class PinyinTextConverter implements TextConverter {
    final PinyinTextItem2 pinyinItem;

    PinyinTextConverter(PinyinTextItem2 pinyinItem) {
        this.pinyinItem = pinyinItem;
    }

    @NonNull
    @Override
    public String convert(int index, @NonNull String text) {
        return index == 0 ? StringUtils.normalize(text) : "";
    }
}
