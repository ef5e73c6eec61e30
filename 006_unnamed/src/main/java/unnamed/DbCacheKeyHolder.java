/*
 * Mutable holder pairing a fixed cache key with a DbCacheManager and a timestamp that callers set
 * later.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheManager;

public final class DbCacheKeyHolder
{
  public long timestamp;
  public DbCacheManager dbManager;
  public final String key;

  public DbCacheKeyHolder(String key)
  {
    this.key = key;
  }
}
