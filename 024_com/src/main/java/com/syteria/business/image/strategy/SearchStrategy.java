/*
 * Holds the shared lookup state for image search strategies: the URL, a path-based URL key, a
 * cache key built from size, GIF flag and processor, and the image type. Subclasses decide the
 * lookup order in getCachedImage and getImage, and they reach the caches through loadFromManager
 * and loadFromFile. These two helpers run the processor on a non-empty result. Static helpers
 * build the cache key and URL key, and URL keys are memoised in a map shared by every instance.
 */
package com.syteria.business.image.strategy;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.processor.ImageProcessor;

import java.util.HashMap;

public abstract class SearchStrategy {
    /**
     * Memo from full URL to URL key, shared by all strategies and exposed through getUrlKeyCaches.
     * Only successful non-file lookups are stored.
     */
    private static HashMap urlKeyCaches = new HashMap();
    /**
     * Built from the GIF flag, width, height and processor. Only the constructors and setNotGif
     * rebuild it.
     */
    protected String cacheKey;
    /**
     * Passed through to ImageCacheManager.getCacheFromFile, and disable is the only thing that
     * clears it.
     */
    protected boolean enabled = true;
    protected int height;
    protected ImageCacheManager$ImageType imageType;
    /**
     * Defaults to true. getCacheKey receives the inverse, so the default produces "nongif" keys.
     */
    protected boolean notGif = true;
    protected ImageProcessor processor;
    protected String url;
    protected String urlKey;
    protected int width;

    /**
     * This constructor uses width and height only for the cache key and does not store them, so
     * the width and height fields stay 0 for file loads until their setters are called.
     */
    private SearchStrategy(String url, ImageProcessor processor, int width, int height, boolean notGif, ImageCacheManager$ImageType imageType) {
        this.url = url;
        this.processor = processor;
        this.urlKey = getUrlKeyFromUrl(url);
        this.notGif = notGif;
        this.cacheKey = getCacheKey(!notGif, width, height, processor);
        this.imageType = imageType;
    }

    public SearchStrategy(String url, ImageProcessor processor, int width, int height, ImageCacheManager$ImageType imageType) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.processor = processor;
        this.urlKey = getUrlKeyFromUrl(url);
        this.cacheKey = getCacheKey(!this.notGif, width, height, processor);
        this.imageType = imageType;
    }

    public SearchStrategy(String url, ImageProcessor processor, ImageCacheManager$ImageType imageType) {
        this.url = url;
        this.processor = processor;
        this.urlKey = getUrlKeyFromUrl(url);
        // Width and height are still 0 here, so the key starts with "0#0#nongif#".
        this.cacheKey = getCacheKey(!this.notGif, this.width, this.height, processor);
        this.imageType = imageType;
    }

    public abstract ImageData getCachedImage(ImageCacheManager imageCacheManager);

    public abstract ImageData getImage(Context context, ImageCacheManager imageCacheManager);

    /**
     * Reads the memory cache under the given keys and runs the processor only on a non-empty hit.
     * A miss or a null processor returns the lookup result unchanged.
     */
    protected final ImageData loadFromManager(ImageCacheManager imageCacheManager, String imageUrlKey, String imageCacheKey, ImageProcessor imageProcessor) {
        ImageData imageData;
        ImageData image = imageCacheManager.getImage(imageUrlKey, imageCacheKey, this.imageType);
        if (ImageData.isEmpty(image) || imageProcessor == null) {
            imageData = image;
        } else {
            imageData = ImageData.handleImageProcessor(true, image, imageProcessor);
        }
        return imageData;
    }

    protected final ImageData loadFromFile(Context context, String imageUrlKey, ImageProcessor imageProcessor, boolean enabled) {
        // Decodes from the file cache using this strategy's width, height and GIF flag. Processing
        // follows the same rule as loadFromManager, but with the first flag set to false.
        ImageData cacheFromFile = ImageCacheManager.getCacheFromFile(context, imageUrlKey, this.width, this.height, this.notGif, enabled);
        if (ImageData.isEmpty(cacheFromFile) || imageProcessor == null) {
            return cacheFromFile;
        }
        return ImageData.handleImageProcessor(false, cacheFromFile, imageProcessor);
    }

    /**
     * For example, a non-GIF image at 100 by 80 with no processor gives "100#80#nongif#". A
     * processor's own key is appended after the last "#".
     */
    public static String getCacheKey(boolean isGif, int width, int height, ImageProcessor imageProcessor) {
        String key;
        if (isGif) {
            key = width + "#" + height + "#gif#";
        } else {
            key = width + "#" + height + "#nongif#";
        }
        return imageProcessor != null ? key + imageProcessor.getCacheKey() : key;
    }

    // Uses the path part of a remote URL (without scheme and host) as key; file URLs are returned as they are.
    public static String getUrlKeyFromUrl(String url) {
        int slashIndex;
        if (TextUtils.isEmpty(url) || URLUtil.isFileUrl(url)) {
            return url;
        }
        String cached = (String) urlKeyCaches.get(url);
        if (cached != null) {
            return cached;
        }
        if (url.startsWith("http://")) {
            slashIndex = url.indexOf("/", 7);
        } else if (url.startsWith("https://")) {
            slashIndex = url.indexOf("/", 8);
        } else {
            slashIndex = url.indexOf("/");
        }
        if (slashIndex == -1) {
            return null;
        }
        String key = url.substring(slashIndex);
        urlKeyCaches.put(url, key);
        return key;
    }

    public static HashMap getUrlKeyCaches() {
        return urlKeyCaches;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlKey() {
        return this.urlKey;
    }

    public final ImageProcessor getProcessor() {
        return this.processor;
    }

    public final String getCurrentCacheKey() {
        return this.cacheKey;
    }

    /**
     * The width and height setters leave cacheKey unchanged. They only affect later file loads.
     */
    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isNotGif() {
        return this.notGif;
    }

    /**
     * Rebuilds cacheKey so that later memory lookups match the new GIF flag.
     */
    public final void setNotGif(boolean notGif) {
        this.notGif = notGif;
        this.cacheKey = getCacheKey(!notGif, this.width, this.height, this.processor);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Once disabled, every later loadFromFile call made with this.enabled passes false to the file
     * cache.
     */
    public final void disable() {
        this.enabled = false;
    }

    public final ImageCacheManager$ImageType getImageType() {
        return this.imageType;
    }

    private void setImageType(ImageCacheManager$ImageType imageType) {
        this.imageType = imageType;
    }
}
