package com.tencent.ttpic.cache;

import com.tencent.ttpic.model.VideoMaterial;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the cache of a material's sticker images; the stand-in loads none. */
public class VideoMemoryManager {
    private static final VideoMemoryManager sInstance = new VideoMemoryManager();
    private final VideoImageCache mCache = new VideoImageCache();

    public static VideoMemoryManager getInstance() {
        return sInstance;
    }

    public VideoImageCache getVideoImageCache() {
        return mCache;
    }

    public static class VideoImageCache {
        public void clear() {
        }

        public void loadAllImages(VideoMaterial material) {
        }
    }
}
