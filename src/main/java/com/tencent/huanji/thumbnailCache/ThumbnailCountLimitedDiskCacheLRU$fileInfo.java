package com.tencent.huanji.thumbnailCache;

/**
 * One cached file of the disk cache: its key (path) and when it was last used; oldest sorts first.
 */
public class ThumbnailCountLimitedDiskCacheLRU$fileInfo implements Comparable<ThumbnailCountLimitedDiskCacheLRU$fileInfo> {
    final ThumbnailCountLimitedDiskCacheLRU cache;
    public final String path;
    public final Long time;

    public ThumbnailCountLimitedDiskCacheLRU$fileInfo(ThumbnailCountLimitedDiskCacheLRU cache, String path, Long time) {
        this.cache = cache;
        this.path = path;
        this.time = time;
    }

    @Override
    public int compareTo(ThumbnailCountLimitedDiskCacheLRU$fileInfo other) {
        return time.compareTo(other.time);
    }
}
