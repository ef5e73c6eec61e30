package unnamed;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;

/**
 * The weather cache's table, data type, the uin its manager was opened for, and the manager. Only
 * the table and type are set at construction.
 */
public final class WeatherCacheHolder {
    public String tableName;
    public Class<? extends DbCacheData> dataClass;
    public DbCacheManager dbCacheManager;
    public long uin;

    public WeatherCacheHolder(String tableName, Class<? extends DbCacheData> dataClass) {
        this.tableName = tableName;
        this.dataClass = dataClass;
    }
}
