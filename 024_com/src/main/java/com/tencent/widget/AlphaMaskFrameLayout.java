/*
 * Fades the top and bottom edges of the layout's drawn children toward white, over a strip of
 * fixed height. After the children draw, dispatchDraw lazily builds a white-to-transparent
 * vertical gradient bitmap and a vertically flipped copy. It paints the first at the top and the
 * copy at the bottom, both with a SCREEN-mode paint. Both bitmaps are cached and rebuilt only when
 * the view width changes.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaMaskFrameLayout extends FrameLayout
{
  /**
   * As ARGB ints, -1 is 0xFFFFFFFF (opaque white) and 0 is fully transparent; gradientPositions
   * pins them to the start and end of the gradient.
   */
  private static final int[] gradientColors = { -1, 0 };
  private static final float[] gradientPositions = { 0.0F, 1.0F };
  private Bitmap gradientBitmap;
  /**
   * Strip height in pixels, computed once in the constructor from 15 density-independent pixels
   * and rounded to nearest.
   */
  private int fadeHeight;
  private Bitmap reflectionBitmap;
  private Paint maskPaint;

  public AlphaMaskFrameLayout(Context context)
  {
    this(context, null);
  }

  public AlphaMaskFrameLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public AlphaMaskFrameLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    float density = context.getResources().getDisplayMetrics().density;
    // For example, density 2.0 gives (int)(30.0 + 0.5) = 30 px, and density 1.5 gives (int)(22.5 +
    // 0.5) = 23 px.
    this.fadeHeight = ((int)(density * 15.0F + 0.5F));
  }

  protected void dispatchDraw(Canvas canvas)
  {
    // Children are drawn first so the mask strips land on top of them.
    super.dispatchDraw(canvas);
    if (this.maskPaint == null)
    {
      this.maskPaint = new Paint();
      this.maskPaint.setStyle(Paint.Style.FILL);
      // SCREEN turns white source pixels into white and leaves pixels under transparent source
      // unchanged, so content washes out toward each edge.
      this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }
    // Height is always fadeHeight, so only a width change requires a new bitmap.
    if ((this.gradientBitmap == null) || (this.gradientBitmap.getWidth() != getWidth()))
    {
      this.gradientBitmap = Bitmap.createBitmap(getWidth(), this.fadeHeight, Bitmap.Config.ARGB_8888);
      this.gradientBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
      Canvas gradientCanvas = new Canvas(this.gradientBitmap);
      Paint gradientPaint = new Paint(1);
      // The gradient runs along y from 0 to fadeHeight, white at the top edge and transparent at
      // the bottom of the strip.
      gradientPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, this.fadeHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
      gradientCanvas.drawRect(0.0F, 0.0F, gradientCanvas.getWidth(), gradientCanvas.getHeight(), gradientPaint);
    }
    if ((this.reflectionBitmap == null) || (this.reflectionBitmap.getWidth() != getWidth()))
    {
      if (this.gradientBitmap != null)
      {
        Matrix flip = new Matrix();
        // The negative y scale flips the strip, giving white at its bottom row for use along the
        // view's lower edge.
        flip.preScale(1.0F, -1.0F);
        Bitmap source = this.gradientBitmap;
        this.reflectionBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), flip, false);
        this.reflectionBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
      }
    }
    if (this.gradientBitmap != null)
      canvas.drawBitmap(this.gradientBitmap, 0.0F, 0.0F, this.maskPaint);
    if (this.reflectionBitmap != null)
      canvas.drawBitmap(this.reflectionBitmap, 0.0F, getHeight() - this.reflectionBitmap.getHeight(), this.maskPaint);
  }
}
