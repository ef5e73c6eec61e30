/*
 * Runs on the decode thread and keeps the view's decodedFrames list topped up ahead of playback,
 * decoding frames in order from the view's shared decodeIndex. Each frame is decoded as a mutable
 * ARGB_4444 bitmap, reusing memory from a bitmap taken off the view's recycled pool when possible.
 * The view's run posts this task on every tick. stopEffect posts it once more after clearing
 * isPlaying, so the loop is skipped and the task recycles all of the view's bitmaps.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.BitmapDecoder;
import unnamed.GreatMoveFrame;

public class GreatMoveCombolEffectView$DecodeRunnable
  implements Runnable
{
  final GreatMoveCombolEffectView this$0;
  ArrayList<Bitmap> bitmaps;
  BitmapFactory.Options decodeOptions;
  
  public GreatMoveCombolEffectView$DecodeRunnable(GreatMoveCombolEffectView paramGreatMoveCombolEffectView, ArrayList<Bitmap> paramArrayList)
  {
    this.this$0 = paramGreatMoveCombolEffectView;
    this.decodeOptions = new BitmapFactory.Options();
    this.bitmaps = paramArrayList;
  }
  
  @Override
  public void run()
  {
    // Locks only this task instance; the main-thread code that reads and writes the same lists
    // does not take this lock.
    synchronized (this)
    {
      // decode ahead until two frames are buffered
      while ((this.bitmaps.size() < 2) && (this.this$0.decodeIndex < this.this$0.frames.size()) && (GreatMoveCombolEffectView.isPlaying))
      {
        // decodeIndex is advanced on the view itself before decoding, so a null entry or a failed
        // decode skips that frame for good rather than retrying it.
        Object localObject = (GreatMoveFrame)this.this$0.frames.get(this.this$0.decodeIndex++);
        if (localObject != null)
        {
          this.decodeOptions.inSampleSize = 1;
          this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
          this.decodeOptions.inMutable = true;
          Bitmap localBitmap;
          // The pooled bitmap is removed even when it turns out to be unusable, so a recycled one
          // is simply dropped from the pool.
          if (this.this$0.recycledBitmaps.size() > 0) {
            localBitmap = (Bitmap)this.this$0.recycledBitmaps.remove(0);
          } else {
            localBitmap = null;
          }
          this.decodeOptions.inBitmap = null;
          if ((localBitmap != null) && (!localBitmap.isRecycled()) && (CustomFrameAnimationDrawable.isBitmapReuseSupported())) {
            // inBitmap is cleared before each decode. A decode that finds no bitmap to reuse
            // decodes into a fresh bitmap.
            this.decodeOptions.inBitmap = localBitmap;
          }
          try
          {
            localBitmap = BitmapDecoder.decode(((GreatMoveFrame)localObject).framePath, this.decodeOptions);
          }
          catch (OutOfMemoryError localOutOfMemoryError)
          {
            // Out-of-memory is logged and the frame dropped; the loop then tries the next index.
            if (QLog.isColorLevel()) {
              QLog.d("GreatMove", 2, localOutOfMemoryError.toString());
            }
            localBitmap = null;
          }
          if (localBitmap != null) {
            this.bitmaps.add(localBitmap);
          }
        }
      }
      // isPlaying is false when stopEffect posted this task, so the view's bitmaps are released
      // here, on the decode thread.
      if (!GreatMoveCombolEffectView.isPlaying) {
        this.this$0.recycleBitmaps();
      }
    }
  }
}
