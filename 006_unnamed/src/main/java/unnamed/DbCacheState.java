/*
 * Mutable cache state made of a manager, a timestamp and an expiry time; reset zeroes both times
 * and drops the manager.
 */
package unnamed;

import com.syteria.component.cache.database.DbCacheManager;

public final class DbCacheState
{
  public long timestamp;
  public DbCacheManager dbManager;
  public long expireTime;

  public void reset()
  {
    this.timestamp = 0L;
    this.expireTime = 0L;
    this.dbManager = null;
  }
}
