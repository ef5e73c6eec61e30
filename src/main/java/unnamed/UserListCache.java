package unnamed;

import com.syteria.component.cache.database.DbCacheManager;

/**
 * One of QZonePermissionService's user tables (block or exclude): the table's name and the cache
 * opened on it for the owner uin it was last bound to.
 */
public final class UserListCache {
    public final String tableName;
    public long uin;
    public DbCacheManager cache;

    public UserListCache(String tableName) {
        this.tableName = tableName;
    }
}
