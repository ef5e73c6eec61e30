/*
 * Converter used by isEmpty: index 0 goes through StringUtils.normalize, and every other index is
 * returned as given.
 */
package unnamed;

import android.support.annotation.NonNull;

class JourneyTextNormalizer implements TextConverter {
    final JourneyTextItem journeyItem;

    JourneyTextNormalizer(JourneyTextItem journeyItem) {
        this.journeyItem = journeyItem;
    }

    @NonNull
    @Override
    public String convert(int index, @NonNull String text) {
        return index == 0 ? StringUtils.normalize(text) : text;
    }
}
