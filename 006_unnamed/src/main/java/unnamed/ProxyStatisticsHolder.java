/*
 * Holds one shared ProxyStatistics instance, created eagerly with a null argument.
 */
package unnamed;

import com.syteria.component.network.statistics.ProxyStatistics;

public class ProxyStatisticsHolder {
    public static final ProxyStatistics proxyStatistics = new ProxyStatistics(null);

    ProxyStatisticsHolder() {}
}
