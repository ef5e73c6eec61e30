/*
 * Sizes and draws a pendant image whose source is either a single file (wrapped in a
 * PendantFileSource) or an array of frame paths. Each loader decodes only the bounds of the file
 * or of the first frame to set the intrinsic size, and records in sourceType which kind of source
 * is active. The bitmap actually painted comes from the playInfo object rather than from this
 * class, so setPlayInfo must have been called before a drawable with a loaded source is drawn.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.util.Utils;

import java.util.Arrays;

import unnamed.PendantFileSource;

public class VipPendantDrawable extends Drawable
{
  private static final String TAG = "VipPendantDrawable";
  protected static final int SOURCE_FILE = 1;
  private static final int SOURCE_FRAMES = 0;
  static final int DEFAULT_FRAME_DELAY = 50;
  static final int UNSET_STATE = -1;
  private int frameHeight;
  private int frameWidth;
  Handler handler = new Handler(Looper.getMainLooper());
  VipPendantDrawable$MutilePlayInfo playInfo;
  /**
   * Flags 6 combine Paint.FILTER_BITMAP_FLAG and Paint.DITHER_FLAG, which smooths bitmaps when
   * they are scaled to the bounds.
   */
  private Paint paint = new Paint(6);
  Resources resources;
  protected Object source;
  /**
   * -1 means no source is loaded; 1 marks a file and 0 a frame array, matching SOURCE_FILE and
   * SOURCE_FRAMES.
   */
  protected int sourceType = -1;
  protected int frameDelay = 50;
  
  public VipPendantDrawable(Resources resources)
  {
    this.resources = resources;
  }
  
  public void setPlayInfo(VipPendantDrawable$MutilePlayInfo playInfo)
  {
    this.playInfo = playInfo;
  }
  
  /**
   * Clears only the source type and the delay; the source and the computed size stay until the
   * next load replaces them.
   */
  public void reset()
  {
    this.sourceType = -1;
    this.frameDelay = 50;
  }
  
  public void loadFile(String path)
  {
    // nothing to do when the same file is already loaded
    if ((this.source != null) && ((this.source instanceof PendantFileSource)) && (((PendantFileSource)this.source).filePath != null) && (this.sourceType == 1) && (((PendantFileSource)this.source).filePath.equals(path))) {
      return;
    }
    reset();
    this.sourceType = 1;
    this.source = new PendantFileSource(this, path);
    // only the bounds are decoded to size the drawable
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int width = options.outWidth;
    int height = options.outHeight;
    // The size is rescaled from a 320 dpi base to the screen's densityDpi.
    this.frameWidth = Utils.a(width, 320, this.resources.getDisplayMetrics().densityDpi);
    this.frameHeight = Utils.a(height, 320, this.resources.getDisplayMetrics().densityDpi);
  }
  
  public void loadFrames(String[] frames, int delay)
  {
    // The arrays are compared by content, so a new array holding the same paths does not reload.
    // Otherwise frames must be non-null and non-empty, because frames[0] is read.
    if ((this.sourceType == 0) && (Arrays.equals((String[])this.source, frames))) {
      return;
    }
    reset();
    this.sourceType = 0;
    this.source = frames;
    // the first frame gives the size of the drawable
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(frames[0], options);
    this.frameWidth = Utils.a(options.outWidth, 320, this.resources.getDisplayMetrics().densityDpi);
    this.frameHeight = Utils.a(options.outHeight, 320, this.resources.getDisplayMetrics().densityDpi);
    // The delay is set last because the reset above would otherwise put it back to 50.
    this.frameDelay = delay;
  }
  
  public void draw(Canvas canvas)
  {
    // Nothing is drawn while no source is loaded or while the play info has no current frame. The
    // null source rectangle stretches the whole bitmap over the bounds.
    if ((this.sourceType != -1) && (this.playInfo.getCurrentFrame() != null)) {
      canvas.drawBitmap(this.playInfo.getCurrentFrame(), null, getBounds(), this.paint);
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
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }
  
  public void setAlpha(int alpha)
  {
    // Invalidates only when the alpha actually changes, so setting the same value causes no
    // redraw.
    if (alpha != this.paint.getAlpha())
    {
      this.paint.setAlpha(alpha);
      invalidateSelf();
    }
  }
  
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.paint.setColorFilter(colorFilter);
    invalidateSelf();
  }
  
  public void setDither(boolean dither)
  {
    this.paint.setDither(dither);
    invalidateSelf();
  }
}
