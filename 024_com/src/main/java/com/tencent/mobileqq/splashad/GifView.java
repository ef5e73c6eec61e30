/*
 * Shows a splash image and then plays a GIF frame by frame: the constructor decodes a placeholder
 * from assets and queues loading of the given path on the file thread, and onDraw then picks the
 * frame to draw. Drawing runs in phases. It first waits for a first decoded frame, then while loop
 * is set it advances through frames as the decoder yields them. Once loop is cleared it either
 * holds the current frame if finished is set, or cycles through all frames by index. Each drawn
 * frame schedules the next redraw step with postDelayed.
 */
package com.tencent.mobileqq.splashad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.app.ThreadManager;

import java.io.IOException;

import unnamed.GifViewLoadRunnable;
import unnamed.GifViewLoopFrameRunnable;
import unnamed.GifViewNextFrameRunnable;
import unnamed.GifViewWaitRunnable;

public class GifView
  extends View
{
  private boolean finished;
  public GifDecoder decoder;
  private boolean loop;
  GifDecoder$GifFrame mCurrentFrame = null;
  int mFrameIndex = 0;
  private boolean mInitFinished = false;
  Paint mPaint;
  
  public static boolean isFinished(GifView paramGifView)
  {
    return paramGifView.finished;
  }
  
  /**
   * Returns the value it stores, so a call can be used as an expression.
   */
  public static boolean setLoop(GifView paramGifView, boolean paramBoolean)
  {
    paramGifView.loop = paramBoolean;
    return paramBoolean;
  }
  
  public static boolean setFinished(GifView paramGifView, boolean paramBoolean)
  {
    paramGifView.finished = paramBoolean;
    return paramBoolean;
  }
  
  public GifView(Context paramContext, String paramString)
  {
    this(paramContext, null, paramString);
  }
  
  public GifView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt, String paramString)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // -1 is opaque white as an ARGB int.
    setBackgroundColor(-1);
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    try
    {
      // Placeholder frame; onDraw keeps drawing it until the decoder is non-null and has a frame
      // at mFrameIndex.
      mCurrentFrame = new GifDecoder$GifFrame(BitmapFactory.decodeStream(paramContext.getAssets().open("splash.png")), 0);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    loadGif(paramString);
  }
  
  public GifView(Context paramContext, @Nullable AttributeSet paramAttributeSet, String paramString)
  {
    this(paramContext, paramAttributeSet, 0, paramString);
  }
  
  private void loadGif(String paramString)
  {
    // Loop is set before the asynchronous load is queued, so after the first frame onDraw uses the
    // streaming branch.
    loop = true;
    ThreadManager.getFileThreadHandler().post(new GifViewLoadRunnable(this, paramString));
  }
  
  @Override
  public void onDraw(Canvas paramCanvas)
  {
    if (!mInitFinished)
    {
      // With no decoder or no frame yet, the placeholder is drawn and nothing is scheduled from
      // here.
      GifDecoder$GifFrame localGifFrame = decoder == null ? null : decoder.getFrame(mFrameIndex);
      if (localGifFrame == null)
      {
        paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
        return;
      }
      mFrameIndex += 1;
      mCurrentFrame = localGifFrame;
      // The converted flag makes convertBitmap run at most once per frame object, even when a
      // frame is redrawn.
      if (!mCurrentFrame.converted)
      {
        mCurrentFrame.bitmap = SplashADUtil.convertBitmap(mCurrentFrame.bitmap);
        mCurrentFrame.converted = true;
      }
      paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
      mInitFinished = true;
      postDelayed(new GifViewLoopFrameRunnable(this), mCurrentFrame.delay);
      return;
    }
    if (loop)
    {
      GifDecoder$GifFrame localGifFrame = decoder == null ? null : decoder.getFrame(mFrameIndex);
      if (localGifFrame == null)
      {
        paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
        // The next frame is not available yet, so the current one is redrawn and the wait runnable
        // retries after 300 ms.
        postDelayed(new GifViewWaitRunnable(this), 300L);
        return;
      }
      mFrameIndex += 1;
      mCurrentFrame = localGifFrame;
      if (!mCurrentFrame.converted)
      {
        mCurrentFrame.bitmap = SplashADUtil.convertBitmap(mCurrentFrame.bitmap);
        mCurrentFrame.converted = true;
      }
      paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
      postDelayed(new GifViewLoopFrameRunnable(this), mCurrentFrame.delay);
      return;
    }
    // With loop off and finished set, the last frame stays on screen and no further redraw is
    // posted.
    if (finished)
    {
      paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
      return;
    }
    // Wraps the index into range, e.g. with 5 frames an index of 5 becomes 0, so playback restarts
    // at the first frame.
    mFrameIndex %= decoder.frameCount;
    mCurrentFrame = decoder.getFrame(mFrameIndex);
    int i = decoder.getDelay(mFrameIndex);
    if (!mCurrentFrame.converted)
    {
      mCurrentFrame.bitmap = SplashADUtil.convertBitmap(mCurrentFrame.bitmap);
      mCurrentFrame.converted = true;
    }
    paramCanvas.drawBitmap(mCurrentFrame.bitmap, 0.0F, 0.0F, mPaint);
    postDelayed(new GifViewNextFrameRunnable(this), i);
    // The index advances only after the delay was read for the drawn frame; the modulo above keeps
    // the next read in range.
    mFrameIndex += 1;
  }
}
