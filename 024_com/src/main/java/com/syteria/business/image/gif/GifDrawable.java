package com.syteria.business.image.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syteria.component.util.GifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Animated drawable that loops its frames forever and reports an intrinsic size shrunk or grown so
 * the larger side fits 380 pixels.
 */
public class GifDrawable
  extends AnimationDrawable
{
  private static final int GIF_MAX_HEIGHT = 380;
  private static final int GIF_MAX_WIDTH = 380;
  GifDecoder decoder;
  private List frames;
  private int frameHeight;
  private int frameWidth;
  private double scaleRatio;
  
  private GifDrawable(InputStream paramInputStream, View paramView)
  {
    this.decoder = new GifDecoder();
    this.decoder.read(paramInputStream);
    setCallback(paramView);
    initFrames();
  }
  
  public GifDrawable(List paramList, View paramView)
  {
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      GifFrame localGifFrame = (GifFrame)localIterator.next();
      Bitmap localBitmap = localGifFrame.bitmap;
      this.frameWidth = localBitmap.getWidth();
      this.frameHeight = localBitmap.getHeight();
      // Recomputed for every frame, so the size of the last frame in the list decides the
      // intrinsic size.
      this.scaleRatio = calcScaledRatio(this.frameWidth, this.frameHeight, 380, 380);
      addFrame(new BitmapDrawable(localGifFrame.bitmap), localGifFrame.delay);
    }
    setCallback(paramView);
    setOneShot(false);
    setVisible(true, false);
  }
  
  /**
   * Returns the larger of the width and height ratios between the actual and the maximum size.
   */
  public static double calcScaledRatio(int width, int height, int maxWidth, int maxHeight)
  {
    double d1 = (double)width / maxWidth;
    double d2 = (double)height / maxHeight;
    if (d1 >= d2) {
      return d1;
    }
    return d2;
  }
  
  private List getFrames()
  {
    return this.frames;
  }
  
  private void initFrames()
  {
    this.frames = new ArrayList();
    int j = this.decoder.getFrameCount();
    int i = 0;
    while (i < j)
    {
      Bitmap localBitmap = this.decoder.getFrame(i);
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
      GifFrame localGifFrame = new GifFrame();
      localGifFrame.bitmap = localBitmap;
      localGifFrame.delay = this.decoder.getDelay(i);
      this.frames.add(localGifFrame);
      addFrame(localBitmapDrawable, localGifFrame.delay);
      // Only the first decoded frame sets the intrinsic size; later frames of other sizes do not
      // change it.
      if (i == 0)
      {
        this.frameWidth = localBitmap.getWidth();
        this.frameHeight = localBitmap.getHeight();
        this.scaleRatio = calcScaledRatio(this.frameWidth, this.frameHeight, 380, 380);
      }
      i += 1;
    }
    setOneShot(false);
    setVisible(true, false);
  }
  
  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
    // Starting on every draw means the animation runs as soon as it is first drawn, without a
    // separate start call.
    start();
  }
  
  public int getIntrinsicHeight()
  {
    // With scaleRatio 2.0 a 760 by 500 frame reports 380 by 250; a ratio of 0.5 doubles a small
    // frame instead.
    return (int)(this.frameHeight / this.scaleRatio);
  }
  
  public int getIntrinsicWidth()
  {
    return (int)(this.frameWidth / this.scaleRatio);
  }
}
