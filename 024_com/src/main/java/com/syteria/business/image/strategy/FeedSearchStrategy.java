/*
 * Chooses where a feed image is looked up, trying a second URL first and falling back to the
 * primary one. Lookups go to the shared ImageCacheManager memory cache first and then to its file
 * cache. The second URL is tried with its own processor and a cache key built from the thumb
 * sizes, while the primary URL uses the key and processor set up by the base class. getCachedImage
 * only reads memory; getImage also applies processors and falls back to files.
 */
package com.syteria.business.image.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.processor.ImageProcessor;

public class FeedSearchStrategy extends SearchStrategy {
    /**
     * Lookup key for the second URL, made by getUrlKeyFromUrl. It stays null or empty when that
     * URL is, and then every secondary lookup below is skipped.
     */
    private String urlKey2;
    private ImageProcessor extraProcessor;
    /**
     * The thumb sizes are read into a fresh secondary cache key on every lookup, so setting them
     * after construction takes effect. The primary cacheKey is fixed when the object is built.
     */
    public int thumbWidth = 0;
    public int thumbHeight = 0;

    public FeedSearchStrategy(String url, String url2, ImageProcessor processor, ImageCacheManager$ImageType imageType, ImageProcessor extraProcessor) {
        super(url, processor, imageType);
        this.extraProcessor = extraProcessor;
        this.urlKey2 = getUrlKeyFromUrl(url2);
    }

    @Override
    public final ImageData getCachedImage(ImageCacheManager imageCacheManager) {
        // A missing primary key or URL returns null, even when a secondary key is present.
        if (TextUtils.isEmpty(this.urlKey) || TextUtils.isEmpty(this.url)) {
            return null;
        }
        ImageData imageData = null;
        if (!TextUtils.isEmpty(this.urlKey2)) {
            // The secondary entry wins when it is not empty. For example, with thumb sizes 0 and 0
            // and notGif true, the key is "0#0#nongif#" followed by the extra processor's key.
            imageData = imageCacheManager.getImage(this.urlKey2, getCacheKey(!this.notGif, this.thumbWidth, this.thumbHeight, this.extraProcessor), this.imageType);
            if (!ImageData.isEmpty(imageData)) {
                return imageData;
            }
        }
        return imageCacheManager.getImage(this.urlKey, this.cacheKey, this.imageType);
    }

    @Override
    public final ImageData getImage(Context context, ImageCacheManager imageCacheManager) {
        ImageData loadFromManager = null;
        // Four tries in a fixed order until one is not empty: memory with the second key (only
        // when an extra processor exists), memory with the primary key (only when a processor
        // exists), then file with the second key, then file with the primary key.
        if (this.extraProcessor != null && !TextUtils.isEmpty(this.urlKey2)) {
            loadFromManager = loadFromManager(imageCacheManager, this.urlKey2, getCacheKey(!this.notGif, this.thumbWidth, this.thumbHeight, this.extraProcessor), this.extraProcessor);
        }
        if (this.processor != null && ImageData.isEmpty(loadFromManager)) {
            loadFromManager = loadFromManager(imageCacheManager, this.urlKey, this.cacheKey, this.processor);
        }
        if (ImageData.isEmpty(loadFromManager)) {
            if (!TextUtils.isEmpty(this.urlKey2)) {
                // File loads take width and height from the base class, not the thumb sizes, and
                // run even when the processor passed in is null.
                loadFromManager = loadFromFile(context, this.urlKey2, this.extraProcessor, this.enabled);
            }
            if (ImageData.isEmpty(loadFromManager)) {
                loadFromManager = loadFromFile(context, this.urlKey, this.processor, this.enabled);
            }
        }
        return loadFromManager;
    }

    private int getThumbWidth() {
        return this.thumbWidth;
    }

    public final void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    private int getThumbHeight() {
        return this.thumbHeight;
    }

    public final void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
