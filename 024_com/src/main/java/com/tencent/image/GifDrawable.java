/*
 * Draws a GifImage as an Android Drawable, sized by a target screen density and placed in its
 * bounds by gravity. The image, paint, gravity and density live in a GifState, so drawables made
 * from one state share them. Each drawable registers itself as a callback on the image. Bounds and
 * gravity changes only set a flag, and the destination rectangle is recomputed on the next draw.
 */
package com.tencent.image;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class GifDrawable extends Drawable
  implements GifImage.Callback
{
  private boolean mApplyGravity;
  private int mGifHeight;
  private GifState mGifState;
  private int mGifWidth;
  private final Rect mDstRect = new Rect();
  private int mTargetDensity = 160;
  boolean mUseAnimation = true;

  public GifDrawable(GifState gifState, Resources res)
  {
    this.mGifState = gifState;
    // Several drawables built from one shared state each register on the same image.
    gifState.mGif.addCallBack(this);
    if (res != null)
      this.mTargetDensity = res.getDisplayMetrics().densityDpi;
    else
      this.mTargetDensity = gifState.mTargetDensity;
    // Runs after the density is resolved, because the intrinsic width and height are scaled by it.
    computeImageSize();
  }

  public GifDrawable(File file, Resources res)
    throws IOException
  {
    this(file, res, false);
  }

  public GifDrawable(File file, Resources res, boolean cacheStaticFrame)
    throws IOException
  {
    this(new GifImage(file, cacheStaticFrame), res);
  }

  public GifDrawable(GifImage image)
  {
    this(image, null);
  }

  public GifDrawable(GifImage image, Resources res)
  {
    this(new GifState(image), res);
    // Stores the resolved density in the new state, so drawables later made by newDrawable()
    // without Resources reuse it.
    this.mGifState.mTargetDensity = this.mTargetDensity;
  }

  private void computeImageSize()
  {
    this.mGifWidth = this.mGifState.mGif.getScaledWidth(this.mTargetDensity);
    this.mGifHeight = this.mGifState.mGif.getScaledHeight(this.mTargetDensity);
  }

  // Checks the file for the "GIF" signature bytes.
  public static boolean isGifFile(File file)
    throws IOException
  {
    boolean isGif = true;
    RandomAccessFile randomFile = new RandomAccessFile(file, "r");
    byte[] header = new byte[10];
    try
    {
      // One read may return fewer than 10 bytes. Unfilled slots stay 0, so a file shorter than
      // three bytes fails the check below.
      randomFile.read(header);
    }
    catch (IOException e)
    {
      randomFile.close();
      throw e;
    }
    if ((header[0] == 71) && (header[1] == 73) && (header[2] == 70))
    {
      randomFile.close();
    }
    else
    {
      randomFile.close();
      isGif = false;
    }
    return isGif;
  }

  public void draw(Canvas canvas)
  {
    // mDstRect is recomputed only after a bounds or gravity change, then reused for every later
    // frame.
    if (this.mApplyGravity)
    {
      Gravity.apply(this.mGifState.mGravity, this.mGifWidth, this.mGifHeight, getBounds(), this.mDstRect);
      this.mApplyGravity = false;
    }
    this.mGifState.mGif.draw(canvas, this.mDstRect, this.mGifState.mPaint, this.mUseAnimation);
  }

  public Drawable.ConstantState getConstantState()
  {
    return this.mGifState;
  }

  public int getGravity()
  {
    return this.mGifState.mGravity;
  }

  public GifImage getImage()
  {
    return this.mGifState.mGif;
  }

  public int getIntrinsicHeight()
  {
    return this.mGifHeight;
  }

  public int getIntrinsicWidth()
  {
    return this.mGifWidth;
  }

  /**
   * Returns PixelFormat.TRANSLUCENT (-3), since GIF frames may hold transparent pixels.
   */
  public int getOpacity()
  {
    return -3;
  }

  protected void onBoundsChange(Rect bounds)
  {
    super.onBoundsChange(bounds);
    // Defers placement to the next draw instead of computing it here.
    this.mApplyGravity = true;
  }

  public void setAlpha(int alpha)
  {
    // The paint is shared through GifState, so alpha, color filter, dither and filtering reach
    // every drawable using that state.
    this.mGifState.mPaint.setAlpha(alpha);
  }

  public void setColorFilter(ColorFilter cf)
  {
    this.mGifState.mPaint.setColorFilter(cf);
  }

  public void setDither(boolean dither)
  {
    this.mGifState.mPaint.setDither(dither);
  }

  public void setFilterBitmap(boolean filter)
  {
    this.mGifState.mPaint.setFilterBitmap(filter);
  }

  public void setGravity(int gravity)
  {
    // Stored in the shared state, but other drawables on that state only re-place on their own
    // next bounds or gravity change.
    this.mGifState.mGravity = gravity;
    this.mApplyGravity = true;
  }

  public void setTargetDensity(int density)
  {
    if (density != this.mTargetDensity)
    {
      // A density of 0 falls back to 160. For example, with the current density at 240,
      // setTargetDensity(0) sets 160 and rescales the intrinsic size.
      this.mTargetDensity = (density == 0) ? 160 : density;
      computeImageSize();
      invalidateSelf();
    }
  }

  public void invalidateSelf()
  {
    super.invalidateSelf();
  }

  /**
   * Holds what drawables cloned through newDrawable share: the image, paint, gravity and density.
   */
  static final class GifState extends Drawable.ConstantState
  {
    int mChangingConfigurations;
    GifImage mGif;
    int mGravity = 119;
    Paint mPaint = new Paint(6);
    int mTargetDensity = 160;

    public GifState(GifImage gif)
    {
      this.mGif = gif;
    }

    public int getChangingConfigurations()
    {
      return this.mChangingConfigurations;
    }

    public Drawable newDrawable()
    {
      // Without Resources, the new drawable takes the density recorded in this state.
      return new GifDrawable(this, null);
    }

    public Drawable newDrawable(Resources res)
    {
      return new GifDrawable(this, res);
    }
  }
}
