/*
 * Builds a looping AnimationDrawable from GIF frames. The frames either come from a stream decoded
 * by GifDecoder or arrive as GifFrame bitmap-and-delay pairs. Each path adds one BitmapDrawable
 * per frame with that frame's delay. It also records a frame size and a scale ratio against a 380
 * by 380 box, and the intrinsic size methods divide that size by the ratio. draw calls start on
 * every pass, so the animation begins the first time a view draws the drawable.
 */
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
  
  /**
   * The stream is decoded before initFrames runs, because initFrames reads the frame count,
   * bitmaps and delays from the decoder.
   */
  private GifDrawable(InputStream in, View view)
  {
    this.decoder = new GifDecoder();
    this.decoder.read(in);
    setCallback(view);
    initFrames();
  }
  
  /**
   * Frames are added in list order. Size and ratio are overwritten on each pass, so the last
   * frame's bitmap sets the intrinsic size.
   */
  public GifDrawable(List gifFrames, View view)
  {
    Iterator iterator = gifFrames.iterator();
    while (iterator.hasNext())
    {
      GifFrame frame = (GifFrame)iterator.next();
      Bitmap bitmap = frame.bitmap;
      this.frameWidth = bitmap.getWidth();
      this.frameHeight = bitmap.getHeight();
      this.scaleRatio = calcScaledRatio(this.frameWidth, this.frameHeight, 380, 380);
      addFrame(new BitmapDrawable(frame.bitmap), frame.delay);
    }
    setCallback(view);
    setOneShot(false);
    setVisible(true, false);
  }
  
  /**
   * Returns the larger of the width and height ratios between the actual and the maximum size.
   */
  public static double calcScaledRatio(int width, int height, int maxWidth, int maxHeight)
  {
    double widthRatio = (double)width / maxWidth;
    double heightRatio = (double)height / maxHeight;
    // For a 760 by 190 frame the ratios are 2.0 and 0.5, so 2.0 is returned and the intrinsic size
    // becomes 380 by 95. A frame of 190 by 95 gives 0.5, which doubles the intrinsic size to 380
    // by 190.
    if (widthRatio >= heightRatio) {
      return widthRatio;
    }
    return heightRatio;
  }
  
  private List getFrames()
  {
    return this.frames;
  }
  
  private void initFrames()
  {
    this.frames = new ArrayList();
    int frameCount = this.decoder.getFrameCount();
    int i = 0;
    while (i < frameCount)
    {
      Bitmap bitmap = this.decoder.getFrame(i);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      GifFrame frame = new GifFrame();
      frame.bitmap = bitmap;
      frame.delay = this.decoder.getDelay(i);
      this.frames.add(frame);
      addFrame(drawable, frame.delay);
      // Only the first decoded frame sets the size and the ratio.
      if (i == 0)
      {
        this.frameWidth = bitmap.getWidth();
        this.frameHeight = bitmap.getHeight();
        this.scaleRatio = calcScaledRatio(this.frameWidth, this.frameHeight, 380, 380);
      }
      i += 1;
    }
    setOneShot(false);
    setVisible(true, false);
  }
  
  public void draw(Canvas canvas)
  {
    super.draw(canvas);
    start();
  }
  
  public int getIntrinsicHeight()
  {
    // With no frames, the size fields and the ratio stay zero. 0 divided by 0.0 is NaN, and the
    // int cast turns it into 0.
    return (int)(this.frameHeight / this.scaleRatio);
  }
  
  public int getIntrinsicWidth()
  {
    return (int)(this.frameWidth / this.scaleRatio);
  }
}
