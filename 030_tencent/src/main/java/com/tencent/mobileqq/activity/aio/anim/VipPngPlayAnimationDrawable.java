/*
 * Plays a frame animation from PNG file or asset paths, or from resource ids, decoding one frame
 * ahead in a background task. Each draw paints the current frame and, unless the loop count has
 * reached zero, calls scheduleNextFrame, which starts a DecodeNextFrameTask. That task stores its
 * result in nextBitmap and posts this Runnable. The run method advances frameIndex, recycles the
 * old bitmap and invalidates, which leads to the next draw. readyToDecode allows only one decode
 * at a time until run consumes its frame.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.QLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class VipPngPlayAnimationDrawable extends Drawable
  implements Runnable
{
  private static final String TAG = "VipPngPlayAnimationDrawable";
  public static final int TYPE_FILES = 0;
  public static final int TYPE_RESOURCE = 1;
  public static final int TYPE_RESOURCE_ALT = 2;
  static final int UNSET_STATE = -1;
  static final int DEFAULT_FRAME_DELAY = 50;
  public static final int MODE_LOOP_FOREVER = 101;
  public static final int MODE_LOOP_ONCE = 102;
  public int sourceType = -1;
  private int loopMode = -1;
  public int frameIndex = -1;
  private int frameCount = 0;
  private int frameWidth;
  private int frameHeight;
  public int frameDelay = 50;
  private Rect frameRect = new Rect();
  public Bitmap frameBitmap;
  public Bitmap nextBitmap;
  public Handler handler = new Handler(Looper.getMainLooper());
  public VipPngPlayAnimationDrawable$DecodeNextFrameTask decodeTask;
  public boolean readyToDecode = true;
  public boolean paused = false;
  /**
   * Counted down each time playback wraps from the last frame to frame 0, and draw stops the
   * animation when it reaches 0. release sets it to -1, which decrements away from 0, so frames
   * loaded without a later configure call loop without end.
   */
  public int remainingLoops = 0;
  public boolean mirrored = false;
  public Object source;
  public boolean finished = false;
  private Paint paint = new Paint(6);
  public Resources resources;
  
  public VipPngPlayAnimationDrawable(Resources resources)
  {
    this.resources = resources;
  }
  
  /**
   * Recycles both bitmaps and cancels any pending decode without interrupting it; the task then
   * discards its result because it checks isCancelled.
   */
  public void release()
  {
    if (this.frameBitmap != null)
    {
      this.frameBitmap.recycle();
      this.frameBitmap = null;
    }
    if (this.nextBitmap != null)
    {
      this.nextBitmap.recycle();
      this.nextBitmap = null;
    }
    if (this.decodeTask != null)
    {
      this.decodeTask.cancel(false);
      this.decodeTask = null;
    }
    this.sourceType = -1;
    this.readyToDecode = true;
    this.frameIndex = -1;
    this.frameDelay = 50;
    this.remainingLoops = -1;
    this.finished = true;
  }
  
  public void configure(int count, int loops)
  {
    // For example, configure(10, 2) stops after frame 9 has wrapped to frame 0 twice. Call it
    // after loadFrames, which runs release and overwrites the count.
    this.frameCount = count;
    this.remainingLoops = loops;
    this.finished = false;
  }
  
  public void loadFrames(String[] frames, int delay)
  {
    // A source with the same paths by content is not reloaded. The array must be non-empty, since
    // frames[0] sizes the drawable.
    if ((this.sourceType == 0) && (Arrays.equals((String[])(String[])this.source, frames))) {
      return;
    }
    try
    {
      release();
      this.sourceType = 0;
      this.source = frames;
      // the first frame gives the size of the drawable
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      String path = frames[0];
      // bubble frames bundled with the app are read from the assets
      if (path.startsWith("file:///android_assets/bubbles/"))
      {
        String assetPath = path.substring("file:///android_assets/".length());
        InputStream assetStream = this.resources.getAssets().open(assetPath);
        try
        {
          BitmapFactory.decodeStream(assetStream, null, options);
        }
        finally
        {
          assetStream.close();
        }
      }
      else
      {
        BitmapFactory.decodeFile(frames[0], options);
      }
      this.frameWidth = Utils.a(options.outWidth, 320, this.resources.getDisplayMetrics().densityDpi);
      this.frameHeight = Utils.a(options.outHeight, 320, this.resources.getDisplayMetrics().densityDpi);
      this.frameCount = frames.length;
      this.frameDelay = delay;
      this.finished = false;
    }
    catch (IOException exception)
    {
      if (QLog.isDevelopLevel()) {
        QLog.e("VipPngPlayAnimationDrawable", 4, "", exception);
      }
      // An unreadable first asset leaves the drawable unloaded, with sourceType -1.
      release();
    }
  }
  
  public void draw(Canvas canvas)
  {
    if (this.sourceType != -1)
    {
      int saveCount = 0;
      QLog.d("VipPngPlayAnimationDrawable", 4, "mCurFrameIndex=" + this.frameIndex);
      if (this.frameIndex != -1)
      {
        Rect bounds = super.getBounds();
        if (this.mirrored)
        {
          saveCount = canvas.save();
          // Flips the canvas horizontally around the centre of the bounds; the saved count
          // restores it afterwards.
          canvas.scale(-1.0F, 1.0F, bounds.centerX(), bounds.centerY());
        }
        // Only frame types 0 and 2 paint the bitmap here.
        if ((this.sourceType != 1) && ((this.sourceType == 0) || (this.sourceType == 2))) {
          canvas.drawBitmap(this.frameBitmap, null, super.getBounds(), this.paint);
        }
        if (this.mirrored) {
          canvas.restoreToCount(saveCount);
        }
      }
      // Once remainingLoops reaches 0, no further frame is scheduled. Unless loopMode is 102,
      // release clears the source, so the following redraw paints nothing.
      if (this.remainingLoops == 0)
      {
        // 102 keeps the last frame once the loops are done
        if (102 != this.loopMode) {
          release();
        }
        super.invalidateSelf();
        this.finished = true;
      }
      else
      {
        scheduleNextFrame();
      }
    }
  }
  
  protected void scheduleNextFrame()
  {
    // Resource type 1 with a frame already shown only re-posts run after frameDelay.
    if ((this.sourceType == 1) && (this.frameIndex >= 0))
    {
      this.handler.postDelayed(this, this.frameDelay);
    }
    else if ((this.readyToDecode) && (!this.paused))
    {
      // Cleared before the task starts, so redraws during decoding do not start a second task; run
      // sets it again when the frame arrives.
      this.readyToDecode = false;
      // The target time is taken before decoding, so the decode time counts against the delay.
      long nextFrameTime = SystemClock.uptimeMillis() + this.frameDelay;
      this.decodeTask = new VipPngPlayAnimationDrawable$DecodeNextFrameTask(this, this.source);
      this.decodeTask.execute(new Long[] { Long.valueOf(nextFrameTime), Long.valueOf(this.frameIndex), Long.valueOf(this.sourceType) });
    }
  }
  
  @TargetApi(11)
  protected Bitmap decodeFrame(int type, Object frames, int currentIndex)
    throws IOException
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap bitmap;
    switch (type)
    {
    case 0: 
    {
      String[] paths = (String[])(String[])frames;
      // Decodes the frame after currentIndex, wrapping around: with 5 paths, index 4 reads
      // paths[0], and index -1 also reads paths[0].
      String path = paths[((currentIndex + 1) % paths.length)];
      // Setting inDensity to 320 and inTargetDensity to the screen density makes BitmapFactory
      // scale the bitmap; for example, a 100 px frame decodes to 150 px at 480 dpi.
      options.inDensity = 320;
      options.inTargetDensity = this.resources.getDisplayMetrics().densityDpi;
      InputStream stream;
      if (path.startsWith("file:///android_assets/bubbles/"))
      {
        String assetPath = path.substring("file:///android_assets/".length());
        stream = this.resources.getAssets().open(assetPath);
      }
      else
      {
        stream = new FileInputStream(path);
      }
      try
      {
        bitmap = BitmapFactory.decodeStream(stream, null, options);
      }
      finally
      {
        stream.close();
      }
      break;
    }
    case 1: 
    case 2: 
    {
      int[] resourceIds = (int[])(int[])frames;
      int resourceId = resourceIds[((currentIndex + 1) % resourceIds.length)];
      bitmap = BitmapFactory.decodeResource(this.resources, resourceId, options);
      break;
    }
    default: 
      bitmap = null;
      break;
    }
    return bitmap;
  }
  
  protected int nextFrameIndex(int index)
  {
    // Wrapping from the last frame to 0 consumes one loop. For index -1 with frameCount above 0,
    // it returns 0, the first frame.
    if (index == this.frameCount - 1)
    {
      this.remainingLoops -= 1;
      return 0;
    }
    return index + 1;
  }
  
  public void run()
  {
    // Acts only when a decoded frame is waiting, so a re-post with nothing decoded does nothing.
    if (this.nextBitmap != null)
    {
      this.readyToDecode = true;
      this.frameIndex = nextFrameIndex(this.frameIndex);
      if ((this.sourceType != -1) && (this.nextBitmap != null) && (this.frameBitmap != this.nextBitmap))
      {
        // The outgoing bitmap is recycled, so no other holder may keep using it after this swap.
        if (this.frameBitmap != null) {
          this.frameBitmap.recycle();
        }
        this.frameBitmap = this.nextBitmap;
        this.nextBitmap = null;
        super.invalidateSelf();
      }
    }
  }
  
  public void setPaused(boolean paused)
  {
    this.paused = paused;
    // Resuming invalidates, so draw calls scheduleNextFrame again; pausing only stops new decodes
    // from starting.
    if (!paused) {
      super.invalidateSelf();
    }
  }
  
  public int getIntrinsicHeight()
  {
    return this.frameHeight;
  }
  
  public int getIntrinsicWidth()
  {
    return this.frameWidth;
  }
  
  public int getOpacity()
  {
    return -3;
  }
  
  public boolean hasCurrentFrame()
  {
    // True from the first swapped-in frame until playback finishes or release runs.
    return (!this.finished) && (this.frameIndex >= 0);
  }
  
  public void setAlpha(int alpha)
  {
    if (alpha != this.paint.getAlpha())
    {
      this.paint.setAlpha(alpha);
      super.invalidateSelf();
    }
  }
  
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.paint.setColorFilter(colorFilter);
    super.invalidateSelf();
  }
  
  public void setDither(boolean dither)
  {
    this.paint.setDither(dither);
    super.invalidateSelf();
  }
}
