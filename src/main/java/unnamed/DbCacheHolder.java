package unnamed;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;

/**
 * A QZone service's cache table: its name, the data type its rows hold (when the service fixes
 * one), the uin its manager was opened for, and the manager. A service reopens the manager when
 * the logged-in uin changes or the manager was closed.
 */
public final class DbCacheHolder {
    public final String tableName;
    public final Class<? extends DbCacheData> dataClass;
    public long uin;
    public DbCacheManager cacheManager;

    public DbCacheHolder(String tableName) {
        this(tableName, null);
    }

    public DbCacheHolder(String tableName, Class<? extends DbCacheData> dataClass) {
        this.tableName = tableName;
        this.dataClass = dataClass;
    }
}
