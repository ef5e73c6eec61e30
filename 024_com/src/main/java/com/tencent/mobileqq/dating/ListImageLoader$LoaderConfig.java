/*
 * Mutable loader options: cross-fade duration in milliseconds, placeholder bitmap, download
 * retries, background versus image drawable, density scaling and the cache's entry capacity.
 */
package com.tencent.mobileqq.dating;

import android.graphics.Bitmap;

public class ListImageLoader$LoaderConfig
{
  public int fadeDuration;
  public Bitmap placeholder;
  public boolean crossFade;
  public int retryCount;
  public boolean useAsBackground;
  public boolean resizeByDensity;
  public int cacheSize;
  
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
