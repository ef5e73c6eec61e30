/*
 * Mutable holder pairing a cache key with a DbCacheData subtype. cacheManager and lastUpdate stay
 * null and 0 until a caller sets them.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;

public final class DbCacheQuery {
    public String key;
    public Class<? extends DbCacheData> dataType;
    public DbCacheManager cacheManager;
    public long lastUpdate;

    public DbCacheQuery(String key, Class<? extends DbCacheData> dataType) {
        this.key = key;
        this.dataType = dataType;
    }
}
