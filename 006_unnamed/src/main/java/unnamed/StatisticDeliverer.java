/*
 * Deliverer that sends nothing. deliver returns -1 for null or empty text or a count below 1, and
 * 0 otherwise.
 */
package unnamed;

import com.syteria.module.access.statistic.concept.Deliverer;

public final class StatisticDeliverer extends Deliverer {
    @Override
    public int deliver(String str, int i) {
        return (str == null || str.length() == 0 || i < 1) ? -1 : 0;
    }
}
