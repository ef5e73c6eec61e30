/*
 * Decodes one animation frame and appends the bitmap to a list that the drawable shares as
 * state.bitmaps, where run() polls it. When the drawable's cache is enabled, it first looks up a
 * disk-cache entry keyed on width, height and frame index, and it stores any freshly decoded
 * bitmap under that key. When caching is off, a bitmap from the drawable's reuse pool may be
 * handed to the decoder as inBitmap. Clearing pendingDecode at the end is what allows the drawable
 * to queue its next decode.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.BitmapDecoder;
import unnamed.BitmapDiskCache;

class CustomFrameAnimationDrawable$DecodeRunnable
  implements Runnable
{
  Resources resources;
  final CustomFrameAnimationDrawable drawable;
  BitmapFactory.Options options;
  int frameIndex;
  String imgPath;
  int resourceId;
  ArrayList<Bitmap> decodedFrames;
  
  public CustomFrameAnimationDrawable$DecodeRunnable(CustomFrameAnimationDrawable drawable, int frameIndex, String imgPath, int resourceId, ArrayList decodedFrames)
  {
    this.drawable = drawable;
    this.options = new BitmapFactory.Options();
    this.frameIndex = frameIndex;
    this.imgPath = imgPath;
    this.resourceId = resourceId;
    this.decodedFrames = decodedFrames;
  }
  
  public void setResources(Resources resources)
  {
    this.resources = resources;
  }
  
  @Override
  public void run()
  {
    String key;
    Bitmap bitmap;
    if (this.drawable.cacheEnabled)
    {
      key = this.drawable.cacheKeyProvider.format(this.drawable.width, this.drawable.height, this.frameIndex);
      bitmap = BitmapDiskCache.get(key);
    }
    else
    {
      key = null;
      bitmap = null;
    }
    if (bitmap == null)
    {
      // inSampleSize 1 decodes at full size, and inMutable is required for the result to serve
      // later as another decode's inBitmap.
      this.options.inSampleSize = 1;
      this.options.inMutable = true;
      Bitmap reusable;
      if (this.drawable.recycledBitmaps.size() > 0) {
        // The pooled bitmap leaves the pool here even when the checks below reject it for reuse.
        reusable = this.drawable.recycledBitmaps.remove(0);
      } else {
        reusable = null;
      }
      if ((!this.drawable.cacheEnabled) && (reusable != null) && (!reusable.isRecycled()) && (CustomFrameAnimationDrawable.isDeviceSupported())) {
        this.options.inBitmap = reusable;
      }
      if (this.resourceId != 0) {
        try
        {
          // A non-zero resource id wins over the path and is decoded without the options, so the
          // inBitmap choice above only affects file decodes.
          bitmap = BitmapDecoder.decodeResource(this.resources, this.resourceId);
        }
        catch (OutOfMemoryError error)
        {
          // An OutOfMemoryError leaves bitmap null, so nothing is cached or added and the drawable
          // keeps showing its current frame.
          if (QLog.isColorLevel()) {
            QLog.d("CustomFrameAnimationDrawable", 2, error.toString());
          }
        }
      } else if (this.imgPath != null) {
        try
        {
          bitmap = BitmapDecoder.decodeFile(this.imgPath, this.options);
        }
        catch (OutOfMemoryError error)
        {
          if (QLog.isColorLevel()) {
            QLog.d("CustomFrameAnimationDrawable", 2, error.toString());
          }
        }
      }
    }
    if (bitmap != null)
    {
      if (this.drawable.cacheEnabled) {
        BitmapDiskCache.put(key, bitmap);
      }
      this.decodedFrames.add(bitmap);
    }
    // This is cleared even when decoding failed, so a failed frame does not block later decodes.
    this.drawable.pendingDecode = null;
  }
}
