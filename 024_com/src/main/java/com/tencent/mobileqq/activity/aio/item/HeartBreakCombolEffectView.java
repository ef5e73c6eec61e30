/*
 * Plays a 55-frame PNG animation centred vertically in the view, with no message anchoring,
 * mirroring or listener. Playback works as in the other effect view: the main-thread run shows one
 * frame per tick from decodedFrames and moves the previous bitmap into a reuse pool, and the
 * decode task refills the buffer in the background. The decode HandlerThread is static and started
 * by the first instance, so every instance queues decode work on the same thread. stopEffect
 * clears isPlaying and posts the decode task, which then recycles every bitmap.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.app.utils.PokeBigResHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import unnamed.BitmapDecoder;
import unnamed.HeartBreakFrame;
import unnamed.HeartBreakTouchListener;

public class HeartBreakCombolEffectView
  extends View
  implements Runnable
{
  /**
   * Shared by all instances; startEffect returns silently while it is true.
   */
  static boolean isPlaying;
  /**
   * Created once and shared by every instance's decodeHandler.
   */
  private static HandlerThread decodeThread;
  Bitmap currentFrame;
  Handler decodeHandler;
  HeartBreakCombolEffectView$DecodeRunnable decodeTask;
  int decodeIndex = 0;
  public ArrayList<Bitmap> decodedFrames = new ArrayList();
  ArrayList<HeartBreakFrame> frames = new ArrayList();
  int frameIndex = 0;
  Handler mainHandler;
  Paint paint = new Paint(6);
  Vector<Bitmap> recycledBitmaps = new Vector();
  
  public HeartBreakCombolEffectView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public HeartBreakCombolEffectView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public HeartBreakCombolEffectView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }
  
  private void initView()
  {
    setOnTouchListener(new HeartBreakTouchListener(this));
    this.mainHandler = new Handler(Looper.getMainLooper());
    loadFramePaths();
    if (decodeThread == null)
    {
      decodeThread = new HandlerThread("decode");
      decodeThread.start();
    }
    this.decodeHandler = new Handler(decodeThread.getLooper());
  }
  
  private void loadFramePaths()
  {
    // Builds xinsui_caidan_01.png to xinsui_caidan_55.png at 30 ms each; i = 8 gives 09 and i = 9
    // gives 10. The count must match the 55 in run.
    String str = PokeBigResHandler.resDir + "/xinsui_caidan/xinsui_caidan_";
    int i = 0;
    for (;;)
    {
      if (i < 55)
      {
        if (i + 1 >= 10) {
          addFrame(str + (i + 1) + ".png", 30);
        } else {
          addFrame(str + "0" + (i + 1) + ".png", 30);
        }
      }
      else {
        return;
      }
      i += 1;
    }
  }
  
  public void addFrame(String paramString, int paramInt)
  {
    HeartBreakFrame localFrame = new HeartBreakFrame(this);
    localFrame.framePath = paramString;
    localFrame.delay = paramInt;
    this.frames.add(localFrame);
  }
  
  public Bitmap pollDecodedFrame()
  {
    if ((this.decodedFrames != null) && (this.decodedFrames.size() > 0)) {
      return (Bitmap)this.decodedFrames.remove(0);
    }
    return null;
  }
  
  public void recycleBitmaps()
  {
    if ((this.currentFrame != null) && (!this.currentFrame.isRecycled()))
    {
      this.currentFrame.recycle();
      this.currentFrame = null;
    }
    Bitmap localBitmap;
    if (this.decodedFrames.size() > 0)
    {
      Iterator localIterator = this.decodedFrames.iterator();
      while (localIterator.hasNext())
      {
        localBitmap = (Bitmap)localIterator.next();
        localBitmap.recycle();
      }
      this.decodedFrames.clear();
    }
    if (this.recycledBitmaps.size() > 0)
    {
      Iterator localIterator = this.recycledBitmaps.iterator();
      while (localIterator.hasNext())
      {
        localBitmap = (Bitmap)localIterator.next();
        localBitmap.recycle();
      }
      this.recycledBitmaps.clear();
    }
  }
  
  public void startEffect()
  {
    if (isPlaying) {
      return;
    }
    setVisibility(0);
    this.mainHandler.removeCallbacks(this);
    this.mainHandler.post(this);
    try
    {
      // The first frame is decoded synchronously with default options; on out-of-memory
      // currentFrame is null and nothing is drawn until a decoded frame arrives.
      this.currentFrame = BitmapDecoder.decode(((HeartBreakFrame)this.frames.get(this.frameIndex)).framePath, (BitmapFactory.Options)null);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      this.currentFrame = null;
    }
    isPlaying = true;
  }
  
  public void stopEffect()
  {
    // Both indices are reset so the next start begins at frame 0.
    this.frameIndex = 0;
    this.decodeIndex = 0;
    isPlaying = false;
    this.mainHandler.removeCallbacks(this);
    // the decode task recycles the bitmaps once playing has stopped
    if (this.decodeTask == null) {
      this.decodeTask = new HeartBreakCombolEffectView$DecodeRunnable(this, this.decodedFrames);
    }
    this.decodeHandler.post(this.decodeTask);
    // The posted task still runs; clearing the field only makes the next run create a new one.
    this.decodeTask = null;
    setVisibility(8);
  }
  
  @Override
  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
    if (this.currentFrame == null) {
      return;
    }
    int j = this.currentFrame.getWidth();
    int k = this.currentFrame.getHeight();
    int m = getWidth();
    int n = getHeight();
    // Scales the frame to the full view width and keeps its aspect ratio.
    float f2 = m * 1.0F / j;
    float f1 = k * f2;
    // Centres the scaled frame vertically, then moves it 50 px down: a 540-square frame in a
    // 1080-wide, 1920-high view gives f1 = 1080 and a shift of (960 - 540) + 50 = 470.
    paramCanvas.translate(0.0F, (int)(n / 2 - f1 / 2.0F) + 50);
    Rect localRect1 = new Rect(0, 0, j, k);
    Rect localRect2 = new Rect(0, 0, m, (int)f1);
    paramCanvas.drawBitmap(this.currentFrame, localRect1, localRect2, this.paint);
  }
  
  @Override
  public void run()
  {
    // Playback stops only after the last frame or when stopEffect removes this callback:
    // frameIndex 53 moves to 54, and at 54 the effect stops.
    if (this.frameIndex + 1 < 55)
    {
      if (this.decodeTask == null) {
        this.decodeTask = new HeartBreakCombolEffectView$DecodeRunnable(this, this.decodedFrames);
      }
      HeartBreakFrame localFrame = (HeartBreakFrame)this.frames.get(this.frameIndex + 1);
      // Re-posting replaces any queued decode, so at most one copy waits on the shared thread.
      this.decodeHandler.removeCallbacks(this.decodeTask);
      this.decodeHandler.post(this.decodeTask);
      this.frameIndex += 1;
      if ((this.currentFrame != null) && (!this.currentFrame.isRecycled()))
      {
        Bitmap localBitmap = this.currentFrame;
        // keep a few shown frames so the decoder can reuse their memory
        if (this.recycledBitmaps.size() <= 2) {
          this.recycledBitmaps.add(localBitmap);
        } else {
          localBitmap.recycle();
        }
      }
      // A null result leaves this tick blank while frameIndex still advances.
      this.currentFrame = pollDecodedFrame();
      invalidate();
      this.mainHandler.postDelayed(this, localFrame.delay);
      return;
    }
    stopEffect();
  }
}
