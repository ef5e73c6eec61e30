/*
 * Loads images for callers, answering from the cache when it can and otherwise queuing the request
 * on a background HandlerThread. Requests for the same url key and cache key share one load:
 * dispatchMessage records each caller's listener in listenerSets and submits work to a two-thread
 * pool only for the first. processRequest resolves a request through its strategy or hands it to
 * the downloader, and the outcome goes to every listener registered under that key. Callbacks are
 * posted to the requesting thread's Looper when it has one. The singleton's listener map is
 * touched only from synchronized methods.
 */
package com.syteria.business.image;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.webkit.URLUtil;

import com.syteria.business.image.processor.ImageProcessor;
import com.syteria.business.image.strategy.NormalSearchStrategy;
import com.syteria.business.image.strategy.SearchStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LocalFileDownloadListener;
import unnamed.RemoteDownloadListener;
import unnamed.LoaderHandler;
import unnamed.DispatchTask;
import unnamed.ProgressTask;
import unnamed.FailureTask;
import unnamed.SuccessTask;

public class ImageLoader
{
    /**
     * Error codes are stored in a request's extras under KEY_ERROR_CODE; processRequest itself
     * sets only ERROR_CODE_OOM and ERROR_CODE_FILE_NOT_FOUND.
     */
    public static final String       TAG               = ImageLoader.class.getSimpleName();
    public static final String       KEY_ERROR_CODE    = "key_error_code";
    public static final String       KEY_IMAGE_REQUEST = "key_image_request";
    public static final int          ERROR_CODE_DOWNLOAD_FAIL    = 0;
    public static final int          ERROR_CODE_OOM        = 1;
    public static final int          ERROR_CODE_FILE_NOT_FOUND    = 2;
    public static final int          ERROR_CODE_IO_EXCEPTION        = 3;
    public static final int          ERROR_CODE_NETWORK_EXCEPTION        = 4;
    public static final int          ERROR_CODE_UNKNOWN = -100;
    /**
     * Message codes: requestImage and cancelRequest pick WHAT_LOAD_LOCAL_FILE for file URLs and
     * WHAT_LOAD_MEDIA for everything else, including network URLs.
     */
    private static final int          WHAT_LOAD_MEDIA               = 1;
    private static final int          WHAT_LOAD_LOCAL_FILE          = 2;
    private static final String       KEY_SUB_KEY                   = "key_cache_key";
    /**
     * Guards only singleton creation in getInstance; instance methods synchronize on the loader
     * itself.
     */
    private static Object             lock                          = new Object();
    private static volatile ImageLoader sImageLoader;
    /**
     * Downloader callbacks are built with a reference to this loader and are passed into every
     * download request that processRequest creates.
     */
    public ImageDownloader$DownloadListener localFileDownloadListener;
    public ImageDownloader$DownloadListener remoteDownloadListener;
    public ImageCacheManager        cacheManager = ImageCacheManager.getInstance();
    public   ImageDownloader       downloader   = ImageDownloader.getInstance();
    /**
     * Runs the DispatchTask submitted by dispatchMessage, so at most two requests are processed at
     * once.
     */
    public   ExecutorService       executor     = Executors.newFixedThreadPool(2);
    /**
     * When false, cache misses return null without queuing anything, and no listener is ever
     * called for them; cache hits are still returned.
     */
    public static boolean canLoad = true;
    private  HandlerThread         handlerThread;
    private  Handler               handler;
    /**
     * Maps getListenerKey(urlKey, cacheKey) to the listeners waiting on that load. A present entry
     * means a load is in flight. The success and failure paths remove it; progress leaves it.
     */
    private  HashMap<String, Set<ImageLoadListener>> listenerSets = new HashMap<String, Set<ImageLoadListener>>();

    private ImageLoader()
    {
        handlerThread = new HandlerThread("ImageLoaderThread");
        localFileDownloadListener = new LocalFileDownloadListener(this);
        remoteDownloadListener = new RemoteDownloadListener(this);

        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive, and the handler would then have no looper.
        handlerThread.start();
        handler = new LoaderHandler(this, handlerThread.getLooper());
    }

    public static ImageLoader getInstance()
    {
        // Double-checked creation under lock; the field is volatile.
        if (sImageLoader == null)
        {
            synchronized (lock)
            {
                if (sImageLoader == null)
                {
                    sImageLoader = new ImageLoader();
                }
            }
        }

        return sImageLoader;
    }

    /**
     * Unsized load that always jumps to the front of the handler queue.
     */
    public final ImageData loadImage(Context context, String url, ImageProcessor imageProcessor, ImageCacheManager$ImageType imageType, ImageLoadListener listener)
    {
        SearchStrategy strategy = new NormalSearchStrategy(url, imageProcessor, imageType, 0, 0);
        return requestImage(new ImageRequest(context, strategy, listener, true));
    }

    private ImageData loadImageWithPriority(Context context, String url, ImageProcessor imageProcessor, ImageCacheManager$ImageType imageType, ImageLoadListener listener, boolean frontOfQueue)
    {
        SearchStrategy strategy = new NormalSearchStrategy(url, imageProcessor, imageType, 0, 0);
        return requestImage(new ImageRequest(context, strategy, listener, frontOfQueue));
    }

    /**
     * A width and height of zero, as passed by the other two loaders, mean no requested size; the
     * values reach the strategy and, for local files, the download request.
     */
    public final ImageData loadImageWithSize(Context context, String url, ImageProcessor imageProcessor, ImageCacheManager$ImageType imageType, ImageLoadListener listener, int width, int height, boolean frontOfQueue)
    {
        SearchStrategy strategy = new NormalSearchStrategy(url, imageProcessor, imageType, width, height);
        return requestImage(new ImageRequest(context, strategy, listener, frontOfQueue));
    }

    /**
     * Returns the cached image on a hit. On a miss it returns null and the result arrives later
     * through the request's listener. The caller's Looper is recorded so callbacks can be posted
     * back to it. On a thread without a Looper, myLooper is null and listeners are called directly
     * on the worker or download thread.
     */
    public final ImageData requestImage(ImageRequest request)
    {
        SearchStrategy strategy = request.getStrategy();
        ImageData image = strategy.getCachedImage(cacheManager);
        if (ImageData.isEmpty(image))
        {
            if (!canLoad) {
                return null;
            }
            Looper myLooper = Looper.myLooper();
            request.looper = myLooper;
            int what = URLUtil.isFileUrl(strategy.getUrl()) ? WHAT_LOAD_LOCAL_FILE : WHAT_LOAD_MEDIA;
            Message msg = handler.obtainMessage(what, request);
            // A front-of-queue message is handled before every message already waiting, so the
            // newest such request wins over older ones.
            if (request.frontOfQueue)
            {
                handler.sendMessageAtFrontOfQueue(msg);
            }
            else
            {
                handler.sendMessage(msg);
            }
            // Normalises every kind of miss to null, whatever getCachedImage returned.
            image = null;
        }
        return image;
    }

    /** Registers the listener under the key; returns true if a load for the key is already pending. */
    private synchronized boolean addListener(String key, ImageLoadListener listener)
    {
        HashMap<String, Set<ImageLoadListener>> listenerSets = this.listenerSets;
        Set list = (Set) listenerSets.get(key);
        boolean exists = list != null;
        // The entry is stored even for a null listener, so the key still counts as pending.
        // Example: the first call for "u#c" returns false and creates the set; a second call
        // returns true and only adds its listener.
        if (list == null) list = new HashSet();
        if (listener != null) list.add(listener);
        listenerSets.put(key, list);
        return exists;
    }

    private synchronized void removeListeners(String key)
    {
        listenerSets.remove(key);
    }

    /**
     * removeMessages matches the request object itself, so only this request's queued message is
     * dropped. Listeners already registered under its key stay in listenerSets.
     */
    private synchronized void cancelRequest(ImageRequest request)
    {
        if (request == null || request.strategy == null) return;
        int what = URLUtil.isFileUrl(request.strategy.getUrl()) ? WHAT_LOAD_LOCAL_FILE : WHAT_LOAD_MEDIA;
        handler.removeMessages(what, request);
        downloader.cancelRequest(request.strategy.getUrlKey(), request.strategy.getCurrentCacheKey());
    }

    /**
     * Drops every queued message of both codes and the downloader's queue; listenerSets is left as
     * it is.
     */
    private synchronized void cancelAll()
    {
        handler.removeMessages(WHAT_LOAD_MEDIA);
        handler.removeMessages(WHAT_LOAD_LOCAL_FILE);
        downloader.clearQueue();
    }

    /**
     * Removes only the in-memory entry; the overload taking a Context also deletes the file cache.
     */
    public final void removeCache(String url)
    {
        String key = SearchStrategy.getUrlKeyFromUrl(url);
        cacheManager.removeImage(key);
    }

    public static void removeFileCache(Context context, String url)
    {
        String key = SearchStrategy.getUrlKeyFromUrl(url);
        ImageCacheManager.removeFileCache(context, key);
    }

    public final void removeCache(Context context, String url)
    {
        String key = SearchStrategy.getUrlKeyFromUrl(url);
        cacheManager.removeImage(key);
        ImageCacheManager.removeFileCache(context, key);
    }

    private void clearCache(Context context, ImageCacheManager$RemoveCacheCallback callback)
    {
        cacheManager.clearFilesAsync(context, callback);
    }

    private void clearCache(Context context)
    {
        cacheManager.clearDiskCache(context);
    }

    /**
     * Runs for each queued request. Only the first request for a listener key submits a task.
     * Example: two views asking for the same url and size both get their listeners into one set,
     * but only the first starts a DispatchTask, and both are notified by that single result.
     */
    public final void dispatchMessage(Message msg)
    {
        String cacheKey;
        String key;
        ImageRequest request = (ImageRequest) msg.obj;
        SearchStrategy strategy = request.strategy;
        key = strategy.getUrlKey();
        cacheKey = strategy.getCurrentCacheKey();
        int what = msg.what;
        String l = getListenerKey(key, cacheKey);
        if (!addListener(l, request.listener))
        {
            executor.submit(new DispatchTask(this, request, what, key, cacheKey));
        }
    }

    /**
     * Resolves one request according to its message code. The context comes from a weak reference,
     * so it may be null if the caller has been collected.
     */
    public final void processRequest(ImageRequest request, int what)
    {
        Context context;
        SearchStrategy strategy = request.strategy;
        String url = strategy.getUrl();
        String key = strategy.getUrlKey();
        String cacheKey = strategy.getCurrentCacheKey();
        context = request.contextRef.get();
        if (what == WHAT_LOAD_LOCAL_FILE)
        {
            // Local files always go through the downloader's file queue with the strategy's size.
            // The third argument is null here, while the network path passes the url key.
            ImageDownloader$DownloadRequest downloadRequest = new ImageDownloader$DownloadRequest(context, url, null, localFileDownloadListener);
            downloadRequest.extras.put(KEY_IMAGE_REQUEST, request);
            downloadRequest.extras.put(KEY_SUB_KEY, cacheKey);
            downloadRequest.width = strategy.getWidth();
            downloadRequest.height = strategy.getHeight();
            downloadRequest.key = key;
            downloadRequest.subKey = cacheKey;
            downloadRequest.enabled = strategy.isEnabled();
            downloader.addFileRequest(downloadRequest);
            return;
        } else if (what == WHAT_LOAD_MEDIA)
        {
            // For media, the strategy is asked first. A non-null result with no data is reported
            // as out of memory. Otherwise a network URL is downloaded, and any other URL fails
            // with file-not-found.
            ImageData imageData = strategy.getImage(context, cacheManager);
            if (!ImageData.isEmpty(imageData))
            {
                notifyListenersSuccess(request, key, cacheKey, imageData);
            } else if (imageData != null && imageData.data == null)
            {
                request.putExtra(KEY_ERROR_CODE, ERROR_CODE_OOM);
                notifyListenersFailed(request, key, cacheKey);
            } else if (URLUtil.isNetworkUrl(url))
            {
                ImageDownloader$DownloadRequest downloadRequest = new ImageDownloader$DownloadRequest(context, url, key, remoteDownloadListener);
                downloadRequest.extras.put(KEY_IMAGE_REQUEST, request);
                downloadRequest.extras.put(KEY_SUB_KEY, cacheKey);
                downloadRequest.key = key;
                downloadRequest.subKey = cacheKey;
                downloadRequest.enabled = strategy.isEnabled();
                downloader.addRequest(downloadRequest);
            } else {
                request.putExtra(KEY_ERROR_CODE, ERROR_CODE_FILE_NOT_FOUND);
                notifyListenersFailed(request, key, cacheKey);
            }
        }
        return;
    }

    /**
     * Progress does not remove the listener set, because more progress or a final result is still
     * to come. toArray takes a snapshot of the listeners before the callbacks run, and a new
     * Handler on the caller's looper is created for each listener.
     */
    public final synchronized void notifyListenersProgress(int totalSize, int completed_size, ImageRequest requestItem)
    {
        Handler messageHandler = null;
        Looper l = requestItem.looper;
        Set<ImageLoadListener> listeners = listenerSets.get(getListenerKey(requestItem.strategy.getUrlKey(), requestItem.strategy.getCurrentCacheKey()));
        Object[] set = listeners == null ? null : listeners.toArray();
        if (set != null)
        {
            for (int i = 0; i < set.length; i++)
            {
                ImageLoadListener listener = (ImageLoadListener) set[i];
                if (listener != null)
                {
                    if (l != null)
                    {
                        messageHandler = new Handler(l);
                        messageHandler.post(new ProgressTask(this, listener, totalSize, completed_size, requestItem));
                    }
                    else
                    {
                        listener.onProgress(totalSize, completed_size, requestItem);
                    }
                }
            }
        }
        return;
    }

    /**
     * After every listener has been told, the key is removed so that a later request for the same
     * key starts a fresh load instead of waiting forever.
     */
    public final synchronized void notifyListenersFailed(ImageRequest requestItem, String key, String cacheKey)
    {
        Handler messageHandler = null;
        Looper l = requestItem.looper;
        String mapKey = getListenerKey(key, cacheKey);

        Set<ImageLoadListener> listeners = listenerSets.get(mapKey);
        Object[] set = listeners == null ? null : listeners.toArray();
        if (set != null)
        {
            for (int i = 0; i < set.length; i++)
            {
                ImageLoadListener listener = (ImageLoadListener) set[i];
                if (listener != null)
                {
                    if (l != null)
                    {
                        messageHandler = new Handler(l);
                        messageHandler.post(new FailureTask(this, listener, requestItem));
                    }
                    else
                    {
                        listener.onFailed(requestItem);
                    }
                }
            }
        }
        removeListeners(mapKey);
        return;
    }

    /**
     * Joins the two keys with '#': "u1" and "c1" give "u1#c1". A null part becomes the text
     * "null".
     */
    public static String getListenerKey(String str, String str2)
    {
        return (str + "#" + str2);
    }

    /**
     * Iterates the live set while holding the loader's lock, so addListener cannot modify it
     * during the loop. Without a looper, deliverResult caches the image once for each listener.
     * When the set is empty because only null listeners asked, nothing is cached on that path.
     */
    public final synchronized void notifyListenersSuccess(ImageRequest requestItem, String key, String cacheKey, ImageData bitmap)
    {
        Handler messageHandler;

        Looper l = requestItem.looper;
        String mapKey = getListenerKey(key, cacheKey);
        Set set = listenerSets.get(mapKey);

        if (set != null)
        {
            Iterator iter = set.iterator();
            while (iter.hasNext())
            {
                ImageLoadListener listener = (ImageLoadListener) iter.next();
                if (l != null)
                {
                    messageHandler = new Handler(l);
                    messageHandler.post(new SuccessTask(this, requestItem, listener, key, cacheKey, bitmap));
                }
                else
                {
                    deliverResult(requestItem, listener, key, cacheKey, bitmap);
                }
            }
        }
        removeListeners(mapKey);
    }

    /**
     * Calls the listener first and then stores the image in the memory cache under the url key and
     * cache key, using the strategy's image type.
     */
    public final void deliverResult(ImageRequest requestItem, ImageLoadListener listener, String key, String cacheKey, ImageData bitmap)
    {
        if (listener != null)
        {
            listener.onSuccess(bitmap, requestItem);
        }
        cacheManager.putImage(key, cacheKey, bitmap, requestItem.getStrategy().getImageType());
    }

    /**
     * Carries one caller's request through the queue, pool and downloader. The downloader receives
     * it in its extras under KEY_IMAGE_REQUEST. Its error code is stored in extras, and its looper
     * is set by requestImage rather than by the constructor.
     */
    public static class ImageRequest
    {
        public          HashMap<Object, Object> extras = new HashMap<Object, Object>();
        public          WeakReference<Context> contextRef;    // 发出请求的context
        public       ImageLoadListener       listener;
        boolean frontOfQueue = false;
        public SearchStrategy strategy;
        Looper         looper;

        public ImageRequest(Context context, SearchStrategy strategy, ImageLoadListener listener, boolean frontOfQueue)
        {
            contextRef = new WeakReference<Context>(context);
            this.listener = listener;
            this.frontOfQueue = frontOfQueue;
            this.strategy = strategy;
        }

        public final void putExtra(Object key, Object obj)
        {
            extras.put(key, obj);
        }

        public final Object getExtra(Object obj)
        {
            return extras.get(obj);
        }

        public final SearchStrategy getStrategy()
        {
            return strategy;
        }
    }

}
