/*
 * Decodes frames ahead of playback on the shared decode thread, filling the view's decodedFrames
 * up to two entries in order of the view's decodeIndex. Each frame becomes a mutable ARGB_4444
 * bitmap, reusing memory from the oldest pooled bitmap when reuse is supported. When stopEffect
 * has cleared isPlaying, the loop is skipped and the task recycles the view's bitmaps instead.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.BitmapDecoder;
import unnamed.HeartBreakFrame;

public class HeartBreakCombolEffectView$DecodeRunnable
  implements Runnable
{
  final HeartBreakCombolEffectView this$0;
  ArrayList<Bitmap> bitmaps;
  BitmapFactory.Options decodeOptions;
  
  public HeartBreakCombolEffectView$DecodeRunnable(HeartBreakCombolEffectView paramHeartBreakCombolEffectView, ArrayList<Bitmap> paramArrayList)
  {
    this.this$0 = paramHeartBreakCombolEffectView;
    this.decodeOptions = new BitmapFactory.Options();
    this.bitmaps = paramArrayList;
  }
  
  @Override
  public void run()
  {
    // decode ahead until two frames are buffered
    while ((this.bitmaps.size() < 2) && (this.this$0.decodeIndex < this.this$0.frames.size()) && (HeartBreakCombolEffectView.isPlaying))
    {
      // The view's decodeIndex is advanced before decoding, so a null entry or a failed decode
      // skips that frame rather than retrying it.
      Object localObject = (HeartBreakFrame)this.this$0.frames.get(this.this$0.decodeIndex++);
      if (localObject != null)
      {
        this.decodeOptions.inSampleSize = 1;
        this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        this.decodeOptions.inMutable = true;
        Bitmap localBitmap;
        // The pooled bitmap is removed even when it can't be reused, so recycled or unsupported
        // ones are simply dropped.
        if (this.this$0.recycledBitmaps.size() > 0) {
          localBitmap = (Bitmap)this.this$0.recycledBitmaps.remove(0);
        } else {
          localBitmap = null;
        }
        // inBitmap is set in both branches, so an earlier reuse bitmap is never carried into this
        // decode.
        if ((localBitmap != null) && (!localBitmap.isRecycled()) && (CustomFrameAnimationDrawable.isBitmapReuseSupported())) {
          this.decodeOptions.inBitmap = localBitmap;
        } else {
          this.decodeOptions.inBitmap = null;
        }
        try
        {
          localBitmap = BitmapDecoder.decode(((HeartBreakFrame)localObject).framePath, this.decodeOptions);
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          // Out-of-memory drops this frame and the loop moves on to the next index.
          if (QLog.isColorLevel()) {
            QLog.d("HeartBreak", 2, localOutOfMemoryError.toString());
          }
          localBitmap = null;
        }
        // Only successful decodes are buffered; failed ones leave the list short and the loop
        // continues.
        if (localBitmap != null) {
          this.bitmaps.add(localBitmap);
        }
      }
    }
    // Reached with isPlaying false after stopEffect, which releases all the view's bitmaps on the
    // decode thread.
    if (!HeartBreakCombolEffectView.isPlaying) {
      this.this$0.recycleBitmaps();
    }
  }
}
