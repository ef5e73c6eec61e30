package unnamed;

import com.tencent.component.cache.database.CacheManager;

/**
 * Told when a CacheManager is released (closed).
 */
public interface CacheCloseListener {
    void onClosed(CacheManager manager);
}
