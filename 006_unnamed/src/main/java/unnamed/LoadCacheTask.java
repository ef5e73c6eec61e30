/*
 * Runnable that opens the DbCacheManager for BusinessContentCacheData, scoped to the service's uin
 * and owner, limits it to rows of that uin and then loads the cache from the database.
 */
package unnamed;

import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.business.service.QZoneContentCacheService;
import com.syteria.component.cache.CacheManager;

public class LoadCacheTask
  implements Runnable
{
  final QZoneContentCacheService service;

  public LoadCacheTask(QZoneContentCacheService service)
  {
    this.service = service;
  }

  @Override
  public void run()
  {
    // Without a db cache service, nothing changes and needInit keeps its value.
    if (CacheManager.getDbCacheService() != null)
    {
      this.service.dbManager = CacheManager.getDbCacheService().getCacheManager(BusinessContentCacheData.class, this.service.uin, this.service.owner);
      this.service.needInit = false;
      this.service.dbManager.setSelection("uin=" + this.service.uin);
      this.service.loadCacheFromDb();
    }
  }
}
