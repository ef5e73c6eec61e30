/*
 * Text converter for JourneyTextItem that runs index 0 through StringUtils.normalize and returns
 * every other index unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

class JourneyTextConverter implements TextConverter {
    final JourneyTextItem journeyItem;

    JourneyTextConverter(JourneyTextItem journeyItem) {
        this.journeyItem = journeyItem;
    }

    @NonNull
    @Override
    public String convert(int index, @NonNull String text) {
        return index == 0 ? StringUtils.normalize(text) : text;
    }
}
