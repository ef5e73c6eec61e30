/*
 * Exercises the database cache in two ways. First, a DbCacheManager from DbCacheService, bound to
 * one account and table, has rows inserted, filtered, deleted and replaced. Second,
 * QZoneContentCacheService has entries saved, aged and reloaded for one account. The content cache
 * loads on its own handler's looper, so each new instance is idled before use, and a fresh
 * instance must read back from the database what an earlier one kept.
 */
package com.syteria.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.syteria.business.datamodel.BusinessAdaptVideoData;
import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zone services' database cache, through the part's data classes and its content cache. */
@RunWith(RobolectricTestRunner.class)
public class QZoneBusinessCacheTest {
    /**
     * Builds one row whose extraUrl comes from its type, so type 3 gives "url3" for the lookup
     * below.
     */
    private static BusinessAdaptVideoData video(int type, String data) {
        BusinessAdaptVideoData video = new BusinessAdaptVideoData();
        video.videoType = type;
        video.videoData = data;
        video.extraUrl = "url" + type;
        return video;
    }

    @Test
    public void savesAppendOrReplaceAndReadsInCreatorOrder() {
        // The manager is bound to account 10001 and one table name, so every call below works on
        // that table.
        DbCacheManager cache = new DbCacheService(RuntimeEnvironment.getApplication())
                .getCacheManager(BusinessAdaptVideoData.class, 10001L, "adapt_video");
        cache.insertDataList(Arrays.asList(video(3, "c"), video(1, "a")), DbCacheManager.STRATEGY_APPEND);
        // videotype is UNIQUE: a row of the same type takes the old one's place
        cache.insertData(video(3, "c2"), DbCacheManager.STRATEGY_APPEND);
        // Three inserts leave two rows because the second type-3 row replaced the first.
        assertEquals(2, cache.getCount());
        // Rows come back in the order set by the data class's creator, not in insertion order:
        // type 3 went in before type 1, yet type 1 is at index 0.
        assertEquals("a", ((BusinessAdaptVideoData) cache.getData(0)).videoData);
        assertEquals("c2", ((BusinessAdaptVideoData) cache.getData(1)).videoData);
        assertEquals("url3", ((BusinessAdaptVideoData) cache.queryData("videotype=3")).extraUrl);

        // The selection narrows getCount to matching rows, leaving only type 3. Clearing it makes
        // index 0 the type-1 row again, so deleting it leaves type 3 first.
        cache.setSelection("videotype>1");
        assertEquals(1, cache.getCount());
        cache.setSelection(null);
        cache.deleteAt(0);
        assertEquals(3, ((BusinessAdaptVideoData) cache.getData(0)).videoType);

        // STRATEGY_CLEAR empties the table before saving, so the earlier type-3 row is gone.
        cache.saveData(Arrays.asList(video(7, "g")), DbCacheManager.STRATEGY_CLEAR);
        assertEquals(1, cache.getCount());
        assertNull(cache.queryData("videotype=3"));
    }

    private static QZoneContentCacheService openCache() {
        QZoneContentCacheService service = new QZoneContentCacheService("drafts");
        service.setUin(10001L);
        // Idling the service's handler looper lets the work started by setUin finish before the
        // cache is read.
        shadowOf(service.getHandler().getLooper()).idle();
        return service;
    }

    private static BusinessContentCacheData content(String key, String text, long ageSeconds) {
        BusinessContentCacheData data = new BusinessContentCacheData();
        data.key = key;
        data.content = text;
        // Timestamps are whole seconds. An age of 50000 puts the entry about 13.9 hours in the
        // past.
        data.setTimestamp((int) (System.currentTimeMillis() / 1000L - ageSeconds));
        return data;
    }

    @Test
    public void contentCacheKeepsFreshContentPerAccountAcrossLoads() {
        // Sets up the database the content cache uses before any service instance is opened.
        CacheManager.initiateDb(RuntimeEnvironment.getApplication());
        QZoneContentCacheService cache = openCache();
        cache.saveCacheData(content("mood_draft", "hello", 0), 1);
        cache.saveCacheData(content("old_page", "stale", 50000), 1);
        assertEquals("hello", cache.findCacheData("mood_draft").getContent());
        // kept longer than 12 hours: no longer handed out
        assertNull(cache.findCacheData("old_page"));

        // a new cache for the same account reads what was kept back from the database
        QZoneContentCacheService reloaded = openCache();
        // This entry can only have come from the database, because nothing was saved into this
        // instance.
        assertEquals("hello", reloaded.findCacheData("mood_draft").getContent());
        reloaded.removeCacheData("mood_draft");
        // A third fresh cache shows that the removal reached the database and not only the second
        // instance.
        assertNull(openCache().findCacheData("mood_draft"));
    }
}
