package com.syteria.business.service;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.WidgetCacheQzoneVipData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;

/**
 * The zone VIP state of the accounts seen: the home pages bring it (QzoneFriendService) and it is
 * kept in the logged-in account's "qzone_vip" table.
 */
public class QzoneVipService {
    private static final String TABLE_NAME = "qzone_vip";

    private DbCacheManager cacheManager;
    private long cacheUin;

    private synchronized DbCacheManager getCache() {
        long uin = LoginData.getInstance().getUin();
        if (this.cacheManager == null || this.cacheUin != uin || this.cacheManager.isClosed()) {
            this.cacheUin = uin;
            this.cacheManager = CacheManager.getDbCacheService().getCacheManager(WidgetCacheQzoneVipData.class, uin, TABLE_NAME);
        }
        return this.cacheManager;
    }

    /** Adds the account's VIP state to the table; null is ignored. */
    public synchronized void saveVipData(WidgetCacheQzoneVipData data) {
        if (data == null) {
            return;
        }
        DbCacheManager cache = getCache();
        if (cache != null) {
            cache.saveData(data, DbCacheManager.STRATEGY_APPEND);
        }
    }
}
