/*
 * Looks up an image for one URL, first in the ImageCacheManager memory cache and then in its file
 * cache, using the key and processor prepared by SearchStrategy.
 */
package com.syteria.business.image.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.processor.ImageProcessor;

public class NormalSearchStrategy extends SearchStrategy {
    public NormalSearchStrategy(String url, ImageProcessor processor, ImageCacheManager$ImageType imageType, int width, int height) {
        super(url, processor, width, height, imageType);
    }

    @Override
    public final ImageData getCachedImage(ImageCacheManager imageCacheManager) {
        // An empty key or URL yields null rather than a cache query.
        if (TextUtils.isEmpty(this.urlKey) || TextUtils.isEmpty(this.url)) {
            return null;
        }
        return imageCacheManager.getImage(this.urlKey, this.cacheKey, this.imageType);
    }

    @Override
    public final ImageData getImage(Context context, ImageCacheManager imageCacheManager) {
        ImageData imageData = null;
        // Memory is searched only when a processor is set. Without a processor, or on a miss, the
        // image is read from file under the same URL key.
        if (this.processor != null && ImageData.isEmpty(null)) {
            imageData = loadFromManager(imageCacheManager, this.urlKey, this.cacheKey, this.processor);
        }
        if (ImageData.isEmpty(imageData)) {
            imageData = loadFromFile(context, this.urlKey, this.processor, this.enabled);
        }
        return imageData;
    }
}
