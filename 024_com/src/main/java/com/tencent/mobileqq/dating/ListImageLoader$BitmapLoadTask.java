/*
 * Loads one image URL for one ImageView on a worker thread and hands the decoded drawable back to
 * the UI thread. run first blocks on the loader's shared lock while the loader is paused. Then, if
 * the task is neither cancelled nor detached from its view, it calls the loader's loadBitmap,
 * caches any result under the URL and posts it to the UI handler. A view counts as attached only
 * while the loader still reports this same task for it, so a reused view never gets this image.
 */
package com.tencent.mobileqq.dating;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.mobileqq.app.ThreadManager;

import java.lang.ref.WeakReference;

import unnamed.ApplyLoadedDrawableRunnable;

public class ListImageLoader$BitmapLoadTask
  implements Runnable
{
  /**
   * Volatile because cancel runs on the caller's thread while run reads the flag on a worker.
   */
  private volatile boolean cancelled;
  String url;
  /**
   * Held weakly so a pending task does not keep a discarded view alive.
   */
  private final WeakReference imageViewReference;
  int reqWidth;
  final ListImageLoader loader;
  int reqHeight;
  
  public ListImageLoader$BitmapLoadTask(ListImageLoader loader, String url, ImageView imageView, int reqWidth, int reqHeight)
  {
    this.loader = loader;
    this.url = url;
    this.imageViewReference = new WeakReference(imageView);
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
  }
  
  /**
   * Returns the view only while it is still bound to this task.
   */
  private ImageView getAttachedImageView()
  {
    ImageView imageView = (ImageView) this.imageViewReference.get();
    // Identity check: once the view's drawable carries another task, or the view was collected,
    // this task no longer owns it.
    if (this != this.loader.getBitmapLoadTask(imageView)) {
      return null;
    }
    return imageView;
  }
  
  public void cancel()
  {
    this.cancelled = true;
    // Waking the lock lets a task parked in run's pause loop see the flag and stop.
    synchronized (this.loader.lock)
    {
      this.loader.lock.notifyAll();
    }
  }
  
  public void setLoadedDrawable(BitmapDrawable drawable)
  {
    BitmapDrawable loadedDrawable = drawable;
    if (isCancelled()) {
      loadedDrawable = null;
    }
    ImageView imageView = getAttachedImageView();
    if ((loadedDrawable != null) && (imageView != null))
    {
      if (this.loader.config.crossFade)
      {
        // The transition starts from transparent; applyDrawable starts it with
        // config.fadeDuration.
        TransitionDrawable transition = new TransitionDrawable(new Drawable[] { new ColorDrawable(android.graphics.Color.TRANSPARENT), loadedDrawable });
        this.loader.applyDrawable(imageView, transition);
      }
      else
      {
        this.loader.applyDrawable(imageView, loadedDrawable);
      }
    }
  }
  
  public boolean isCancelled()
  {
    // Destroying the loader cancels every task at once without touching each one.
    return (this.cancelled) || (this.loader.destroyed);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if ((other instanceof ListImageLoader$BitmapLoadTask))
    {
      ListImageLoader$BitmapLoadTask task = (ListImageLoader$BitmapLoadTask) other;
      return this.url.equals(task.url);
    }
    return false;
  }
  
  @Override
  public void run()
  {
    // wait while the loader is paused
    synchronized (this.loader.lock)
    {
      // Rechecked after each wake, since notifyAll also comes from any task's cancel, not only
      // from resuming.
      while ((this.loader.paused) && (!isCancelled())) {
        try
        {
          this.loader.lock.wait();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          Log.e("ListImageLoader", e.toString());
          this.cancelled = true;
        }
      }
    }
    Bitmap bitmap = null;
    if (!isCancelled() && getAttachedImageView() != null)
    {
      bitmap = this.loader.loadBitmap(this.url, this.reqWidth, this.reqHeight);
      int retries = 0;
      // Example: with retryCount 1, loadBitmap runs at most twice.
      while (bitmap == null && retries < this.loader.config.retryCount)
      {
        bitmap = this.loader.loadBitmap(this.url, this.reqWidth, this.reqHeight);
        retries++;
      }
    }
    if (bitmap != null)
    {
      // Cached even if the task is cancelled afterwards, so a later loadImage for this URL is
      // served from the cache.
      this.loader.cache.put(this.url, bitmap);
      if (!isCancelled())
      {
        BitmapDrawable drawable = new BitmapDrawable(this.loader.context.getResources(), bitmap);
        // View changes must happen on the UI thread, so the drawable is posted there.
        ThreadManager.getUIHandler().post(new ApplyLoadedDrawableRunnable(this, drawable));
      }
    }
  }
}
