/*
 * Serves decoded images from local file paths as Drawables, backed by an in-memory ImageCache
 * sized from the device memory class and a disk BlobCache keyed by a CRC64 of each request key.
 * loadDrawable answers memory hits at once; on a miss it records the listener in pendingListeners,
 * and only a request's first listener submits a decode job, whose Future is kept in
 * pendingFutures. cancelLoad and clear use those two maps to drop listeners and cancel futures,
 * while takeListeners and the static notify methods hand results to waiting listeners.
 * calculateSampleSize turns cached bounds into a power-of-two sample size that fits memory.
 */
package com.tencent.component.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.common.BlobCache;
import com.tencent.component.cache.common.BlobCache$LookupRequest;
import com.tencent.component.cache.common.BytesBufferPool;
import com.tencent.component.cache.common.BytesBufferPool$BytesBuffer;
import com.tencent.component.cache.common.FastLruCache;
import com.tencent.component.thread.Future;
import com.tencent.component.thread.ThreadPool;
import com.tencent.component.thread.ThreadPool$Priority;
import com.syteria.component.util.DecodeUtils;
import com.syteria.util.observers.MultiHashMap;
import com.syteria.component.util.PlatformUtil;
import com.syteria.component.util.QZLog;
import com.syteria.component.util.SecurityUtil;
import com.tencent.component.widget.drawable.GifDrawable;
import com.tencent.component.widget.drawable.ImageDrawable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


public class ImageCacheService
{
  private static final String BLOB_CACHE_FILE = "img";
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
  private static final float MEMORY_REF_FACTOR = 0.25F;
  private static final String MIME_TYPE_GIF = "image/gif";
  private static final float PREFER_QUALITY_LOWER_SCALE_RATIO = 1.2F;
  private static final int PREFER_QUALITY_UPPER_SIZE = 2097152;
  private static ImageCacheService sInstance;
  public static final Bitmap.Config DEFAULT_DECODE_CONFIG = Bitmap.Config.RGB_565;
  public static final BytesBufferPool sCacheBufferPool;
  private static final FastLruCache sDecodedOptions;
  static final ImageCache$Matcher sImageEntryMatcher;
  public final Context appContext;
  public BlobCache blobCache;
  /**
   * Held around each blob cache lookup and insert, so lookupBlob and storeBlob never use the disk
   * cache at the same time.
   */
  public final Object blobLock = new Object();
  public final ImageCache memoryCache;
  /**
   * Maps each in-flight ImageRequest to the Future of its decode job; every access here is
   * synchronized on the map itself.
   */
  public final HashMap pendingFutures = new HashMap();
  /**
   * Maps each ImageRequest to its waiting listeners, guarded by its own monitor; removeListener
   * holds it while calling takeListeners, which relies on reentrancy.
   */
  private final MultiHashMap pendingListeners = new MultiHashMap();
  private final ThreadPool threadPool;

  static
  {
    sImageEntryMatcher = new ImageEntryMatcher();
    sCacheBufferPool = new BytesBufferPool(204800);
    sDecodedOptions = new FastLruCache();
  }

  private ImageCacheService(Context paramContext)
  {
    this.appContext = paramContext.getApplicationContext();
    this.threadPool = ThreadPool.getInstance();
    ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
    int memoryClass;
    if (PlatformUtil.version() >= 5)
      memoryClass = localActivityManager.getMemoryClass();
    else
      memoryClass = 16;
    // The two sizes are an eighth and a quarter of the memory class in bytes: a 64 MB class gives
    // 8388608 and 16777216.
    this.memoryCache = new ImageCache((int)(0.125F * (1048576 * memoryClass)), (int)(0.25F * (1048576 * memoryClass)));
    initBlobCache(paramContext);
  }

  /**
   * Estimates a bitmap's bytes with the pixel count divided once by the sample value, against the
   * smaller of the given limit and the larger cache maximum. A limit of zero or less always fits,
   * and samples below 1 count as 1. Example: 4000 by 3000 at sample 4 gives 4 × 3000000 =
   * 12000000, above 10485760, so false.
   */
  public final boolean canFitInMemory(int paramInt1, int paramInt2, float paramFloat, int paramInt3)
  {
    if (paramInt3 <= 0)
      return true;
    if (paramFloat < 1.0F)
      paramFloat = 1.0F;
    ImageCache localImageCache = this.memoryCache;
    int limit = Math.min(Math.max(localImageCache.strongCache.maxSize(), localImageCache.weakCache.maxSize()), paramInt3);
    // estimated size of the sampled bitmap at 4 bytes per pixel
    int size = 4 * ((int)(paramInt1 * paramInt2 / paramFloat));
    return size <= limit;
  }

  /**
   * Wraps a bitmap image in an ImageDrawable or a GIF's frames in a GifDrawable; returns null for
   * null or recycled images, other Image types, and GIFs with no non-null frame.
   */
  public static Drawable createDrawable(Image paramImage)
  {
    Drawable localDrawable = null;
    if ((paramImage == null) || (paramImage.isRecycled()))
      return localDrawable;
    if ((paramImage instanceof Image$BitmapImage))
    {
      Image$BitmapImage localBitmapImage = (Image$BitmapImage)paramImage;
      int height = paramImage.height;
      int density = paramImage.density;
      if (paramImage.width <= 1)
      {
        density = -1;
        height = -1;
      }
      localDrawable = new ImageDrawable(localBitmapImage.bitmap, height, density, (byte)0);
    }
    else if ((paramImage instanceof Image$GifImage))
    {
      List localList = ((Image$GifImage)paramImage).frames;
      if ((localList != null) && (localList.size() > 0))
      {
        GifDrawable localGifDrawable = new GifDrawable();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          Image$GifImage$Frame localFrame = (Image$GifImage$Frame)localIterator.next();
          if (localFrame != null)
            localGifDrawable.addGifFrame(localFrame.bitmap, localFrame.delay);
        }
        if (localGifDrawable.getNumberOfFrames() > 0)
          localDrawable = localGifDrawable;
      }
    }
    return localDrawable;
  }

  /**
   * Reads only the image header and memoizes the options per path, so the returned object is
   * shared with other callers and must not be modified. On any Throwable it returns null and
   * caches nothing, so the next call tries again.
   */
  public static BitmapFactory.Options decodeBounds(String paramString)
  {
    DecodeOptionsKey localDecodeOptionsKey = new DecodeOptionsKey(paramString);
    BitmapFactory.Options localOptions = (BitmapFactory.Options)sDecodedOptions.get(localDecodeOptionsKey);
    if (localOptions == null)
    {
      localOptions = new BitmapFactory.Options();
      localOptions.inPreferredConfig = DEFAULT_DECODE_CONFIG;
      try
      {
        DecodeUtils.decodeBounds(ThreadPool.JOB_CONTEXT_STUB, paramString, localOptions);
        sDecodedOptions.put(localDecodeOptionsKey, localOptions);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
        localOptions = null;
      }
    }
    return localOptions;
  }

  private Drawable getDrawable(String paramString, ImageCacheService$ImageCacheListener paramImageCacheListener)
  {
    return loadDrawable(paramString, paramImageCacheListener, null);
  }

  /**
   * Returns true only for OutOfMemoryError, after emptying the memory cache and asking the VM to
   * collect garbage; null or any other error gives false.
   */
  private boolean handleDecodeError(Throwable paramThrowable)
  {
    if (paramThrowable == null)
      return false;
    QZLog.e("ImageCache", "ImageCacheService, handle exception", paramThrowable);
    if ((paramThrowable instanceof OutOfMemoryError))
    {
      // free the memory cache so a retry has a chance to succeed
      this.memoryCache.clear();
      System.gc();
      System.gc();
      return true;
    }
    return false;
  }

  private static boolean isFileValid(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return false;
    File localFile = new File(paramString);
    return (localFile.exists()) && (localFile.isFile());
  }

  private static boolean isGif(String paramString)
  {
    BitmapFactory.Options localOptions = decodeBounds(paramString);
    return (localOptions != null) && ("image/gif".equalsIgnoreCase(localOptions.outMimeType));
  }

  /**
   * True when the first array is a prefix of the second, which can be longer because it holds
   * image data after the key; a shorter second array is a mismatch.
   */
  private static boolean isSameKey(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    int length = paramArrayOfByte1.length;
    if (paramArrayOfByte2.length < length)
      return false;
    for (int index = 0; index < length; index++)
    {
      if (paramArrayOfByte1[index] != paramArrayOfByte2[index])
        return false;
    }
    return true;
  }

  /**
   * Each notify method does nothing for a null request or collection and skips null listeners,
   * calling the matching callback on the rest in iteration order.
   */
  static void notifyImageLoadFailed(ImageRequest paramImageRequest, boolean paramBoolean, Throwable paramThrowable, Collection paramCollection)
  {
    if ((paramImageRequest == null) || (paramCollection == null))
      return;
    Iterator localIterator = paramCollection.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      ImageCacheService$ImageCacheListener localImageCacheListener = (ImageCacheService$ImageCacheListener)localIterator.next();
      if (localImageCacheListener != null)
        localImageCacheListener.onFailed(paramBoolean, paramThrowable);
    }
  }

  static void notifyImageLoadSucceed(ImageRequest paramImageRequest, Collection paramCollection, Drawable paramDrawable)
  {
    if ((paramImageRequest == null) || (paramCollection == null))
      return;
    Iterator localIterator = paramCollection.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      ImageCacheService$ImageCacheListener localImageCacheListener = (ImageCacheService$ImageCacheListener)localIterator.next();
      if (localImageCacheListener != null)
        localImageCacheListener.onSucceed(paramDrawable);
    }
  }

  public static void notifyImageLoadCanceled(ImageRequest paramImageRequest, Collection paramCollection)
  {
    if ((paramImageRequest == null) || (paramCollection == null))
      return;
    Iterator localIterator = paramCollection.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      ImageCacheService$ImageCacheListener localImageCacheListener = (ImageCacheService$ImageCacheListener)localIterator.next();
      if (localImageCacheListener != null)
        localImageCacheListener.onCanceled();
    }
  }

  private static void recycleImage(Image paramImage)
  {
    if ((paramImage == null) || (paramImage.isRecycled()))
      return;
    paramImage.recycle2();
  }

  /**
   * Fills the cleared collection with the listeners actually removed: all of them for a null
   * listener, else just that one if registered. Returns true when none remain, which tells
   * cancelLoad to cancel the future.
   */
  private boolean removeListener(ImageRequest paramImageRequest, ImageCacheService$ImageCacheListener paramImageCacheListener, Collection<ImageCacheService$ImageCacheListener> paramCollection)
  {
    synchronized (this.pendingListeners)
    {
      if (paramCollection != null)
        paramCollection.clear();
      if (paramImageCacheListener == null)
        takeListeners(paramImageRequest, paramCollection);
      else if ((this.pendingListeners.removeValue(paramImageRequest, paramImageCacheListener)) && (paramCollection != null))
        paramCollection.add(paramImageCacheListener);
      Collection localCollection = this.pendingListeners.get(paramImageRequest);
      int count = localCollection == null ? 0 : localCollection.size();
      // true when no listener waits for the request any more
      return count == 0;
    }
  }

  private boolean registerListener(ImageRequest paramImageRequest, ImageCacheService$ImageCacheListener paramImageCacheListener)
  {
    if (paramImageCacheListener == null)
      return false;
    synchronized (this.pendingListeners)
    {
      Collection localCollection = this.pendingListeners.get(paramImageRequest);
      int count = localCollection == null ? 0 : localCollection.size();
      this.pendingListeners.add(paramImageRequest, paramImageCacheListener);
      // true for the first listener of the request
      return count == 0;
    }
  }

  /**
   * Removes every listener for the request under the lock, then copies them into the given
   * collection outside it. With a null collection the removed collection itself is returned, which
   * is null when nothing was waiting.
   */
  Collection<ImageCacheService$ImageCacheListener> takeListeners(ImageRequest paramImageRequest, Collection<ImageCacheService$ImageCacheListener> paramCollection)
  {
    Collection localCollection;
    synchronized (this.pendingListeners)
    {
      localCollection = this.pendingListeners.remove(paramImageRequest);
    }
    if (paramCollection != null)
    {
      paramCollection.clear();
      if (localCollection != null)
        paramCollection.addAll(localCollection);
    }
    if (paramCollection == null)
      paramCollection = localCollection;
    return paramCollection;
  }

  /**
   * Snapshots and empties pendingFutures under its lock, then cancels each Future outside it;
   * pendingListeners is left as it is.
   */
  private void cancelPendingTasks()
  {
    ArrayList localArrayList = null;
    synchronized (this.pendingFutures)
    {
      int size = this.pendingFutures.size();
      if (size > 0)
      {
        localArrayList = new ArrayList(size);
        localArrayList.addAll(this.pendingFutures.values());
        this.pendingFutures.clear();
      }
    }
    if (localArrayList != null)
    {
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Future localFuture = (Future)localIterator.next();
        if (localFuture != null)
          localFuture.cancel();
      }
    }
  }

  /**
   * Picks the power-of-two sample size for decoding toward the options' clip box, where a side of
   * zero or less is unbounded; returns 1 when bounds cannot be decoded.
   */
  int calculateSampleSize(String paramString, ImageCacheService$Options paramOptions)
  {
    int clipWidth = paramOptions == null ? -1 : paramOptions.clipWidth;
    int clipHeight = paramOptions == null ? -1 : paramOptions.clipHeight;
    boolean preferQuality = paramOptions == null ? false : paramOptions.preferQuality;
    int maxWidth = clipWidth > 0 ? clipWidth : 2147483647;
    int maxHeight = clipHeight > 0 ? clipHeight : 2147483647;
    BitmapFactory.Options localOptions = decodeBounds(paramString);
    if (localOptions == null)
      return 1;
    int width = localOptions.outWidth;
    int height = localOptions.outHeight;
    float scale;
    if ((maxWidth >= width) && (maxHeight >= height))
    {
      scale = 1.0F;
    }
    else
    {
      float otherScale;
      // The cross-multiplied test puts the smaller side ratio in scale and the larger in
      // otherScale, so preferQuality keeps the gentler reduction. Example: 4000 by 3000 into 800
      // by 800 gives scale 3000/800 = 3.75 and otherScale 5.
      if (maxWidth * height > maxHeight * width)
      {
        scale = (float)width / maxWidth;
        otherScale = (float)height / maxHeight;
      }
      else
      {
        scale = (float)height / maxHeight;
        otherScale = (float)width / maxWidth;
      }
      if (!preferQuality)
        scale = (float)Math.sqrt(scale * otherScale);
      if (scale < 1.0F)
        scale = 1.0F;
    }
    // smallest power of two not below the scale
    int shift;
    // In the example 4.33 stops the loop at shift 3, a sample of 8.
    for (shift = 0; scale > 1 << shift; shift++);
    // Steps back one power when the sample overshoots the scale by over 1.2 and the finer sample
    // fits 2097152 bytes; here 8/4.33 ≈ 1.85 overshoots, but sample 4 estimates 12000000 bytes, so
    // shift stays 3.
    if ((shift > 0) && ((1 << shift) / scale > 1.2F) && (canFitInMemory(width, height, 1 << (shift - 1), 2097152)))
      shift--;
    // Then grows the sample until the estimate fits 10485760 bytes and the cache maximum; sample 8
    // estimates 6000000 bytes, returning 8 when the larger cache holds that much.
    while (!canFitInMemory(width, height, 1 << shift, 10485760))
      shift++;
    return 1 << shift;
  }

  private ImageRequest createRequest(String paramString, ImageCacheService$Options paramOptions)
  {
    return new ImageRequest(this, paramString, paramOptions);
  }

  /**
   * GIF files get a GifDecodeJob unless preferQuality is set, in which case they go to
   * BitmapDecodeJob like every other file.
   */
  private ImageDecodeJob createDecodeJob(ImageRequest paramImageRequest)
  {
    if ((!paramImageRequest.preferQuality) && (isGif(paramImageRequest.url)))
      return new GifDecodeJob(this, paramImageRequest);
    return new BitmapDecodeJob(this, paramImageRequest);
  }

  /**
   * Creates the instance lazily, checking again inside a class-level lock; the context only
   * matters on the first call.
   */
  public static ImageCacheService getInstance(Context paramContext)
  {
    if (sInstance != null)
      return sInstance;
    synchronized (ImageCacheService.class)
    {
      if (sInstance != null)
        return sInstance;
      ImageCacheService localImageCacheService = new ImageCacheService(paramContext);
      sInstance = localImageCacheService;
      return localImageCacheService;
    }
  }

  /**
   * Synchronized on the instance so concurrent retries from lookupBlob and storeBlob do not both
   * assign the cache; a null result leaves the field null for a later retry.
   */
  private synchronized void initBlobCache(Context paramContext)
  {
    if (this.blobCache == null)
      this.blobCache = CacheManager.getBlobCache(paramContext, "img", 2500, 104857600, 1);
  }

  /**
   * Keys the disk lookup by the CRC64 of the key bytes and catches collisions by comparing the
   * stored key prefix. On a hit a 40-byte key in a 5040-byte entry gives offset 40 and length
   * 5000. A null request, missing cache, IOException or mismatch is a miss.
   */
  boolean lookupBlob(ImageRequest paramImageRequest, BytesBufferPool$BytesBuffer paramBytesBuffer)
  {
    if (paramImageRequest == null)
      return false;
    if (this.blobCache == null)
    {
      initBlobCache(this.appContext);
      if (this.blobCache == null)
        return false;
    }
    byte[] arrayOfByte = SecurityUtil.getBytes(paramImageRequest.key);
    long crc = SecurityUtil.crc64Long(arrayOfByte);
    BlobCache$LookupRequest localLookupRequest;
    try
    {
      localLookupRequest = new BlobCache$LookupRequest();
      localLookupRequest.key = crc;
      localLookupRequest.buffer = paramBytesBuffer.data;
      synchronized (this.blobLock)
      {
        if (!this.blobCache.lookup(localLookupRequest))
          return false;
      }
    }
    catch (IOException localIOException)
    {
      return false;
    }
    // the stored entry starts with the key bytes, the image data follows
    if (!isSameKey(arrayOfByte, localLookupRequest.buffer))
      return false;
    // The array left in the lookup request is the one holding the entry, so it is written back
    // into the buffer.
    paramBytesBuffer.data = localLookupRequest.buffer;
    paramBytesBuffer.offset = arrayOfByte.length;
    paramBytesBuffer.length = (localLookupRequest.length - paramBytesBuffer.offset);
    return true;
  }

  /**
   * Writes an entry in the layout lookupBlob expects under the key's CRC64, in a freshly allocated
   * array; an IOException from insert is swallowed, so a failed store only shows up as a later
   * miss.
   */
  void storeBlob(ImageRequest paramImageRequest, byte[] paramArrayOfByte)
  {
    if ((paramImageRequest == null) || (paramArrayOfByte == null))
      return;
    if (this.blobCache == null)
    {
      initBlobCache(this.appContext);
      if (this.blobCache == null)
        return;
    }
    byte[] arrayOfByte = SecurityUtil.getBytes(paramImageRequest.key);
    long crc = SecurityUtil.crc64Long(arrayOfByte);
    // entry layout: key bytes followed by the image data
    ByteBuffer localByteBuffer = ByteBuffer.allocate(arrayOfByte.length + paramArrayOfByte.length);
    localByteBuffer.put(arrayOfByte);
    localByteBuffer.put(paramArrayOfByte);
    synchronized (this.blobLock)
    {
      try
      {
        this.blobCache.insert(crc, localByteBuffer.array());
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  public static boolean supportCover(String paramString)
  {
    return isGif(paramString);
  }

  /**
   * Missing or non-file paths return at once. A new request from the same path and options must
   * match the stored one for its listeners and future to be found. The decode is cancelled only
   * when its last listener is gone; each listener removed here gets onCanceled.
   */
  public final void cancelLoad(String paramString, ImageCacheService$ImageCacheListener paramImageCacheListener, ImageCacheService$Options paramOptions)
  {
    if ((TextUtils.isEmpty(paramString)) || (!isFileValid(paramString)))
      return;
    ImageRequest localImageRequest = new ImageRequest(this, paramString, paramOptions);
    ArrayList localArrayList = new ArrayList();
    if (removeListener(localImageRequest, paramImageCacheListener, localArrayList))
    {
      Future localFuture;
      synchronized (this.pendingFutures)
      {
        localFuture = (Future)this.pendingFutures.remove(localImageRequest);
      }
      if (localFuture != null)
        localFuture.cancel();
    }
    notifyImageLoadCanceled(localImageRequest, localArrayList);
  }

  /**
   * Cancels in-flight decodes, then empties the memory cache; the disk blob cache is kept.
   */
  public final void clear()
  {
    cancelPendingTasks();
    this.memoryCache.clear();
  }

  /**
   * Returns the drawable on a memory hit, otherwise null; a null listener starts nothing, and a
   * listener joins any pending decode. Priority is HIGH when options are null.
   */
  public final Drawable loadDrawable(String paramString, ImageCacheService$ImageCacheListener paramImageCacheListener, ImageCacheService$Options paramOptions)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    ImageRequest localImageRequest = createRequest(paramString, paramOptions);
    Image localImage = this.memoryCache.get(localImageRequest);
    if ((localImage != null) && (!localImage.isRecycled()))
      return createDrawable(localImage);
    if (paramImageCacheListener == null)
      return null;
    boolean highPriority = paramOptions == null ? true : paramOptions.priority;
    // only the first listener of a request starts a decode task
    if (registerListener(localImageRequest, paramImageCacheListener))
    {
      Future localFuture = this.threadPool.submit(createDecodeJob(localImageRequest), new ImageRequestTask(this, localImageRequest), highPriority ? ThreadPool$Priority.HIGH : ThreadPool$Priority.NORMAL);
      synchronized (this.pendingFutures)
      {
        this.pendingFutures.put(localImageRequest, localFuture);
      }
    }
    return null;
  }

  /**
   * Decodes on the calling thread with the stub job context after a memory miss and a file check,
   * returning null when decoding yields nothing usable.
   */
  public final Drawable loadDrawableSync(String paramString, ImageCacheService$Options paramOptions)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    ImageRequest localImageRequest = createRequest(paramString, paramOptions);
    Image localImage1 = this.memoryCache.get(localImageRequest);
    if ((localImage1 != null) && (!localImage1.isRecycled()))
      return createDrawable(localImage1);
    if (!isFileValid(paramString))
      return null;
    ImageResult localImageResult = createDecodeJob(localImageRequest).run(ThreadPool.JOB_CONTEXT_STUB);
    Image localImage2 = null;
    if (localImageResult != null)
      localImage2 = localImageResult.image;
    if ((localImage2 != null) && (!localImage2.isRecycled()))
    {
      // The cached image takes the request's clip size, so createDrawable below sees clipWidth as
      // the width: a clip width of 1 or less gives height and density -1.
      localImage2.width = localImageRequest.clipWidth;
      localImage2.height = localImageRequest.clipHeight;
      localImage2.density = localImageRequest.density;
      this.memoryCache.put(localImageRequest, localImage2);
    }
    return createDrawable(localImage2);
  }

  public final void removeCacheEntry(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return;
    // Removes the memory entries that sImageEntryMatcher matches against a probe built from the
    // path with null options; blob entries stay on disk.
    this.memoryCache.removeMatching(new ImageRequest(this, paramString, null), sImageEntryMatcher);
  }
}
