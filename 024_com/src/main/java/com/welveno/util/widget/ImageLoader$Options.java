package com.welveno.util.widget;

import com.tencent.component.cache.image.ImageCacheService$Options;
import com.tencent.component.compound.image.UrlKeyGenerator;

/**
 * ImageLoader 配置项
 */
public class ImageLoader$Options extends ImageCacheService$Options {
    /**
     * Used by generateRequest whenever a request has no options.
     */
    final public static UrlKeyGenerator DEFAULT_URL_KEY_GENERATOR =
            UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    final public static boolean DEFAULT_USE_MAIN_THREAD = false;

    /**
     * 自定义url的生成规则，用于生成缓存文件名 默认为 {@link #DEFAULT_URL_KEY_GENERATOR}
     */
    public UrlKeyGenerator urlKeyGenerator = DEFAULT_URL_KEY_GENERATOR;

    /**
     * 是否在主线程回调监听函数 {@link ImageLoader$ImageLoadListener#onProgress(String,float,Options)}或{@link ImageLoader$ImageLoadListener#onSuccess(String,Drawable,Options)}
     * 默认为 {@code false}
     *
     * @see #DEFAULT_USE_MAIN_THREAD
     */
    public boolean useMainThread = DEFAULT_USE_MAIN_THREAD;

    /**
     * @see ImageProcessor
     */
    public ImageProcessor processor;

    /**
     * 用于保存上下文中的自定义字段
     */
    public Object tag;

    /**
     * 根据给定的顺序，若存在本地图片资源则加载该资源进行展示
     */
    public String[] fallbackUrls;

    /** Whether a download goes on from the part a broken one left. */
    public boolean resumeDownload = true;
}
