package unnamed;

import com.syteria.component.cache.database.DbCacheManager;

/**
 * A feed service's cache handle and the owner it was opened for; QZoneBaseFeedService reopens it
 * when the owner or the logged-in uin changes.
 */
public final class FeedCacheHolder {
    public long ownerUin;
    public long ownerId;
    public DbCacheManager dbCache;

    /** Forgets the owner and the cache, so the next getDbCache opens it again. */
    public void clear() {
        ownerUin = 0;
        ownerId = 0;
        dbCache = null;
    }
}
