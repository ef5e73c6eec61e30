/*
 * Mutable holder pairing a cache key with a DbCacheData subtype. The constructor fills only key
 * and dataType, so cacheManager and lastUpdate stay null and 0 until set.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;

public final class WeatherCacheHolder {
    public String key;
    public Class<? extends DbCacheData> dataType;
    public DbCacheManager cacheManager;
    public long lastUpdate;

    public WeatherCacheHolder(String key, Class<? extends DbCacheData> dataType) {
        this.key = key;
        this.dataType = dataType;
    }
}
