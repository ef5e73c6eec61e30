/*
 * Keeps a per-owner cache of content entries keyed by unique key, held in an in-memory list and
 * mirrored to a database through dbManager. The constructor starts a worker thread with a
 * CacheHandler on its looper, setUin posts a LoadCacheTask there, and loadCacheFromDb copies each
 * non-null database row into the list. Lookups read only the list, while saves and removals change
 * both the list and the database under the object lock. Entries stamped 43200 seconds or more in
 * the past count as expired, and release purges those rows before closing the database.
 */
package com.syteria.business.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.component.cache.database.DbCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CacheHandler;
import unnamed.LoadCacheTask;

public class QZoneContentCacheService {

    static final int CONTENT_CACHE_EXPIRE_TIME = 0xa8c0;
    static final int CONTENT_CACHE_MAX_NUM = 50;
    public static final int CONTENT_CACHE_DELETE = 2;
    public static final int CONTENT_CACHE_GET = 0;

    public static final int CONTENT_CACHE_SAVE_MODE_FORCE = 1;
    public static final int CONTENT_CACHE_SAVE_MODE_NORMAL = 2;
    public static final int CONTENT_CACHE_SAVE_PERIOD = 5;
    public static final int CONTENT_CACHE_UPDATE = 1;
    public DbCacheManager dbManager;
    public boolean closed;
    public boolean needInit = true;
    private HandlerThread workerThread;
    private CacheHandler handler;
    /**
     * saveCacheData stores a new object built from the caller's entry, and findCacheData hands out
     * a new object, so callers never receive the instances this list holds.
     */
    private List<BusinessContentCacheData> cacheList;
    public long uin;
    public String owner;

    /**
     * The handler is bound to the worker thread's looper, so anything posted to it, such as the
     * load task from setUin, runs off the caller's thread.
     */
    public QZoneContentCacheService(String s) {
        dbManager = null;
        uin = 0L;
        owner = "";
        cacheList = new ArrayList<BusinessContentCacheData>();
        owner = s;
        workerThread = new HandlerThread("ContentCache");
        workerThread.start();
        handler = new CacheHandler(this, workerThread.getLooper());
    }

    /**
     * Set this before saving, because saveCacheData stamps uin onto each entry and uses it in the
     * database where clause.
     */
    public void setUin(long l) {
        uin = l;
        handler.post(new LoadCacheTask(this));
    }

    private synchronized void clearExpired() {
        if (dbManager != null) {
            // The cutoff is the current time in seconds minus 43200, cast to int; at now =
            // 1,000,000 the clause reads timestamp<956800, so rows stamped before that are
            // deleted.
            String s = (new StringBuilder()).append("timestamp<").append((int) (System.currentTimeMillis() / 1000L - 43200L)).toString();
            dbManager.delete(s);
        }
    }

    /**
     * Reads rows 0 to getCount()-1 and skips nulls; it appends to the list without clearing it
     * first.
     */
    public final synchronized void loadCacheFromDb() {
        int i = getCount();
        for (int j = 0; j < i; j++) {
            BusinessContentCacheData businesscontentcachedata = getCacheData(j);
            if (businesscontentcachedata != null) {
                cacheList.add(businesscontentcachedata);
            }
        }
    }

    /**
     * Expired rows are purged first because clearExpired needs the database that is closed next;
     * afterwards getCount returns 0 and saves and removals return early until dbManager is set
     * again.
     */
    public synchronized void release() {
        clearExpired();
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
        closed = true;
        if (cacheList != null) {
            cacheList.clear();
        }
    }

    public int getCount() {
        int i;
        synchronized (this) {
            if (dbManager != null) {
                i = dbManager.getCount();
            } else {
                i = 0;
            }
        }
        return i;
    }

    public BusinessContentCacheData getCacheData(int i) {
        synchronized (this) {
            if (dbManager == null) {
                return null;
            }
            BusinessContentCacheData businesscontentcachedata = (BusinessContentCacheData) dbManager.getData(i);
            if (businesscontentcachedata == null) {
                return null;
            }
            return businesscontentcachedata;
        }
    }

    public synchronized BusinessContentCacheData findCacheData(String s) {
        if (s == null || TextUtils.isEmpty(s) || cacheList == null || cacheList.isEmpty()) {
            return null;
        }
        Iterator iterator = cacheList.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            BusinessContentCacheData businesscontentcachedata = (BusinessContentCacheData) iterator.next();
            if (s.equals(businesscontentcachedata.getUniKey())) {
                // Only the first entry with a matching key is checked, and a stale one ends the
                // search with null; at now 100000 a timestamp of 56800 fails because 100000-43200
                // is not less than 56800.
                if (System.currentTimeMillis() / 1000L - 43200L < (long) businesscontentcachedata.getTimestamp()) {
                    return new BusinessContentCacheData(businesscontentcachedata);
                }
                break;
            }
        } while (true);
        return null;
    }

    /**
     * A known key with identical content causes no write at all, so saving unchanged data does not
     * refresh its timestamp.
     */
    public synchronized void saveCacheData(BusinessContentCacheData businesscontentcachedata, int i) {
        if (dbManager == null || businesscontentcachedata == null || cacheList == null) {
            return;
        }
        businesscontentcachedata.setUin(uin);
        boolean flag = false;
        for (BusinessContentCacheData cachedata : cacheList) {
            if (!businesscontentcachedata.getUniKey().equals(cachedata.getUniKey())) {
                continue;
            }
            if (businesscontentcachedata.getContent().equals(cachedata.getContent())) {
                return;
            }
            // The in-memory entry takes the new content and timestamp before the matching database
            // row is updated.
            cachedata.setContent(businesscontentcachedata.getContent());
            cachedata.setTimestamp(businesscontentcachedata.getTimestamp());
            flag = true;
            break;
        }

        if (flag) {
            // quotes are doubled so the key stays inside the SQL literal
            String s = (new StringBuilder()).append("uin=").append(uin).append(" AND unikey='").append(businesscontentcachedata.getUniKey().replace("'", "''")).append("'").toString();
            dbManager.updateData(businesscontentcachedata, s);
        } else {
            List<BusinessContentCacheData> list = new ArrayList<BusinessContentCacheData>();
            list.add(businesscontentcachedata);
            // A new key is inserted as a one-element list, then a copy is appended so the caller's
            // object stays outside the cache.
            dbManager.insertDataList(list, 1);
            BusinessContentCacheData businesscontentcachedata1 = new BusinessContentCacheData(businesscontentcachedata);
            cacheList.add(businesscontentcachedata1);
            // Adding a 51st entry triggers trimCache.
            if (cacheList.size() > 50) {
                trimCache();
            }
        }
    }

    /**
     * Picks the entry with the smallest timestamp, keeping the earlier one on ties since the
     * comparison is strict, and sends its key to the handler as a CONTENT_CACHE_DELETE message
     * rather than removing it here, so the list keeps its size until that message is handled.
     */
    protected synchronized void trimCache() {
        if (cacheList == null || cacheList.size() <= 50) {
            return;
        }
        int t = 0;
        String s = "";
        for (BusinessContentCacheData cachedata: cacheList) {
            if (t == 0 || cachedata.getTimestamp() < t) {
                t = cachedata.getTimestamp();
                s = cachedata.getUniKey();
            }
        }
        Message message = Message.obtain();
        message.what = CONTENT_CACHE_DELETE;
        message.obj = s;
        handler.sendMessage(message);
    }

    public synchronized void removeCacheData(String s) {
        if (s == null || TextUtils.isEmpty(s) || dbManager == null || cacheList == null) {
            return;
        }
        BusinessContentCacheData businesscontentcachedata = null;
        for (BusinessContentCacheData cachedata : cacheList) {
            if (!s.equals(cachedata.getUniKey())) {
                continue;
            }
            // Breaking right after the removal stops the for-each iterator from advancing over a
            // changed list, which would throw ConcurrentModificationException.
            cacheList.remove(cachedata);
            businesscontentcachedata = cachedata;
            break;
        }
        // The database row is deleted only when the key was found in memory, so rows absent from
        // the list stay.
        if (businesscontentcachedata != null) {
            // quotes are doubled so the key stays inside the SQL literal
            String s1 = (new StringBuilder()).append("uin=").append(uin).append(" AND unikey='").append(s.replace("'", "''")).append("'").toString();
            dbManager.delete(s1);
        }
    }

    /**
     * Exposes the handler bound to the worker thread so other code can post work onto that thread.
     */
    public Handler getHandler() {
        return handler;
    }
}
