/*
 * Holds one StatisticCollector created when the class initializes, and getInstance returns that
 * same shared instance on every call.
 */
package unnamed;

import com.syteria.module.statistics.StatisticCollector;

public class StatisticCollectorHolder {
    private static final StatisticCollector instance = new StatisticCollector();

    StatisticCollectorHolder() {
    }

    public static StatisticCollector getInstance() {
        return instance;
    }
}
