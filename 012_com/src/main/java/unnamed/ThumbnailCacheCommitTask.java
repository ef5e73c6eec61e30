/*
 * Calls initDiskCache on each of the downloader's caches at indices 0 through 10 whose
 * cacheParameters entry allows more than zero memory entries.
 */
package unnamed;

import com.tencent.huanji.thumbnailCache.ThumbnailDownloader;

public class ThumbnailCacheCommitTask implements Runnable {

    final ThumbnailDownloader downloader;

    public ThumbnailCacheCommitTask(ThumbnailDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        for (int i = 0; i <= 10; i++) {
            if (ThumbnailDownloader.cacheParameters[i].maxMemoryEntries > 0) {
                downloader.caches[i].initDiskCache();
            }
        }
    }
}
