/*
 * Loads drawables for network URLs or local paths through an image cache, a file cache and a
 * downloader, sharing one load among requests for the same image. A URL is normalised and turned
 * into a request carrying a cache key, a file name derived from that key and a cache path. The
 * memory cache is tried first. On a miss with a listener, the request joins pendingRequests under
 * an ImageEntry, and only the first request for that entry submits an ImageLoadTask. The dispatch
 * methods deliver start, progress, success and cancel callbacks to every waiting request, either
 * on the calling thread or posted to the main looper as each request's options choose.
 */
package com.tencent.component.compound.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.file.FileCacheService;
import com.tencent.component.cache.image.ImageCacheService;
import com.tencent.component.network.NetworkManager;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.thread.ThreadPool;
import com.syteria.component.util.AssertUtil;
import com.syteria.util.observers.MultiHashMap;
import com.syteria.component.util.SecurityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;


public class ImageLoader {
    private static final String FILE_URL_PREFIX = "file://";
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile ImageLoader sInstance = null;
    /**
     * Global switch: while false, loadDrawableAsync never queues a download and returns null on a
     * cache miss.
     */
    public static boolean canLoad = true;
    private final Context appContext;
    public final Downloader downloader;
    public final FileCacheService fileCache;
    public final ImageCacheService imageCache;
    public final Handler mainHandler;
    /**
     * Maps each ImageEntry to the requests waiting on it; every read and write takes this map's
     * monitor.
     */
    private final MultiHashMap pendingRequests = new MultiHashMap();
    /**
     * Public and replaceable; setting it to null turns reporting off, since reportResult checks
     * it.
     */
    public ImageLoader$ReportHandler reportHandler = new ImageLoadReporter();

    private ImageLoader(Context context) {
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.imageCache = CacheManager.getImageCacheService(context);
        this.fileCache = CacheManager.getImageFileCacheService(context);
        this.downloader = NetworkManager.getImageDownloader(context);
    }

    /**
     * Without a listener this is only a cache lookup: a miss returns null and starts no download.
     */
    public final Drawable loadDrawable(String str) {
        return loadDrawableAsync(str, null, null);
    }

    public final Drawable loadDrawableAsync(String str, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        // The request and entry are built from the result of options.copy(), not the caller's
        // object.
        ImageLoader$Options options2 = options == null ? null : (ImageLoader$Options) options.copy();
        ImageLoader$Request resolveRequest = resolveRequest(str, imageLoadListener, options2);
        // Asynchronous cache call with a null listener; only a drawable returned at once counts as
        // a hit, and it still goes through the options' processor.
        Drawable loadFromCache = loadFromCache(resolveRequest, false);
        if (loadFromCache != null) {
            return processImage(loadFromCache, options2);
        }
        Drawable drawable = null;
        if (imageLoadListener == null) {
            return drawable;
        }
        if (!canLoad) {
            return drawable;
        }
        // The entry is built from the processed cache key plus the options, so requests whose
        // entries are equal share one pending list and one download.
        ImageEntry generateEntry = generateEntry(resolveRequest.cacheKey, options2);
        // Only the first request for an entry starts a download; later ones wait for it.
        if (addPendingRequest(generateEntry, resolveRequest)) {
            AssertUtil.assertTrue(!TextUtils.isEmpty(resolveRequest.url));
            ThreadPool.getInstance().submit(new ImageLoadTask(this, resolveRequest, generateEntry, resolveRequest.url));
        }
        return drawable;
    }

    private Drawable getCachedDrawable(String str) {
        ImageLoader$Request resolveRequest = resolveRequest(str, null, null);
        Drawable loadFromCache = loadFromCache(resolveRequest, true);
        return loadFromCache != null ? processImage(loadFromCache, null) : loadFromCache;
    }

    private Drawable getCachedDrawableOnly(String str) {
        ImageLoader$Request resolveRequest = resolveRequest(str, null, null);
        Drawable loadFromCache = loadFromCache(resolveRequest, true);
        return loadFromCache != null ? processImage(loadFromCache, null) : loadFromCache;
    }

    /**
     * Takes this request out of its entry's pending list, cancels its download and cache load,
     * then sends it onStart.
     */
    private void loadAndNotify(String str, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        ImageLoader$Request resolveRequest = imageLoadListener == null ? null : resolveRequest(str, imageLoadListener, options);
        ImageEntry generateEntry = generateEntry(resolveRequest.cacheKey, options);
        Collection arrayList = new ArrayList();
        removePendingRequest(generateEntry, resolveRequest, arrayList);
        finishRequests(arrayList);
        dispatchStart(arrayList);
    }

    /**
     * Keys are copied under the lock so the loop can run without holding it. Requests are read
     * without removal (false), so they stay pending while their downloads and cache loads are
     * cancelled.
     */
    private void dispatchAllPending() {
        Collection arrayList = new ArrayList();
        synchronized (this.pendingRequests) {
            arrayList.addAll(this.pendingRequests.keySet());
        }
        if (!arrayList.isEmpty()) {
            // Reused for every entry; takePendingRequests clears it before filling it.
            Collection arrayList2 = new ArrayList();
            for (ImageEntry generateEntry : (Collection<ImageEntry>) arrayList) {
                if (generateEntry != null) {
                    finishRequests(takePendingRequests(generateEntry, false, arrayList2));
                }
            }
        }
    }

    /**
     * The key removed is the cache path: for a network URL the file-cache path of its file name,
     * otherwise the normalised local path.
     */
    public final void removeFromMemoryCache(String str) {
        this.imageCache.removeCacheEntry(resolveCachePath(generateRequest(str, null, null)));
    }

    private void removeFromMemoryCacheQuietly(String str) {
        this.imageCache.removeCacheEntry(resolveCachePath(generateRequest(str, null, null)));
    }

    private void clearMemoryCache() {
        Collection arrayList = new ArrayList();
        synchronized (this.pendingRequests) {
            arrayList.addAll(this.pendingRequests.keySet());
        }
        if (!arrayList.isEmpty()) {
            Collection arrayList2 = new ArrayList();
            for (ImageEntry generateEntry : (Collection<ImageEntry>) arrayList) {
                if (generateEntry != null) {
                    finishRequests(takePendingRequests(generateEntry, false, arrayList2));
                }
            }
        }
        // Pending work is cancelled before the image cache is emptied.
        this.imageCache.clear();
    }

    /**
     * Returns null for an empty URL, or when the resolved file does not exist or is not a regular
     * file.
     */
    public final File getCachedFile(String str) {
        return checkIncomingUrl(str) ? resolveFile(generateRequest(str, null, null)) : null;
    }

    private File getCachedFileInternal(String str) {
        return checkIncomingUrl(str) ? resolveFile(generateRequest(str, null, null)) : null;
    }

    public final void removeFromDiskCache(String str) {
        // Only network URLs map to file-cache entries; a local path is never deleted.
        if (checkIncomingUrl(str) && URLUtil.isNetworkUrl(str)) {
            this.fileCache.deleteFile(generateRequest(str, null, null).fileName);
        }
    }

    private void removeFromDiskCacheQuietly(String str) {
        if (checkIncomingUrl(str) && URLUtil.isNetworkUrl(str)) {
            this.fileCache.deleteFile(generateRequest(str, null, null).fileName);
        }
    }

    /**
     * Cancels both stages of each request, the download and the cache decode; no listener is told
     * here.
     */
    private void finishRequests(Collection collection) {
        if (collection != null) {
            for (ImageLoader$Request request : (Collection<ImageLoader$Request>) collection) {
                if (request != null) {
                    this.downloader.cancel(request.url, request.savePath, request.downloadListener);
                    this.imageCache.cancelLoad(request.filePath, request.cacheListener, request.options);
                }
            }
        }
    }

    private Drawable loadFromCache(ImageLoader$Request request, boolean z) {
        Drawable drawable;
        // filePath is filled lazily, so a path already set by resolveRequest from a local file is
        // kept.
        if (TextUtils.isEmpty(request.filePath)) {
            request.filePath = resolveCachePath(request);
        }
        // true uses the synchronous cache load; false uses the asynchronous one with no listener.
        if (z) {
            drawable = this.imageCache.loadDrawableSync(request.filePath, request.options);
        } else {
            drawable = this.imageCache.loadDrawable(request.filePath, null, request.options);
        }
        if (isDrawableValid(drawable)) {
            return drawable;
        }
        return null;
    }

    private void submitDownload(ImageEntry entry, ImageLoader$Request request) {
        AssertUtil.assertTrue(!TextUtils.isEmpty(request.url));
        ThreadPool.getInstance().submit(new ImageLoadTask(this, request, entry, request.url));
    }

    private File resolveFile(ImageLoader$Request request) {
        String str = request.url;
        AssertUtil.assertTrue(!TextUtils.isEmpty(str));
        // A network URL looks up the file cache by the hashed file name; anything else is treated
        // as a local file path.
        File file = URLUtil.isNetworkUrl(str) ? this.fileCache.getFile(request.fileName) : new File(str);
        return isFileValid(file) ? file : null;
    }

    public final String resolveCachePath(ImageLoader$Request request) {
        String str = request.url;
        AssertUtil.assertTrue(!TextUtils.isEmpty(str));
        return URLUtil.isNetworkUrl(str) ? this.fileCache.getPath(request.fileName) : str;
    }

    private static ImageEntry generateEntry(String str, ImageLoader$Options options) {
        return new ImageEntry(processUrl(str), options);
    }

    // Prefers the first local path of the options that points to an existing file.
    private ImageLoader$Request resolveRequest(String str, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        ImageLoader$Request request = null;
        if (!(options == null || options.localPaths == null)) {
            for (int i = 0; i < options.localPaths.length; i++) {
                String str2 = options.localPaths[i];
                if (!TextUtils.isEmpty(str2)) {
                    request = generateRequest(str2, imageLoadListener, options);
                    // The caller's URL is kept so listeners receive it even when a local copy is
                    // used.
                    request.originalUrl = str;
                    File resolveFile = resolveFile(request);
                    if (resolveFile != null) {
                        request.filePath = resolveFile.getAbsolutePath();
                        break;
                    }
                    // Reset so that, if no local path exists as a file, the loop ends with null
                    // and the URL itself is used.
                    request = null;
                }
            }
        }
        if (request == null) {
            request = generateRequest(str, imageLoadListener, options);
        }
        return request;
    }

    public static ImageLoader$Request generateRequest(String str, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        String str2;
        // Null options use the default generator; options whose generator is null use the
        // processed URL itself as the key.
        UrlKeyGenerator urlKeyGenerator = options == null ? ImageLoader$Options.DEFAULT_URL_KEY_GENERATOR : options.urlKeyGenerator;
        String processUrl = processUrl(str);
        if (urlKeyGenerator == null) {
            str2 = processUrl;
        } else {
            str2 = urlKeyGenerator.generate(processUrl);
        }
        // An empty generated key also falls back to the processed URL, so the key is never empty
        // for a non-empty URL.
        if (TextUtils.isEmpty(str2)) {
            str2 = processUrl;
        }
        ImageLoader$Request request = new ImageLoader$Request(processUrl, imageLoadListener, options);
        // fileName comes from SecurityUtil.encrypt of the key, so URLs with equal keys share one
        // cached file.
        request.fileName = getFileName(str2);
        request.cacheKey = str2;
        return request;
    }

    /**
     * Returns true only if the entry had no requests before this one: three calls for one entry
     * return true, false, false, so just the first starts a load.
     */
    private boolean addPendingRequest(ImageEntry entry, ImageLoader$Request request) {
        if (request == null) {
            return false;
        }
        boolean z;
        synchronized (this.pendingRequests) {
            Collection collection = this.pendingRequests.get(entry);
            int i = collection == null ? 0 : collection.size();
            this.pendingRequests.addValue(entry, request);
            z = i == 0;
        }
        return z;
    }

    private boolean cancelPendingRequest(ImageEntry entry, ImageLoader$Request request) {
        return removePendingRequest(entry, request, null);
    }

    /**
     * Fills collection with the removed requests and returns true when no requests remain for the
     * entry. A null request removes all of them.
     */
    private boolean removePendingRequest(ImageEntry entry, ImageLoader$Request request, Collection collection) {
        boolean z;
        synchronized (this.pendingRequests) {
            if (collection != null) {
                collection.clear();
            }
            if (request == null) {
                takePendingRequests(entry, true, collection);
            } else {
                // The stored instance equal to the given request is removed and reported, so the
                // collection holds the queued object rather than the caller's equal copy.
                ImageLoader$Request request2 = request;
                Collection collection2 = this.pendingRequests.get(entry);
                if (collection2 != null) {
                    Iterator it = collection2.iterator();
                    while (it.hasNext()) {
                        ImageLoader$Request candidate = (ImageLoader$Request) it.next();
                        if (request.equals(candidate)) {
                            request2 = candidate;
                            break;
                        }
                    }
                }
                if (this.pendingRequests.removeValue(entry, request2) && collection != null) {
                    collection.add(request2);
                }
            }
            Collection collection3 = this.pendingRequests.get(entry);
            z = (collection3 == null ? 0 : collection3.size()) == 0;
        }
        return z;
    }

    private Collection getPendingRequests(ImageEntry entry, boolean z) {
        return takePendingRequests(entry, z, null);
    }

    /**
     * true removes the entry's list and false only reads it. Given a collection, it is cleared and
     * filled with a copy under the lock; without one, whatever the map returned is handed back,
     * which callers then use outside the lock.
     */
    Collection takePendingRequests(ImageEntry entry, boolean z, Collection collection) {
        Collection collection2;
        synchronized (this.pendingRequests) {
            if (z) {
                collection2 = this.pendingRequests.remove(entry);
            } else {
                collection2 = this.pendingRequests.get(entry);
            }
            if (collection != null) {
                collection.clear();
                if (collection2 != null) {
                    collection.addAll(collection2);
                }
            } else {
                collection = collection2;
            }
        }
        return collection;
    }

    /**
     * For each request, options with useMainThread post the callback to the main looper;
     * otherwise, including null options, the listener runs on the calling thread.
     */
    void dispatchStart(Collection collection) {
        if (collection != null) {
            for (ImageLoader$Request request : (Collection<ImageLoader$Request>) collection) {
                if (request != null) {
                    boolean z2;
                    ImageLoader$Options options = request.options;
                    if (options == null) {
                        z2 = false;
                    } else {
                        z2 = options.useMainThread;
                    }
                    if (z2) {
                        this.mainHandler.post(new StartCallback(this, request, options));
                    } else {
                        request.listener.onStart(request.originalUrl, options);
                    }
                }
            }
        }
    }

    void dispatchCancelled(Collection collection) {
        if (collection != null) {
            for (ImageLoader$Request request : (Collection<ImageLoader$Request>) collection) {
                if (request != null) {
                    boolean z2;
                    ImageLoader$Options options = request.options;
                    if (options == null) {
                        z2 = false;
                    } else {
                        z2 = options.useMainThread;
                    }
                    if (z2) {
                        this.mainHandler.post(new CancelledCallback(this, request, options));
                    } else {
                        request.listener.onCancelled(request.originalUrl, options);
                    }
                }
            }
        }
    }

    void dispatchSuccess(Collection collection, Drawable drawable) {
        if (collection != null) {
            for (ImageLoader$Request request : (Collection<ImageLoader$Request>) collection) {
                if (request != null) {
                    ImageLoader$Options options = request.options;
                    boolean z2 = options == null ? false : options.useMainThread;
                    // The processor is applied per request because each request's options may
                    // carry a different one; it runs on the calling thread even when delivery is
                    // posted.
                    Drawable processImage = processImage(drawable, options);
                    if (z2) {
                        this.mainHandler.post(new LoadedCallback(this, request, processImage, options));
                    } else {
                        request.listener.onLoaded(request.originalUrl, processImage, options);
                    }
                }
            }
        }
    }

    /**
     * Progress value f is passed through unchanged to each waiting request.
     */
    void dispatchProgress(Collection collection, float f) {
        if (collection != null) {
            for (ImageLoader$Request request : (Collection<ImageLoader$Request>) collection) {
                if (request != null) {
                    boolean z2;
                    ImageLoader$Options options = request.options;
                    if (options == null) {
                        z2 = false;
                    } else {
                        z2 = options.useMainThread;
                    }
                    if (z2) {
                        this.mainHandler.post(new ProgressCallback(this, request, f, options));
                    } else {
                        request.listener.onProgress(request.originalUrl, f, options);
                    }
                }
            }
        }
    }

    /**
     * With a processor, a null drawable stays null; without one, the drawable is returned as
     * given.
     */
    public static Drawable processImage(Drawable drawable, ImageLoader$Options options) {
        ImageProcessor imageProcessor = options == null ? null : options.processor;
        if (imageProcessor != null) {
            return drawable != null ? imageProcessor.process(drawable) : null;
        } else {
            return drawable;
        }
    }

    private static boolean checkIncomingUrl(String str) {
        // Valid only if both the raw string and its normalised form are non-empty.
        return (TextUtils.isEmpty(str) || TextUtils.isEmpty(processUrl(str))) ? false : true;
    }

    public static String processUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (URLUtil.isNetworkUrl(str)) {
            return str;
        }
        if (str.startsWith(FILE_URL_PREFIX)) {
            str = str.substring(FILE_URL_PREFIX.length());
        }
        return str.startsWith(File.separator) ? str : File.separator + str;
    }

    private static String getFileName(String str) {
        return TextUtils.isEmpty(str) ? null : SecurityUtil.encrypt(str);
    }

    public static boolean isDrawableValid(Drawable drawable) {
        return drawable != null;
    }

    private static boolean isFileValid(File file) {
        // A directory or a missing path counts as no file.
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Double-checked lazy singleton on a volatile sInstance; the first caller's context
     * supplies the application context.
     */
    public static ImageLoader getInstance(Context context) {
        // Fast path without locking once the instance exists; the lock is taken only on the first
        // calls.
        if (sInstance != null) {
            return sInstance;
        }
        ImageLoader instance;
        synchronized (ImageLoader.class) {
            if (sInstance != null) {
                instance = sInstance;
            } else {
                instance = new ImageLoader(context);
                sInstance = instance;
            }
        }
        return instance;
    }

    void reportResult(ImageLoader$Request request, Result result) {
        // Read once into a local so a concurrent change to the field between the null check and
        // the call has no effect.
        ImageLoader$ReportHandler handler = this.reportHandler;
        if (handler != null) {
            handler.onReport(request, result);
        }
    }
}
