/*
 * Loads images by URL into list-row ImageViews, with an LRU bitmap cache, pausing and
 * cancellation. loadImage shows a cache hit at once; otherwise it cancels any task for a different
 * URL on the view, installs an AsyncDrawable holding the placeholder and a new task, and posts the
 * task to ThreadManager. The task calls loadBitmap on a worker, which downloads to a file and
 * decodes it subsampled, then applyDrawable back on the UI thread. setPaused and destroy share
 * lock, paused and destroyed with the tasks' wait loop.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.DownloadParams;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;
import java.net.URL;

import unnamed.ListImageDownloadHandler;

public class ListImageLoader
{
  protected LruCache cache;
  protected ListImageLoader$LoaderConfig config = new ListImageLoader$LoaderConfig();
  protected Context context;
  protected boolean destroyed;
  protected NearbyImgDownloader imgDownloader = new NearbyImgDownloader();
  protected final Object lock = new Object();
  protected boolean paused;
  
  public ListImageLoader(Context context, ListImageLoader$LoaderConfig loaderConfig)
  {
    this.context = context;
    if (loaderConfig != null) {
      // A null config keeps the default one.
      this.config = loaderConfig;
    }
    // A default image stands for the placeholder; fading in is the cross-fade from transparent.
    if ((this.config.placeholder == null) && (this.config.defaultImage instanceof BitmapDrawable)) {
      this.config.placeholder = ((BitmapDrawable) this.config.defaultImage).getBitmap();
    }
    if (this.config.fadeIn) {
      this.config.crossFade = true;
    }
    // With LruCache's default entry size of one, cacheSize counts bitmaps, not bytes: 10 by
    // default.
    this.cache = new LruCache(this.config.cacheSize);
  }
  
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth)
    {
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      // Doubles the factor while both halved sides stay above the request. Example: 1000x800 at
      // 200x200 gives 500/1>200 and 400/1>200, so 2; then 400/2=200 fails, returning 2 (a 500x400
      // decode).
      while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }
  
  protected Bitmap loadBitmap(String url, int reqWidth, int reqHeight)
  {
    Bitmap bitmap = null;
    DownloadParams params = new DownloadParams();
    try
    {
      params.url = new URL(url);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A malformed URL yields null, which the task treats as a failed attempt.
      return bitmap;
    }
    params.urlStr = url.toString();
    ListImageDownloadHandler handler = new ListImageDownloadHandler(this);
    File file;
    try
    {
      file = this.imgDownloader.loadImageFile(params, handler);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      file = null;
    }
    if (file != null && file.exists()) {
      try
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size, which the sample factor needs.
        options.inJustDecodeBounds = true;
        ImageUtil.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        bitmap = ImageUtil.decodeFile(file.getAbsolutePath(), options);
        if (this.config.resizeByDensity)
        {
          float density = BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density;
          // Example: density 2 with a 200x200 request scales to 100x100; the full decode is then
          // recycled.
          Bitmap scaled = ImageUtil.scaleBitmap(bitmap, (int) (reqWidth / density), (int) (reqHeight / density));
          if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
          }
          bitmap = scaled;
        }
      }
      catch (OutOfMemoryError e)
      {
        // The error is swallowed and whatever bitmap was set by then is returned, null if decoding
        // failed.
        e.printStackTrace();
      }
    }
    return bitmap;
  }
  
  protected ListImageLoader$BitmapLoadTask getBitmapLoadTask(ImageView imageView)
  {
    if (imageView != null)
    {
      Drawable drawable;
      // Reads the same slot that applyDrawable writes, so the task is found whichever mode is set.
      if (this.config.useAsBackground) {
        drawable = imageView.getBackground();
      } else {
        drawable = imageView.getDrawable();
      }
      if (drawable instanceof ListImageLoader$AsyncDrawable) {
        return ((ListImageLoader$AsyncDrawable) drawable).getBitmapLoadTask();
      }
    }
    return null;
  }
  
  protected void applyDrawable(ImageView imageView, Drawable drawable)
  {
    if (this.config.useAsBackground) {
      imageView.setBackgroundDrawable(drawable);
    } else {
      imageView.setImageDrawable(drawable);
    }
    if (drawable instanceof TransitionDrawable) {
      ((TransitionDrawable) drawable).startTransition(this.config.fadeDuration);
    }
  }
  
  /**
   * Cancels the view's pending task unless it already loads the same url.
   * Returns false when that url is already being loaded.
   */
  protected boolean cancelPotentialLoad(String url, ImageView imageView)
  {
    ListImageLoader$BitmapLoadTask task = getBitmapLoadTask(imageView);
    if (task != null)
    {
      String taskUrl = task.url;
      if (taskUrl != null && taskUrl.equals(url)) {
        // Same URL already loading: no new task is started.
        return false;
      }
      task.cancel();
    }
    return true;
  }
  
  public void loadImage(String url, ImageView imageView, int reqWidth, int reqHeight)
  {
    if (!TextUtils.isEmpty(url))
    {
      // A cache hit replaces the view's drawable, which also detaches any pending task, since its
      // getAttachedImageView no longer finds it.
      Bitmap cached = (Bitmap) this.cache.get(url);
      if (cached != null)
      {
        applyDrawable(imageView, new BitmapDrawable(this.context.getResources(), cached));
      }
      else if (cancelPotentialLoad(url, imageView))
      {
        ListImageLoader$BitmapLoadTask task = new ListImageLoader$BitmapLoadTask(this, url, imageView, reqWidth, reqHeight);
        applyDrawable(imageView, new ListImageLoader$AsyncDrawable(this.context.getResources(), this.config.placeholder, task));
        // Posted only after the AsyncDrawable is in place, so the task sees itself attached when
        // it checks.
        ThreadManager.post(task, 8, null, true);
      }
    }
  }
  
  public void destroy()
  {
    try
    {
      // Resuming wakes any task waiting in run; with destroyed set, isCancelled is then true for
      // every task.
      setPaused(false);
      this.destroyed = true;
      this.cache.evictAll();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void setPaused(boolean paused)
  {
    synchronized (this.lock)
    {
      this.paused = paused;
      // Only resuming notifies; pausing affects tasks that reach the wait check afterwards, while
      // loads already past it continue.
      if (!this.paused) {
        this.lock.notifyAll();
      }
    }
  }
}
