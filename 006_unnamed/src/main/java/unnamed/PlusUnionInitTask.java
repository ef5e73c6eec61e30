/*
 * Runnable that sets up the plus-union service for one account: it stores the uin and loads the
 * cached app list and the per-account preferences into the service.
 */
package unnamed;

import android.os.Handler;

import com.syteria.business.service.QzonePlusUnionService;
import com.syteria.component.cache.CacheManager;
import com.syteria.model.plusunion.AppInfo;
import com.syteria.util.config.LocalConfig;

public class PlusUnionInitTask implements Runnable {
    final QzonePlusUnionService service;
    final long uin;

    public PlusUnionInitTask(QzonePlusUnionService service, long uin) {
        this.service = service;
        this.uin = uin;
    }

    @Override
    public void run() {
        this.service.uin = uin;
        this.service.appInfoCache = CacheManager.getDbCacheService().queryCache(AppInfo.class, 0L, "allListTableName");
        this.service.preferences = LocalConfig.getPreferences4Uin(this.uin);
        // Both conditions must hold. A non-null cache skips the refresh even when needsRefresh is
        // true, and the refresh gets a null handler, so nothing here is notified of its result.
        if (this.service.appInfoCache == null && this.service.needsRefresh()) {
            this.service.refreshAppList((Handler) null);
        }
    }
}
