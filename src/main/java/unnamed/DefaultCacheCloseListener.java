package unnamed;

import com.tencent.component.cache.database.CacheManager;
import com.tencent.component.cache.database.CacheService;

/**
 * The listener CacheService gives every manager it hands out: a manager that is released on its
 * own is taken out of CacheService's registry, so the next getCacheManager for its cacheId and
 * table makes a new one.
 */
public class DefaultCacheCloseListener implements CacheCloseListener {
    public void onClosed(CacheManager manager) {
        if (manager == null) {
            return;
        }
        synchronized (CacheService.sCacheMap) {
            String key = CacheManager.uniqueKey(manager.cacheId, manager.tableName);
            // Only this manager's own entry goes; a newer manager under the same key stays.
            if (CacheService.sCacheMap.get(key) == manager) {
                CacheService.sCacheMap.remove(key);
            }
        }
    }
}
