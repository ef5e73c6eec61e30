/*
 * Holds one shared SpeedStatistics instance, created eagerly with a null argument.
 */
package unnamed;

import com.syteria.component.network.statistics.SpeedStatistics;

public class SpeedStatisticsHolder {
    public static final SpeedStatistics speedStatistics = new SpeedStatistics(null);

    SpeedStatisticsHolder() {}
}
