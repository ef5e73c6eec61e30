package com.tencent.component.compound.image;

import com.tencent.component.cache.image.ImageCacheService$Options;

/**
 * Loader options on top of the cache options; localPaths are tried before the URL, in order.
 */
public class ImageLoader$Options extends ImageCacheService$Options {
    public static final boolean DEFAULT_USE_MAIN_THREAD = false;
    public static final UrlKeyGenerator DEFAULT_URL_KEY_GENERATOR = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    public String[] localPaths;
    public ImageProcessor processor;
    public Object tag;
    // Set for emoticons in text (CellTextView).
    public boolean forEmoticon;
    // Only fetches the picture into the file cache: the requests are told it loaded, with no drawable.
    public boolean downloadOnly;
    public boolean useMainThread = DEFAULT_USE_MAIN_THREAD;
    public UrlKeyGenerator urlKeyGenerator = DEFAULT_URL_KEY_GENERATOR;
}
