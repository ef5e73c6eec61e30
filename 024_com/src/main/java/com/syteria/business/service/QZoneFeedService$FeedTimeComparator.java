/*
 * Orders feed items newest first by their title-area time, and places a null item after any
 * non-null one.
 */
package com.syteria.business.service;

import com.syteria.business.data.BusinessFeedData;

import java.util.Comparator;

public class QZoneFeedService$FeedTimeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // -1 is kept when first is newer or second is null; for example, times 200 (first) and 100
        // (second) match neither branch, so first stays ahead, while the swapped pair returns 1.
        int result = -1;
        if (first != null) {
            if (second != null) {
                if (((BusinessFeedData)second).getTitleArea().time == ((BusinessFeedData)first).getTitleArea().time) {
                    result = 0;
                }
                else if (((BusinessFeedData)second).getTitleArea().time > ((BusinessFeedData)first).getTitleArea().time) {
                    result = 1;
                }
            }
        }
        else {
            result = second == null ? 0 : 1;
        }

        return result;
    }

    /**
     * Typed overload with the same newest-first order on non-null items, but a null first item
     * always yields 1.
     */
    private static int compare(BusinessFeedData first, BusinessFeedData second) {
        int result = 1;
        if (first != null) {
            if (second == null) {
                result = -1;
            } else if (second.getTitleArea().time == first.getTitleArea().time) {
                result = 0;
            } else if (second.getTitleArea().time <= first.getTitleArea().time) {
                result = -1;
            }
        }
        return result;
    }
}
