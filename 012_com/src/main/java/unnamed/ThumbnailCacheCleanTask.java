/*
 * Flushes each of the downloader's caches at indices 0 through 10 whose shared cacheParameters
 * entry allows more than zero memory entries; the rest are skipped.
 */
package unnamed;

import com.tencent.huanji.thumbnailCache.ThumbnailDownloader;

public class ThumbnailCacheCleanTask implements Runnable {

    final ThumbnailDownloader downloader;

    public ThumbnailCacheCleanTask(ThumbnailDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        for (int i = 0; i <= 10; i++) {
            if (ThumbnailDownloader.cacheParameters[i].maxMemoryEntries > 0) {
                downloader.caches[i].flush();
            }
        }
    }
}
