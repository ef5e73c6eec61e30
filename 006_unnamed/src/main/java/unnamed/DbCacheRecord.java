/*
 * Mutable holder for a cache key. cacheManager and lastUpdate stay null and 0 until assigned.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheManager;

public final class DbCacheRecord {
    public String key;
    public DbCacheManager cacheManager;
    public long lastUpdate;

    public DbCacheRecord(String key) {
        this.key = key;
    }
}
