/*
 * Runs cache upkeep for a VideoImageWorker as an AsyncTask. The first parameter is an action code:
 * 0 calls clearMemoryCache, 1 calls closeCache, and 2 calls clearCacheEntries with the count
 * passed as the second parameter; any other code does nothing.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.utils;

public class VideoImageWorker$CacheAsyncTask extends AsyncTask {
    final VideoImageWorker worker;

    protected VideoImageWorker$CacheAsyncTask(VideoImageWorker imageWorker) {
        this.worker = imageWorker;
    }

    @Override
    protected Void a_11(Object... params) {
        // The value held in cacheSize is the action code, not a size. Code 2 needs a second
        // Integer parameter, or reading params[1] throws ArrayIndexOutOfBoundsException.
        int cacheSize = ((Integer) params[0]).intValue();
        switch (cacheSize) {
            case 0:
                this.worker.clearMemoryCache();
                break;
            case 1:
                this.worker.closeCache();
                break;
            case 2:
                this.worker.clearCacheEntries(((Integer) params[1]).intValue());
                break;
            default:
                break;
        }
        return null;
    }
}
