package com.tencent.mobileqq.dating;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Defaults: a 300 ms fade, one retry, ten cached bitmaps, no cross-fade or density scaling, and
 * the image set as the view's drawable rather than its background.
 */
public class ListImageLoader$LoaderConfig
{
  public int fadeDuration;
  public Bitmap placeholder;
  public boolean crossFade;
  public int retryCount;
  public boolean useAsBackground;
  public boolean resizeByDensity;
  public int cacheSize;
  /** Loads at once that the caller asks for; the loads run on the app's shared pool (ThreadManager). */
  public int threadCount;
  /** Fade the loaded image in (the loader then cross-fades it from transparent). */
  public boolean fadeIn;
  /** The loader shows faces (the caller's own mark; faces load like any picture). */
  public boolean isFace;
  /** Shown while an image loads when no placeholder bitmap is set. */
  public Drawable defaultImage;
  /** Crop the image to the view's centre (false keeps the view's own scale type). */
  public boolean cropCenter;
  
  public ListImageLoader$LoaderConfig()
  {
    this.fadeDuration = 300;
    this.retryCount = 1;
    this.cacheSize = 10;
    this.crossFade = false;
    this.useAsBackground = false;
    this.resizeByDensity = false;
    this.placeholder = null;
  }
}
