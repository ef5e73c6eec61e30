package com.tencent.huanji.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.AppClassifyResponse;
import com.tencent.huanji.utils.JceCache;

/**
 * Keeps the store's last answer of app classes (AppClassifyResponse), in memory and in the JCE
 * cache file, for the app lists of the switch to read when they are shown again.
 */
public class BaseJceCacheManager {
    private static final String APP_CLASSIFY = "app_classify";
    private AppClassifyResponse classifyResponse;

    /** Keeps the answer when it is one of app classes; other answers are not cached here. */
    public synchronized void cacheResponse(JceStruct response) {
        if (response instanceof AppClassifyResponse) {
            classifyResponse = (AppClassifyResponse) response;
            JceCache.save(APP_CLASSIFY, response);
        }
    }

    /** The last answer of app classes, or null when none was had. */
    public synchronized AppClassifyResponse getCachedResponse() {
        if (classifyResponse == null) {
            classifyResponse = (AppClassifyResponse) JceCache.load(APP_CLASSIFY, AppClassifyResponse.class);
        }
        return classifyResponse;
    }
}
