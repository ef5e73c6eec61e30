/*
 * Serves images as drawables, backed by an in-memory ImageCache, a disk blob cache and decode jobs
 * run on the shared ThreadPool. getImage answers from memory when it can; on a miss it records the
 * caller's listener and submits one job per distinct request, keeping its Future in futures.
 * cancelImage takes listeners away and cancels the job once none are left. The remaining static
 * and private helpers handle decoding decisions (bounds, GIF detection, sample size) and
 * blob-cache entries, which store the request key bytes ahead of the image data. One shared
 * instance is built by getInstance.
 */
package com.syteria.component.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.common.BlobCache;
import com.syteria.component.cache.common.BlobCache$LookupRequest;
import com.syteria.component.cache.common.BytesBufferPool;
import com.syteria.component.cache.common.BytesBufferPool$BytesBuffer;
import com.syteria.component.cache.common.FastLruCache;
import com.syteria.component.thread.Future;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.thread.ThreadPool$Priority;
import com.syteria.component.util.DecodeUtils;
import com.syteria.util.observers.MultiHashMap;
import com.syteria.component.util.PlatformUtil;
import com.syteria.component.util.QZLog;
import com.syteria.component.util.SecurityUtil;
import com.syteria.component.widget.drawable.GifDrawable;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mqq.app.MobileQQ;

import unnamed.FileSignature2;
import unnamed.GifDecodeJob;
import unnamed.ImageFutureListener;
import unnamed.ImageRequest;
import unnamed.ImageRequestJob;
import unnamed.LocalImageDecodeJob;
import unnamed.RequestMatcher;

public class ImageCacheService
{
  private static final String BLOB_CACHE_FILE = "img";
  /**
   * 100 MB (100 * 1048576) of disk space over at most 2500 entries, passed to
   * CacheManager.getBlobCache together with the file name and version above.
   */
  private static final int BLOB_CACHE_MAX_BYTES = 104857600;
  private static final int BLOB_CACHE_MAX_ENTRIES = 2500;
  private static final int BLOB_CACHE_VERSION = 1;
  private static final int BYTESBUFFER_POOL_SIZE = 4;
  private static final int BYTESBUFFER_SIZE = 204800;
  private static final int DECODE_OPTIONS_CAPACITY = 1000;
  private static final int DEFAULT_BYTES_PER_PIXEL = 4;
  private static final int DEFAULT_HEAP_SIZE = 16;
  private static final int IMAGE_UPPER_SIZE = 10485760;
  private static final long MAX_GIF_FILE_LENGTH = 10485760L;
  private static final int MEGABYTE = 1048576;
  private static final float MEMORY_FACTOR = 0.125F;
  private static final float MEMORY_PICTURE_FACTOR = 0.25F;
  private static final float MEMORY_REF_FACTOR = 0.25F;
  private static final String MIME_TYPE_GIF = "image/gif";
  private static final float PREFER_QUALITY_LOWER_SCALE_RATIO = 1.2F;
  private static final int PREFER_QUALITY_UPPER_SIZE = 2097152;
  private static ImageCacheService sInstance;
  public static final Bitmap.Config DEFAULT_DECODE_CONFIG = Bitmap.Config.RGB_565;
  /**
   * Four reusable byte buffers of 200 KB (200 * 1024) each.
   */
  public static final BytesBufferPool sCacheBufferPool = new BytesBufferPool(4, 204800);
  /**
   * Caches bounds-only decode results per file signature, capped at 1000 entries, so repeated GIF
   * checks and sample-size calculations avoid re-reading the file header.
   */
  private static final FastLruCache<FileSignature2, BitmapFactory.Options> sDecodedOptions = new FastLruCache<FileSignature2, BitmapFactory.Options>(1000);
  /**
   * Passed to ImageCache.remove by removeImage to select which cached entries belong to a request.
   */
  static final ImageCache$Matcher<ImageRequest> sImageEntryMatcher = new RequestMatcher();
  private BlobCache blobCache;
  /**
   * Guards lookup and insert on blobCache, which may be called from several decode threads at
   * once.
   */
  private final Object blobCacheLock = new Object();
  /**
   * Running job per request; entries are added when a request's first listener arrives and removed
   * by cancelImage. Access is synchronized on the map itself.
   */
  public final HashMap<ImageRequest, Future> futures = new HashMap<ImageRequest, Future>();
  /**
   * All listeners waiting on each request; every access is synchronized on this map.
   */
  private final MultiHashMap<ImageRequest, ImageCacheService$ImageCacheListener> listeners = new MultiHashMap<ImageRequest, ImageCacheService$ImageCacheListener>();
  private final Context appContext;
  private final ThreadPool threadPool;
  public final ImageCache<ImageRequest> imageCache;

  /**
   * Static bridges that let code outside this class, such as the decode jobs and future listener
   * this class creates, reach its private blob-cache, exception, EXIF and notification methods.
   */
  public static boolean access$1100(ImageCacheService service, ImageRequest request, BytesBufferPool$BytesBuffer buffer)
  {
    return service.readFromBlobCache(request, buffer);
  }

  public static boolean access$1200(ImageCacheService service, Throwable throwable)
  {
    return service.handleException(throwable);
  }

  public static void access$1300(ImageCacheService service, ImageRequest request, byte[] data)
  {
    service.writeToBlobCache(request, data);
  }

  public static void access$300(ImageCacheService service, ImageRequest request, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    service.notifyImageCanceled(request, collection);
  }

  public static void access$400(ImageCacheService service, ImageRequest request, boolean failed, Throwable throwable, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    service.notifyImageFailed(request, failed, throwable, collection);
  }

  public static String[] access$500(ImageCacheService service, String path)
  {
    return service.readExifModel(path);
  }

  public static void access$800(ImageCacheService service, ImageRequest request, Collection<ImageCacheService$ImageCacheListener> collection, Drawable drawable)
  {
    service.notifyImageLoaded(request, collection, drawable);
  }

  private ImageCacheService(Context context) {
    this.appContext = context.getApplicationContext();
    this.threadPool = ThreadPool.getInstance();

    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    // Memory class in MB, or 16 when PlatformUtil.version() is below 5. For example, 64 MB gives a
    // 16 MB ref size and a memory cache of 8 MB, or 16 MB in the ":picture" process.
    int memoryClass = PlatformUtil.version() >= 5 ? activityManager.getMemoryClass() : 16;
    String processName = ((MobileQQ)BaseApplication.getContext()).getProcessName();
    int refSize;
    int cacheSize;
    // the picture process gets a larger memory cache
    if ((processName != null) && (processName.equals(this.appContext.getPackageName() + ":picture")))
    {
      refSize = (int)(memoryClass * 1048576 * 0.25F);
      cacheSize = (int)(memoryClass * 1048576 * 0.25F);
    }
    else
    {
      refSize = (int)(memoryClass * 1048576 * 0.25F);
      cacheSize = (int)(memoryClass * 1048576 * 0.125F);
    }
    this.imageCache = new ImageCache<ImageRequest>(cacheSize, refSize);

    initBlobCache(context);
  }

  /**
   * Memory-cache lookup only: with no listener, a miss returns null and starts no work.
   */
  public Drawable getImage(String url, ImageCacheService$Options options)
  {
    return getImage(url, null, null, options);
  }

  /**
   * Returns a drawable only on a memory hit with a live image; otherwise returns null, and if a
   * listener is given it waits for the request's job. An empty url returns null at once. Priority
   * defaults to HIGH when options are null.
   */
  public Drawable getImage(String url, String path, ImageCacheService$ImageCacheListener listener, ImageCacheService$Options options)
  {
    Drawable drawable = null;
    if (TextUtils.isEmpty(url))
      return drawable;
    ImageRequest request = createRequest(url, path, options);
    Image image = this.imageCache.get(request);
    if ((image != null) && (!image.isRecycled()))
      drawable = createDrawable(image);
    else if (listener != null)
    {
      boolean priority = true;
      if (options != null)
        priority = options.priority;
      // only the first listener of a request starts a decode job
      if (addListener(request, listener))
      {
        Future future = this.threadPool.submit(createJob(request), new ImageFutureListener(this, request), priority ? ThreadPool$Priority.HIGH : ThreadPool$Priority.NORMAL);

        // The future is stored after submission, so a cancelImage arriving in between finds no
        // future to cancel for this request.
        synchronized (this.futures)
        {
          this.futures.put(request, future);
        }
      }
    }
    return drawable;
  }

  /**
   * Reads the EXIF "Model" tag and splits it on commas. Any failure, including a missing tag, is
   * printed and yields null, as does a PlatformUtil.version() below 5.
   */
  private String[] readExifModel(String path)
  {
    String[] values = null;
    if (PlatformUtil.version() >= 5)
    {
      try
      {
        ExifInterface exifInterface = new ExifInterface(path);
        if (exifInterface != null)
        {
          String model = exifInterface.getAttribute("Model");
          values = model.split(",");
        }
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
    }
    return values;
  }

  /**
   * A null listener removes every listener for the request. Removed listeners are told of the
   * cancel even when other listeners keep the job running.
   */
  public void cancelImage(String url, ImageCacheService$ImageCacheListener listener, ImageCacheService$Options options)
  {
    if (TextUtils.isEmpty(url))
      return;
    // Built without a path, so the request must match the one made by getImage on whatever
    // createRequest puts into it from url and options.
    ImageRequest request = createRequest(url, null, options);
    ArrayList<ImageCacheService$ImageCacheListener> removedListeners = new ArrayList<ImageCacheService$ImageCacheListener>();
    // the job is cancelled once no listener is left
    if (removeListener(request, listener, removedListeners))
    {
      Future future;
      synchronized (this.futures)
      {
        future = this.futures.remove(request);
      }
      if (future != null)
        future.cancel();
    }
    notifyImageCanceled(request, removedListeners);
  }

  /**
   * Drops matching entries from the memory cache only; the blob cache keeps its copy.
   */
  public void removeImage(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      ImageRequest request = createRequest(url, null, null);
      this.imageCache.remove(request, sImageEntryMatcher);
    }
  }

  /**
   * Returns true only for OutOfMemoryError, after emptying the memory cache and asking for garbage
   * collection twice; other throwables are just logged and give false.
   */
  private boolean handleException(Throwable throwable)
  {
    boolean handled = false;
    if (throwable != null)
    {
      QZLog.e("ImageCache", "ImageCacheService, handle exception", throwable);
      if ((throwable instanceof OutOfMemoryError))
      {
        this.imageCache.clear();
        System.gc();
        System.gc();
        handled = true;
      }
    }
    return handled;
  }

  /**
   * The three notify methods pass request.path, not the url, to each non-null listener; a null
   * request or collection makes them do nothing.
   */
  private void notifyImageLoaded(ImageRequest request, Collection<ImageCacheService$ImageCacheListener> collection, Drawable drawable)
  {
    if ((request != null) && (collection != null))
    {
      String path = request.path;
      Iterator<ImageCacheService$ImageCacheListener> iterator = collection.iterator();
      while (iterator.hasNext())
      {
        ImageCacheService$ImageCacheListener listener = iterator.next();
        if (listener != null)
          listener.onImageLoaded(path, drawable);
      }
    }
  }

  private void notifyImageFailed(ImageRequest request, boolean failed, Throwable throwable, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    if ((request != null) && (collection != null))
    {
      String path = request.path;
      Iterator<ImageCacheService$ImageCacheListener> iterator = collection.iterator();
      while (iterator.hasNext())
      {
        ImageCacheService$ImageCacheListener listener = iterator.next();
        if (listener != null)
          listener.onImageFailed(path, failed, throwable);
      }
    }
  }

  private void notifyImageCanceled(ImageRequest request, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    if ((request != null) && (collection != null))
    {
      String path = request.path;
      Iterator<ImageCacheService$ImageCacheListener> iterator = collection.iterator();
      while (iterator.hasNext())
      {
        ImageCacheService$ImageCacheListener listener = iterator.next();
        if (listener != null)
          listener.onImageCanceled(path);
      }
    }
  }

  /**
   * Returns true only when this listener is the first one for the request, which is what triggers
   * job submission in getImage. A null listener is ignored and returns false.
   */
  private boolean addListener(ImageRequest request, ImageCacheService$ImageCacheListener listener)
  {
    boolean first = false;
    if (listener != null)
    {
      synchronized (this.listeners)
      {
        int count = this.listeners.sizeOf(request);
        this.listeners.add(request, listener);
        if (count == 0)
          first = true;
      }
    }
    return first;
  }

  /**
   * Fills collection with the listeners actually removed and reports whether the request now has
   * no listeners. The nested removeListeners call takes the same lock again, which Java monitors
   * allow.
   */
  private boolean removeListener(ImageRequest request, ImageCacheService$ImageCacheListener listener, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    synchronized (this.listeners)
    {
      if (collection != null)
        collection.clear();
      if (listener == null)
      {
        removeListeners(request, collection);
      }
      else if ((this.listeners.removeValue(request, listener)) && (collection != null))
      {
        collection.add(listener);
      }
      return this.listeners.sizeOf(request) == 0;
    }
  }

  /**
   * Returns the given collection refilled with the removed listeners, or, when collection is null,
   * the raw removed collection, which may itself be null.
   */
  public final Collection<ImageCacheService$ImageCacheListener> removeListeners(ImageRequest request, Collection<ImageCacheService$ImageCacheListener> collection)
  {
    Collection<ImageCacheService$ImageCacheListener> removed;
    synchronized (this.listeners)
    {
      removed = this.listeners.remove(request);
    }
    if (collection != null)
    {
      collection.clear();
      if (removed != null)
        collection.addAll(removed);
    }
    return collection == null ? removed : collection;
  }

  /**
   * Picks a power-of-two sample size that fits the clip box and keeps the decoded size within both
   * the memory-cache maximum and 10 MB. Example: 4000x3000 with a 1000x1000 clip and no quality
   * preference gives ratios 3 and 4, then sqrt(12) ≈ 3.46, so shift becomes 2. Because 4 / 3.46 ≈
   * 1.16 is not above 1.2, there is no step down. At 4, 12,000,000 / 4 * 4 = 12,000,000 bytes
   * exceeds 10,485,760, so shift becomes 3 and the sample size is 8, provided the cache maximum is
   * at least 6,000,000.
   */
  public final int computeSampleSize(String path, ImageCacheService$Options options)
  {
    int maxHeight = Integer.MAX_VALUE;
    int clipHeight = -1;
    int maxWidth;
    if (options == null)
      maxWidth = -1;
    else
      maxWidth = options.clipWidth;
    if (options != null)
      clipHeight = options.clipHeight;
    boolean preferQuality = options == null ? false : options.preferQuality;
    // A missing or non-positive clip width or height means no limit on that side.
    if (maxWidth <= 0)
      maxWidth = Integer.MAX_VALUE;
    if (clipHeight > 0)
      maxHeight = clipHeight;
    BitmapFactory.Options bounds = decodeBounds(path);
    int sampleSize;
    // Unreadable bounds fall back to no subsampling.
    if (bounds == null)
    {
      sampleSize = 1;
    }
    else
    {
      int outWidth = bounds.outWidth;
      int outHeight = bounds.outHeight;
      float ratio;
      if ((maxWidth >= outWidth) && (maxHeight >= outHeight))
      {
        ratio = 1.0F;
      }
      else
      {
        float otherRatio;
        // ratio takes the smaller scale, otherRatio the larger one
        if ((long) maxWidth * outHeight > (long) maxHeight * outWidth)
        {
          ratio = (float) outWidth / maxWidth;
          otherRatio = (float) outHeight / maxHeight;
        }
        else
        {
          ratio = (float) outHeight / maxHeight;
          otherRatio = (float) outWidth / maxWidth;
        }
        // Without preferQuality the geometric mean of both scales is used, so the result sits
        // between fitting one side and fitting both.
        if (!preferQuality)
          ratio = (float)Math.sqrt(ratio * otherRatio);
        if (ratio < 1.0F)
          ratio = 1.0F;
      }
      int shift = 0;
      while (ratio > 1 << shift)
        shift++;
      // Steps back one power of two when the chosen size overshoots the needed ratio by more than
      // 1.2x and the finer sample still stays under 2 MB.
      if ((shift > 0) && ((1 << shift) / ratio > 1.2F) && (fitsInMemory(outWidth, outHeight, 1 << (shift - 1), 2097152)))
        shift--;
      // This loop can only raise the sample size, so the memory limit takes precedence over the
      // quality step above.
      while (!fitsInMemory(outWidth, outHeight, 1 << shift, 10485760))
        shift++;
      sampleSize = 1 << shift;
    }
    return sampleSize;
  }

  /**
   * A limit of zero or below always fits. Pixels are divided by the sample size once, not squared,
   * and samples below 1 count as 1. The byte estimate is checked against the smaller of the cache
   * maximum and the limit.
   */
  private boolean fitsInMemory(int width, int height, float sampleSize, int limit)
  {
    boolean fits = true;
    if (limit > 0)
    {
      float scale = sampleSize < 1.0F ? 1.0F : sampleSize;
      int pixels = (int)(width * height / scale);
      // 4 bytes per pixel
      fits = pixels * 4 <= Math.min(this.imageCache.getMaxSize(), limit);
    }
    return fits;
  }

  private ImageRequest createRequest(String url, String path, ImageCacheService$Options options)
  {
    ImageRequest request = new ImageRequest(this, url, options);
    request.path = path;
    return request;
  }

  /**
   * Cover-only requests and non-GIF files take the still-image job; everything else is decoded as
   * a GIF.
   */
  private ImageRequestJob createJob(ImageRequest request)
  {
    if ((request.justCover) || (!isGif(request.path)))
      return new LocalImageDecodeJob(this, request);
    return new GifDecodeJob(this, request);
  }

  /**
   * Null or recycled images give null. A bitmap at sample size 1 or less passes -1 for both
   * dimensions, so only sampled images hand their original size to the drawable. GIFs with no
   * frames, or with only null frames, also give null.
   */
  public static Drawable createDrawable(Image image)
  {
    Drawable drawable = null;
    if ((image != null) && (!image.isRecycled()))
    {
      if ((image instanceof Image$BitmapImage))
      {
        Image$BitmapImage bitmapImage = (Image$BitmapImage)image;
        int width = image.originalWidth;
        int height = image.originalHeight;
        if (image.sampleSize <= 1)
        {
          height = -1;
          width = -1;
        }
        ImageDrawable imageDrawable = new ImageDrawable(bitmapImage.getBitmap(), width, height);
        imageDrawable.extraData = bitmapImage.extraData;
        imageDrawable.sampleSize = bitmapImage.sampleSize;
        imageDrawable.originalWidth = bitmapImage.originalWidth;
        imageDrawable.extraX = bitmapImage.extraX;
        imageDrawable.extraY = bitmapImage.extraY;
        imageDrawable.extraZ = bitmapImage.extraZ;
        drawable = imageDrawable;
      }
      else if ((image instanceof Image$GifImage))
      {
        List<Image$GifImage$Frame> frames = ((Image$GifImage)image).getFrames();
        if ((frames != null) && (frames.size() > 0))
        {
          GifDrawable gifDrawable = new GifDrawable();
          Iterator<Image$GifImage$Frame> iterator = frames.iterator();
          while (iterator.hasNext())
          {
            Image$GifImage$Frame frame = iterator.next();
            if (frame != null)
              gifDrawable.addFrame(frame.pixels, frame.delay);
          }
          drawable = gifDrawable.getNumberOfFrames() <= 0 ? null : gifDrawable;
        }
        else
        {
          drawable = null;
        }
      }
    }
    return drawable;
  }

  public static boolean supportCover(String path)
  {
    return isGif(path);
  }

  /**
   * Decides by the MIME type from the cached bounds decode, not by file extension; unreadable
   * files count as not GIF.
   */
  private static boolean isGif(String path)
  {
    boolean gif = false;
    BitmapFactory.Options options = decodeBounds(path);
    if (options != null)
      gif = "image/gif".equalsIgnoreCase(options.outMimeType);
    return gif;
  }

  /**
   * The returned Options object is the one held in the shared cache, so callers read it without
   * changing it. Failures are printed and not cached, so the next call tries the file again.
   */
  private static BitmapFactory.Options decodeBounds(String path)
  {
    FileSignature2 signature = new FileSignature2(path);
    BitmapFactory.Options options = sDecodedOptions.get(signature);
    if (options == null)
    {
      options = new BitmapFactory.Options();
      options.inPreferredConfig = DEFAULT_DECODE_CONFIG;
      try
      {
        DecodeUtils.decodeBounds(ThreadPool.JOB_CONTEXT_STUB, path, options);
        sDecodedOptions.put(signature, options);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        options = null;
      }
    }
    return options;
  }

  public static void recycleImage(Image image)
  {
    if ((image != null) && (!image.isRecycled()))
      image.recycle();
  }

  /**
   * Synchronized so that concurrent lazy calls from the read and write paths create at most one
   * blob cache.
   */
  private synchronized void initBlobCache(Context context)
  {
    if (this.blobCache == null)
      this.blobCache = CacheManager.getBlobCache(context, "img", 2500, 104857600, 1);
  }

  /**
   * Lookups use a CRC64 of the request key. Because different keys can share a CRC, the stored key
   * prefix is compared before the entry counts as a hit. On a hit, buffer is pointed at the array
   * the lookup filled, with offset and length covering only the image bytes after the key. An
   * IOException, a failed lookup or a missing cache gives false.
   */
  private boolean readFromBlobCache(ImageRequest request, BytesBufferPool$BytesBuffer buffer)
  {
    boolean found = false;
    if (request != null)
    {
      if (this.blobCache == null)
      {
        initBlobCache(this.appContext);
        if (this.blobCache == null)
          return found;
      }
      byte[] keyBytes = request.getKeyBytes();
      long crc = SecurityUtil.crc64Long(keyBytes);
      try
      {
        BlobCache$LookupRequest lookupRequest = new BlobCache$LookupRequest();
        lookupRequest.key = crc;
        lookupRequest.buffer = buffer.data;
        synchronized (this.blobCacheLock)
        {
          // Only the lookup is done under the lock; the key check below works on the array it
          // returned.
          if (!this.blobCache.lookup(lookupRequest))
            return found;
        }
        // an entry holds the key bytes followed by the image data
        if (isSameKey(keyBytes, lookupRequest.buffer))
        {
          buffer.data = lookupRequest.buffer;
          buffer.offset = keyBytes.length;
          buffer.length = (lookupRequest.length - buffer.offset);
          found = true;
        }
      }
      catch (IOException e)
      {
      }
    }
    return found;
  }

  /**
   * Stores key bytes followed by data under the key's CRC64, matching the layout readFromBlobCache
   * expects. A later insert with the same CRC is left to BlobCache to resolve, and write errors
   * are dropped.
   */
  private void writeToBlobCache(ImageRequest request, byte[] data)
  {
    if ((request != null) && (data != null))
    {
      if (this.blobCache == null)
      {
        initBlobCache(this.appContext);
        if (this.blobCache == null)
          return;
      }
      byte[] keyBytes = request.getKeyBytes();
      long crc = SecurityUtil.crc64Long(keyBytes);
      ByteBuffer byteBuffer = ByteBuffer.allocate(keyBytes.length + data.length);
      byteBuffer.put(keyBytes);
      byteBuffer.put(data);
      synchronized (this.blobCacheLock)
      {
        try
        {
          this.blobCache.insert(crc, byteBuffer.array());
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  /**
   * Prefix comparison: a buffer shorter than the key never matches, and bytes after the key are
   * not examined.
   */
  private static boolean isSameKey(byte[] key, byte[] buffer)
  {
    boolean same = false;
    int length = key.length;
    if (buffer.length >= length)
    {
      for (int i = 0; i < length; i++)
      {
        if (key[i] != buffer[i])
          return same;
      }
      same = true;
    }
    return same;
  }

  /**
   * Double-checked creation under the class lock; the context is used only by the call that builds
   * the instance.
   */
  public static ImageCacheService getInstance(Context context)
  {
    if (sInstance != null)
      return sInstance;
    synchronized (ImageCacheService.class)
    {
      if (sInstance != null)
        return sInstance;
      ImageCacheService service = new ImageCacheService(context);
      sInstance = service;
      return service;
    }
  }

  public void printCacheInfo()
  {
    QZLog.d("ImageCache", this.imageCache.toString());
  }

}
