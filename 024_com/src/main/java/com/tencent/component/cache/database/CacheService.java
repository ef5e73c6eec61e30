/*
 * Static registry that creates and shares one CacheManager per cache ID and table name, using an
 * application context stored once by initiate. initiate must run before getCacheManager, or
 * getCacheManager throws. New managers get a default close listener. close detaches that listener,
 * releases every manager and empties the registry. clearData removes rows from all managers or
 * from those matching a cache ID, but leaves them registered.
 */
package com.tencent.component.cache.database;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CacheCloseListener;
import unnamed.DefaultCacheCloseListener;

public class CacheService {

    private static Context sContext;

    public static HashMap sCacheMap = new HashMap();
    private static CacheCloseListener sCacheCloseListener = new DefaultCacheCloseListener();

    private CacheService() {
    }

    public static void initiate(Context context) {
        // Double-checked, so only the first context is stored, and a null passed after that point
        // is ignored rather than rejected. An Activity is replaced by its application context.
        if (sContext == null) {
            synchronized (CacheService.class) {
                if (sContext == null) {
                    if (context == null) {
                        throw new RuntimeException(
                                "context should not be null in initiate(Context context");
                    }
                    sContext = context instanceof Activity ? ((Activity) context).getApplicationContext() : context;
                }
            }
        }
    }

    public static CacheManager getCacheManager(Class creatorClass, long cacheId, String tableName) {
        CacheManager manager = null;
        synchronized (sCacheMap) {
            if (sContext == null) {
                throw new RuntimeException("call initiate(Context context) before this");
            } else {
                if (tableName == null) {
                    throw new RuntimeException("invalid table name");
                }

                // The lookup uses the key built from cacheId and tableName, so repeated calls with
                // the same pair get the manager created first.
                String uniqueKey = CacheManager.uniqueKey(cacheId, tableName);
                manager = (CacheManager) sCacheMap.get(uniqueKey);
                if (manager == null) {
                    manager = new CacheManager(sContext, creatorClass, cacheId, tableName);
                    manager.setCloseListener(sCacheCloseListener);
                    sCacheMap.put(CacheManager.uniqueKey(manager.cacheId, manager.tableName), manager);
                }
            }
        }

        return manager;
    }

    public static void close() {
        synchronized (sCacheMap) {
            for (Iterator it = sCacheMap.values().iterator(); it.hasNext();) {
                CacheManager manager = (CacheManager) it.next();
                if (manager != null) {
                    // The close listener is removed first, so release does not report this manager
                    // to the default listener; the map is then cleared in one step.
                    manager.setCloseListener(null);
                    manager.release();
                }
            }
            sCacheMap.clear();
        }
    }

    public static void clearData() {
        synchronized (sCacheMap) {
            for (Iterator it = sCacheMap.values().iterator(); it.hasNext();) {
                CacheManager manager = (CacheManager) it.next();
                if (manager != null) {
                    manager.deleteWhere(null);
                }
            }
        }
    }

    public static void clearData(long cacheId) {
        synchronized (sCacheMap) {
            for (Iterator it = sCacheMap.values().iterator(); it.hasNext();) {
                CacheManager manager = (CacheManager) it.next();
                // A cacheId of 0 matches every manager, so clearData(0) does the same as
                // clearData().
                if (manager != null && (cacheId == 0 || manager.cacheId == cacheId)) {
                    manager.deleteWhere(null);
                }
            }
        }
    }
}
