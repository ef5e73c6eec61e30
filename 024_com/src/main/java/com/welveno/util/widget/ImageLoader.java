/*
 * Loads images by URL through a shared image cache, a file cache and a network downloader, behind
 * a singleton built by getInstance. loadImage first asks the image cache. On a miss with a
 * listener, it queues the request in pendingRequests under a LoadEntry, and only the first request
 * for an entry starts a load, either from a local file or as a download into the file cache.
 * Listeners built from this loader and the entry go to the cache service and the downloader. The
 * notify methods pass results to each request's listener, either on the calling thread or posted
 * to the main thread. Every access to pendingRequests holds that map's monitor.
 */
package com.welveno.util.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.image.ImageCacheService;
import com.tencent.component.cache.file.FileCacheService;
import com.tencent.component.compound.image.UrlKeyGenerator;
import com.tencent.component.network.NetworkManager;
import com.tencent.component.network.downloader.Downloader;
import com.syteria.component.util.AssertUtil;
import com.syteria.util.observers.MultiHashMap;
import com.syteria.component.util.SecurityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.EntryCacheListener;
import unnamed.EntryDownloadListener;
import unnamed.FailedNotifier;
import unnamed.CancelledNotifier;
import unnamed.SuccessNotifier;
import unnamed.ProgressNotifier;
import unnamed.LoadEntry;

public class ImageLoader {
    /**
     * Runs listener callbacks on the main looper for requests whose options set useMainThread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each LoadEntry to the requests waiting on it. Methods that walk all entries copy the
     * keys out under the lock first.
     */
    final private MultiHashMap pendingRequests = new MultiHashMap();
    public final ImageCacheService imageCacheService;
    public final FileCacheService fileCacheService;
    final private Downloader downloader;

    /**
     * Stripped from local URLs by processUrl.
     */
    private final static String FILE_URL_PREFIX = "file://";

    /**
     * ImageLoader的单例实例
     */
    private static volatile ImageLoader sInstance;

    /**
     * Only a null check, so any non-null drawable counts as valid.
     */
    public static boolean isDrawableValid(Drawable d) {
        return d != null;
    }

    /**
     * A path counts only if it exists and is a regular file, so a directory of the same name is
     * rejected.
     */
    private static boolean isFileValid(File f) {
        return f != null && f.exists() && f.isFile();
    }

    private Drawable loadImageWithListener(String url,
                                           ImageLoader$ImageLoadListener imageLoadListener) {
        return loadImage(url, imageLoadListener, (ImageLoader$Options) null);
    }

    // 先从缓存获取；未命中且有监听时，从本地文件或网络异步加载，返回 null 表示需等待回调
    final public Drawable loadImage(String url, ImageLoader$ImageLoadListener imageLoadListener,
                                    ImageLoader$Options options) {
        // Stays null on every path that leaves the result to the listener.
        Drawable drawable = null;
        // Swaps in the first fallback URL that already has a local file. The caller's url is still
        // passed on as originalUrl, so callbacks report the URL the caller asked for.
        String resolvedUrl = resolveUrl(url, options);

        if (checkIncomingUrl(resolvedUrl)) {
            // The request keeps the result of options.copy() rather than the caller's object. Null
            // options stay null, and defaults then apply everywhere below.
            ImageLoader$Options contextOptions = (options == null) ? null : (ImageLoader$Options) options.copy();
            LoadEntry loadEntry = generateEntry(resolvedUrl, contextOptions);
            ImageLoader$Request imgRequest = generateRequest(url, resolvedUrl, imageLoadListener, contextOptions);
            // A cache hit returns at once and never enters the pending queue.
            drawable = loadFromCache(imgRequest, false);
            if (drawable != null) {
                final Drawable drawableFinal = drawable;
                // A hit still goes through the processor, so a processor that returns null makes
                // loadImage return null.
                drawable = processImage(drawableFinal, contextOptions);
            } else if (imageLoadListener != null) {
                // Without a listener, a miss just returns null and nothing is loaded.
                if (addRequest(loadEntry, imgRequest)) { // 仅首个请求发起加载
                    drawable = null;
                    String requestUrl = imgRequest.url;
                    AssertUtil.assertTrue(!TextUtils.isEmpty(requestUrl));
                    // Resume defaults to true when options are null, the same as the Options field
                    // default.
                    boolean resumeDownload = imgRequest.options == null ? true : imgRequest.options.resumeDownload;

                    // A network URL maps to its file in the file cache, while any other URL is
                    // checked as a filesystem path.
                    File cacheFile = getLocalFile(imgRequest);
                    if (cacheFile != null) {
                        imgRequest.localPath = cacheFile.getAbsolutePath();
                        // The cache listener is stored on the request so cancelRequests can cancel
                        // this exact load later.
                        imgRequest.cacheListener = new EntryCacheListener(this, loadEntry);
                        drawable = imageCacheService.loadDrawable(imgRequest.localPath, imgRequest.cacheListener, imgRequest.options);
                    } else if (URLUtil.isNetworkUrl(requestUrl)) {
                        imgRequest.downloadPath = fileCacheService.getPath(imgRequest.fileName);
                        imgRequest.downloadListener =
                                new EntryDownloadListener(this, loadEntry, imgRequest);
                        downloader.download(requestUrl, imgRequest.downloadPath, resumeDownload, imgRequest.downloadListener);
                        drawable = null;
                    } else {
                        Collection collection = takeRequestsInto(loadEntry, true, null);
                        notifyCancelled(collection);
                        drawable = null;
                    }

                    if (!isDrawableValid(drawable)) {
                        drawable = null;
                    }
                    // When the cache service hands the drawable back at once, only this request
                    // leaves the queue, and others queued on the same entry stay.
                    if (null != drawable) {
                        detachRequest(loadEntry, imgRequest, null);

                        final Drawable drawableFinal = drawable;
                        drawable = processImage(drawableFinal, contextOptions);
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * The three services come from the shared managers, and the context is not stored.
     */
    private ImageLoader(Context context) {
        context.getApplicationContext();
        imageCacheService = CacheManager.getImageCacheService(context);
        fileCacheService = CacheManager.getImageFileCacheService(context);
        downloader = NetworkManager.getImageDownloader(context);
    }

    /**
     * Cache-only lookup that uses no fallback URLs, listener or processor, and starts no load on a
     * miss.
     */
    private Drawable loadCachedImage(String url) {
        String resolvedUrl = resolveUrl(url, (ImageLoader$Options) null);
        if (!checkIncomingUrl(resolvedUrl)) {
            return null;
        }

        generateEntry(resolvedUrl, null);
        ImageLoader$Request request = generateRequest(url, resolvedUrl, null, null);
        Drawable drawable = loadFromCache(request, true);
        if (drawable != null) {

            drawable = processImage(drawable, null);
        }
        return drawable;
    }

    /**
     * Same cache-only lookup as loadCachedImage.
     */
    private Drawable fetchCachedImage(String url) {
        String resolvedUrl = resolveUrl(url, (ImageLoader$Options) null);
        if (!checkIncomingUrl(resolvedUrl)) {
            return null;
        }

        generateEntry(resolvedUrl, null);
        ImageLoader$Request request = generateRequest(url, resolvedUrl, null, null);
        Drawable drawable = loadFromCache(request, true);
        if (drawable != null) {

            drawable = processImage(drawable, null);
        }
        return drawable;
    }

    /**
     * Removes queued requests for the resolved URL and cancels them. With no listener, every
     * request on the entry goes; with a listener, only the request equal to it by URL and listener
     * goes. The removed requests are cancelled in the downloader and image cache, and their
     * listeners get onFailed.
     */
    final public void preload(String url, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        String resolvedUrl = resolveUrl(url, options);
        if (!checkIncomingUrl(resolvedUrl)) {
            return;
        }

        LoadEntry loadEntry = generateEntry(resolvedUrl, options);
        // A null request makes detachRequest take all of the entry's requests.
        ImageLoader$Request request = imageLoadListener == null ? null : generateRequest(url, resolvedUrl,
                imageLoadListener, options);
        // detachRequest clears this list and fills it with exactly what it removed.
        Collection collection = new ArrayList();
        detachRequest(loadEntry, request, collection);
        cancelRequests(collection);
        notifyFailed(collection);
    }

    /**
     * Cancels every in-flight load. Requests are only read, not removed, so they stay in
     * pendingRequests and get no callback from here.
     */
    private void cancelAll() {
        Collection keys = new ArrayList();
        // Keys are copied under the lock so the cancel calls below run outside it.
        synchronized (pendingRequests) {
            keys.addAll(pendingRequests.keySet());
        }

        if (!keys.isEmpty()) {
            Iterator iterator = keys.iterator();
            Collection resultCollection = new ArrayList();
            while (iterator.hasNext()) {
                LoadEntry loadEntry = (LoadEntry) iterator.next();
                if (loadEntry != null) {
                    // resultCollection is cleared and refilled on each pass, so it holds only the
                    // current entry's requests.
                    Collection collection = takeRequestsInto(loadEntry, false, resultCollection);
                    cancelRequests(collection);
                }
            }
        }
    }

    /**
     * Drops the image cache entry under the path the URL maps to. That is the file cache path for
     * a network URL, or the processed path otherwise. Default key rules are used, so an entry made
     * with a custom key generator maps to another path.
     */
    final public void removeFromCache(String url) {
        if (checkIncomingUrl(url)) {
            String filePath = getFilePath(generateRequest(null, url, null, null));
            imageCacheService.removeCacheEntry(filePath);
        }
    }

    private void evictFromCache(String url) {
        if (checkIncomingUrl(url)) {
            String filePath = getFilePath(generateRequest(null, url, null, null));
            imageCacheService.removeCacheEntry(filePath);
        }
    }

    /**
     * Cancels in-flight loads as cancelAll does, then empties the whole image cache.
     */
    private void cancelAndClearCache() {
        Collection keys = new ArrayList();
        synchronized (pendingRequests) {
            keys.addAll(pendingRequests.keySet());
        }

        if (!keys.isEmpty()) {
            Iterator iterator = keys.iterator();
            Collection resultCollection = new ArrayList();
            while (iterator.hasNext()) {
                LoadEntry loadEntry = (LoadEntry) iterator.next();
                if (loadEntry != null) {
                    Collection collection =
                            takeRequestsInto(loadEntry, false, resultCollection);
                    cancelRequests(collection);
                }
            }
        }
        imageCacheService.clear();
    }

    /**
     * Returns the existing local file for the URL under default key rules, or null.
     */
    private File getCachedFile(String url) {
        File fileLocal = null;
        if (checkIncomingUrl(url)) {
            fileLocal = getLocalFile(generateRequest(null, url, null, null));
        }
        return fileLocal;
    }

    private File getFileForUrl(String url) {
        File fileLocal = null;
        if (checkIncomingUrl(url)) {
            fileLocal = getLocalFile(generateRequest(null, url, null, null));
        }
        return fileLocal;
    }

    /**
     * Only network URLs have a file in the file cache, so local image files are never deleted
     * here.
     */
    final public void removeFromDiskCache(String url) {
        if (checkIncomingUrl(url) && URLUtil.isNetworkUrl(url)) {
            ImageLoader$Request request = generateRequest(null, url, null, null);
            fileCacheService.deleteFile(request.fileName);
        }
    }

    private void evictFromDiskCache(String url) {
        if (checkIncomingUrl(url) && URLUtil.isNetworkUrl(url)) {
            ImageLoader$Request request = generateRequest(null, url, null, null);
            fileCacheService.deleteFile(request.fileName);
        }
    }

    /**
     * Each request is cancelled in both the downloader and the image cache, because either one may
     * hold it. Fields that were never set are passed as null.
     */
    final void cancelRequests(Collection collection) {
        if (null != collection) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                ImageLoader$Request imgRequest = (ImageLoader$Request) iterator.next();
                if (null != imgRequest) {
                    downloader.cancel(imgRequest.url, imgRequest.downloadPath,
                            imgRequest.downloadListener);
                    imageCacheService.cancelLoad(imgRequest.localPath,
                            imgRequest.cacheListener, imgRequest.options);
                }
            }
        }
    }

    /**
     * Stores the computed path as localPath, so a later cancelRequests targets the same cache
     * entry.
     */
    private Drawable loadFromCache(ImageLoader$Request request, boolean justCache) {
        Drawable drawable = null;
        String filePath = getFilePath(request);
        request.localPath = filePath;
        if (justCache) {
            drawable = imageCacheService.loadDrawable(filePath, null, request.options);
        } else {
            drawable = imageCacheService.loadDrawable(filePath, null, request.options);
        }
        if (!isDrawableValid(drawable)) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Runs the same local-file-or-download steps as loadImage for a request already queued under
     * loadEntry. It returns a drawable only when the cache service yields one at once.
     */
    private Drawable fetchImage(LoadEntry loadEntry, ImageLoader$Request imgRequest) {
        final Drawable drawableFinal = null;
        Drawable drawable = drawableFinal;
        String requestUrl = imgRequest.url;
        AssertUtil.assertTrue(!TextUtils.isEmpty(requestUrl));
        boolean resumeDownload = imgRequest.options == null ? true
                : imgRequest.options.resumeDownload;

        File cacheFile = getLocalFile(imgRequest);
        if (cacheFile != null) {
            imgRequest.localPath = cacheFile.getAbsolutePath();
            imgRequest.cacheListener = new EntryCacheListener(this, loadEntry);
            drawable = imageCacheService.loadDrawable(imgRequest.localPath,
                    imgRequest.cacheListener, imgRequest.options);
        } else if (URLUtil.isNetworkUrl(requestUrl)) {
            imgRequest.downloadPath = fileCacheService.getPath(imgRequest.fileName);
            imgRequest.downloadListener = new EntryDownloadListener(this,
                    loadEntry, imgRequest);
            downloader.download(requestUrl, imgRequest.downloadPath, resumeDownload,
                    imgRequest.downloadListener);
            drawable = null;
        } else {
            Collection collection = takeRequestsInto(loadEntry, true, null);
            notifyCancelled(collection);
            drawable = null;
        }
        if (!isDrawableValid(drawable)) {
            drawable = drawableFinal;
        }
        return drawable;
    }

    /**
     * Scans fallbackUrls in order, always with default key rules, and takes the first non-empty
     * one that has a local file. Example: with fallbacks {"", "/data/a.png"} and that file
     * present, the result is "/data/a.png". If none match, url is returned unchanged, even when
     * null.
     */
    final String resolveUrl(String url, ImageLoader$Options options) {
        String resultUrl = url;
        if ((null != options) && (null != options.fallbackUrls)) {
            String[] fallbackUrls = options.fallbackUrls;
            int n = fallbackUrls.length;
            for (int i = 0; i < n; i++) {
                String fallbackUrl = fallbackUrls[i];
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    if (getLocalFile(generateRequest(null, fallbackUrl, null,
                            null)) != null) {
                        resultUrl = fallbackUrl;
                        break;
                    }
                }
            }
        }
        return resultUrl;
    }

    private File getLocalFile(ImageLoader$Request imgRequest) {
        String url = imgRequest.url;
        AssertUtil.assertTrue(!TextUtils.isEmpty(url));
        File localFile = null;
        // Network URLs look up fileName in the file cache, and anything else is treated as a
        // filesystem path.
        if (URLUtil.isNetworkUrl(url)) {
            localFile = fileCacheService.getFile(imgRequest.fileName);
        } else {
            localFile = new File(url);
        }
        return isFileValid(localFile) ? localFile : null;
    }

    /**
     * Gives the path whether or not a file exists yet. This path is also the key the image cache
     * is asked with.
     */
    final public String getFilePath(ImageLoader$Request imgRequest) {
        String url = imgRequest.url;
        AssertUtil.assertTrue(!TextUtils.isEmpty(url));
        String pathUrl = null;
        if (URLUtil.isNetworkUrl(url)) {
            pathUrl = fileCacheService.getPath(imgRequest.fileName);
        } else {
            pathUrl = url;
        }
        return pathUrl;
    }

    static LoadEntry generateEntry(String url, ImageLoader$Options options) {
        final LoadEntry LoadEntryInstance = new LoadEntry(processUrl(url),
                options);
        return LoadEntryInstance;
    }

    public static ImageLoader$Request generateRequest(String originalUrl,
                                                      String strUrl, ImageLoader$ImageLoadListener imageLoadListener,
                                                      ImageLoader$Options options) {
        // Null options fall back to the default key generator.
        final UrlKeyGenerator UrlKeyGeneratorInstance = (options == null ? ImageLoader$Options.DEFAULT_URL_KEY_GENERATOR
                : options.urlKeyGenerator);
        final String processedUrl = processUrl(strUrl);
        // A null generator, or one that returns an empty key, leaves the processed URL as the file
        // name key. The chosen key is then passed through SecurityUtil.encrypt.
        final String generatedUrl = (UrlKeyGeneratorInstance == null ? processedUrl
                : UrlKeyGeneratorInstance.generate(processedUrl));
        // The request's url is the processed form. Callers must pass a URL that checkIncomingUrl
        // accepts, or the constructor's assertion fails.
        final ImageLoader$Request imageRequestInstance = new ImageLoader$Request(processedUrl,
                imageLoadListener, options);

        String fileName = TextUtils.isEmpty(generatedUrl) ? processedUrl
                : generatedUrl;
        fileName = getFileName(fileName);
        imageRequestInstance.fileName = fileName;
        imageRequestInstance.originalUrl = originalUrl;
        return imageRequestInstance;
    }

    /**
     * Queues the request and reports whether it is the first for its entry. The size is read
     * before the add inside one lock. Example: the first caller sees 0 and gets true; a second
     * caller sees 1 and only joins the queue. A null request is never queued.
     */
    private boolean addRequest(LoadEntry loadEntry, ImageLoader$Request request) {
        boolean isFirstRequest = false;

        if (request == null) {
            isFirstRequest = false;
        } else {
            synchronized (pendingRequests) {
                Collection set = (Collection) pendingRequests.get(loadEntry);
                final int n = set == null ? 0 : set.size();
                pendingRequests.add(loadEntry, request);
                isFirstRequest = (n == 0);
            }
        }

        return isFirstRequest;
    }

    private boolean cancelRequest(LoadEntry loadEntry, ImageLoader$Request request) {
        return detachRequest(loadEntry, request, null);
    }

    /**
     * Removes requests from the entry and returns whether the entry has none left, checked within
     * the same lock. A null request removes them all.
     */
    final boolean detachRequest(LoadEntry loadEntry, ImageLoader$Request request,
                                Collection collectionResult) {
        boolean hasNoRequests = false;
        synchronized (pendingRequests) {
            // Cleared first, so on return it holds only what this call removed.
            if (collectionResult != null) {
                collectionResult.clear();
            }

            if (request == null) {
                takeRequestsInto(loadEntry, true, collectionResult);
            } else {
                Collection values = (Collection) pendingRequests
                        .get(loadEntry);
                if (values != null) {
                    for (Object value : values) {
                        // Swaps the caller's object for the queued one, which carries the paths
                        // and listeners that cancelRequests needs.
                        if (request.equals(value)) {
                            request = (ImageLoader$Request) value;
                            break;
                        }
                    }
                }

                if (pendingRequests.removeValue(loadEntry, request) && collectionResult != null) {
                    collectionResult.add(request);
                }
            }

            Collection values = (Collection) pendingRequests.get(loadEntry);
            int numValues = values == null ? 0 : values.size();
            hasNoRequests = (numValues == 0);
        }
        return hasNoRequests;
    }

    private Collection takeRequests(LoadEntry loadEntry,
                                    boolean removeAllRequest) {

        return takeRequestsInto(loadEntry, removeAllRequest, null);
    }

    /**
     * With removeAllRequest, the entry's requests leave the map; otherwise they stay. When
     * collectionResult is given, its contents are replaced with the entry's requests and it is
     * returned. When it is null, the map's collection is returned as is, and that may be null.
     */
    public Collection takeRequestsInto(LoadEntry loadEntry,
                                        boolean removeAllRequest, Collection collectionResult) {
        Collection collection = null;
        synchronized (pendingRequests) {
            if (removeAllRequest) {
                collection = pendingRequests.remove(loadEntry);
            } else {
                collection = pendingRequests.get(loadEntry);
            }

            if (collectionResult != null) {
                collectionResult.clear();
                if (collection != null) {
                    collectionResult.addAll(collection);
                }
            } else {
                collectionResult = collection;
            }
        }
        return collectionResult;
    }

    /**
     * Each listener gets onFailed with its originalUrl. This runs on the calling thread unless
     * useMainThread is set, in which case it is posted through mainHandler.
     */
    final public void notifyFailed(Collection collection) {
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                ImageLoader$Request imageRequest = (ImageLoader$Request) iterator.next();
                if (null != imageRequest) {
                    ImageLoader$Options imageOptions = imageRequest.options;
                    boolean useMainThread = (imageOptions == null ? false
                            : imageOptions.useMainThread);
                    if (!useMainThread) {
                        imageRequest.listener
                                .onFailed(imageRequest.originalUrl, imageOptions);
                    } else {
                        mainHandler.post(new FailedNotifier(this, imageRequest,
                                imageOptions));
                    }
                }
            }
        }
    }

    /**
     * Same delivery rules as notifyFailed, but calls onCancelled.
     */
    public void notifyCancelled(Collection collection) {
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                ImageLoader$Request imageRequest = (ImageLoader$Request) iterator.next();
                if (null != imageRequest) {
                    ImageLoader$Options imageOptions = imageRequest.options;
                    boolean useMainThread = (imageOptions == null ? false
                            : imageOptions.useMainThread);
                    if (!useMainThread) {
                        imageRequest.listener.onCancelled(
                                imageRequest.originalUrl, imageOptions);
                    } else {
                        mainHandler.post(new CancelledNotifier(this,
                                imageRequest, imageOptions));
                    }
                }
            }
        }
    }

    public void notifySuccess(Collection collection, Drawable drawable) {
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                ImageLoader$Request imageRequest = (ImageLoader$Request) iterator.next();
                if (null != imageRequest) {
                    ImageLoader$Options imageOptions = imageRequest.options;
                    final boolean useMainThread = (imageOptions == null ? false
                            : imageOptions.useMainThread);
                    // The processor runs separately for each request, with that request's options,
                    // so requests on one entry can get different drawables.
                    final Drawable processedDrawable = processImage(drawable, imageOptions);
                    if (!useMainThread) {
                        imageRequest.listener.onSuccess(imageRequest.originalUrl,
                                processedDrawable, imageOptions);
                    } else {
                        mainHandler.post(new SuccessNotifier(this, imageRequest,
                                processedDrawable, imageOptions));
                    }
                }
            }
        }
    }

    /**
     * Forwards the same progress value to every request, on the thread its options choose.
     */
    public void notifyProgress(Collection collection, float progress) {
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                ImageLoader$Request imageRequest = (ImageLoader$Request) iterator.next();
                if (null != imageRequest) {
                    ImageLoader$Options imageOptions = imageRequest.options;
                    boolean useMainThread = (imageOptions == null ? false
                            : imageOptions.useMainThread);
                    if (!useMainThread) {
                        imageRequest.listener.onProgress(imageRequest.originalUrl,
                                progress, imageOptions);
                    } else {
                        mainHandler.post(new ProgressNotifier(this, imageRequest,
                                progress, imageOptions));
                    }
                }
            }
        }
    }

    /**
     * Without a processor, the drawable passes through unchanged, null included. With a processor,
     * a null drawable gives null and the processor is not called.
     */
    public static Drawable processImage(Drawable drawable, ImageLoader$Options options) {
        Drawable drawableFinal = null;
        ImageProcessor imageProcessor = (options == null ? null
                : options.processor);
        if (imageProcessor != null) {
            if (drawable != null) {
                drawableFinal = imageProcessor.processDrawable(drawable);
            }
        } else {
            drawableFinal = drawable;
        }
        return drawableFinal;
    }

    static boolean checkIncomingUrl(String url) {
        return (!TextUtils.isEmpty(url))
                && !TextUtils.isEmpty(processUrl(url));
    }

    /**
     * 对某些url进行处理，存在某些情况下的file://并不符合通用规范，将此类异常进行处理
     */
    public static String processUrl(String url) {
        String strReturnUrl = url;
        if (TextUtils.isEmpty(url)) {
            strReturnUrl = null;
        } else if (!URLUtil.isNetworkUrl(url)) {
            if (url.startsWith(FILE_URL_PREFIX)) {
                strReturnUrl = url.substring(FILE_URL_PREFIX.length());
            }
            if (!strReturnUrl.startsWith(File.separator)) {
                strReturnUrl = File.separator + strReturnUrl;
            }
        }
        return strReturnUrl;
    }

    private static String getFileName(String url) {
        // Empty keys give null, and others are passed through SecurityUtil.encrypt to form the
        // cache file name.
        return TextUtils.isEmpty(url) ? null : SecurityUtil.encrypt(url);
    }

    /**
     * 获取单例，首次调用时创建
     */
    public static ImageLoader getInstance(Context context) {
        // Double-checked locking on a volatile field. The context passed on later calls
        // is ignored.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ImageLoader.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new ImageLoader(context);
            return sInstance;
        }
    }
}
