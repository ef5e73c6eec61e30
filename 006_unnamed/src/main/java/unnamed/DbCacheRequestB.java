/*
 * Mutable record that names a cache key and the DbCacheData subclass to load, with a
 * DbCacheManager and a timestamp that callers fill in after construction.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;

public final class DbCacheRequestB
{
  public long timestamp;
  public DbCacheManager dbManager;
  public String key;
  public Class<? extends DbCacheData> dataClass;

  public DbCacheRequestB(String key, Class<? extends DbCacheData> dataClass)
  {
    this.key = key;
    this.dataClass = dataClass;
  }
}
