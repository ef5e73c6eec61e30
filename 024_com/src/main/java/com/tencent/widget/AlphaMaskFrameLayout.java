/*
 * Draws the frame's children and then whitens a fixed-height band at the top and bottom edges,
 * fading toward the middle. During drawing it lazily builds a screen-mode paint, a gradient bitmap
 * as wide as the view and a vertically flipped copy of that bitmap. All three are cached in fields
 * and reused on later draws. Both bitmaps are rebuilt only when the view's width changes.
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
   * As ARGB ints, -1 is opaque white and 0 is fully transparent, so with positions 0 and 1 the
   * ramp goes from white at the top to clear at the bottom.
   */
  private static final int[] gradientColors = { -1, 0 };
  private static final float[] gradientPositions = { 0.0F, 1.0F };
  private Bitmap gradientBitmap;
  private int fadeHeight;
  private Bitmap reflectionBitmap;
  private Paint maskPaint;

  public AlphaMaskFrameLayout(Context paramContext)
  {
    this(paramContext, null);
  }

  public AlphaMaskFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public AlphaMaskFrameLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    float f1 = paramContext.getResources().getDisplayMetrics().density;
    // Band height is 15dp rounded to whole pixels; at density 2.0 this is 30 + 0.5 = 30.5, cast
    // down to 30.
    this.fadeHeight = ((int)(f1 * 15.0F + 0.5F));
  }

  protected void dispatchDraw(Canvas paramCanvas)
  {
    // Children are drawn first so the bands blend over their pixels instead of being covered by
    // them.
    super.dispatchDraw(paramCanvas);
    if (this.maskPaint == null)
    {
      this.maskPaint = new Paint();
      this.maskPaint.setStyle(Paint.Style.FILL);
      // SCREEN leaves the destination unchanged where the source is transparent and drives it to
      // white where the source is opaque white.
      this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }
    // Only a width change forces a rebuild; the height is always fadeHeight, fixed in the
    // constructor.
    if ((this.gradientBitmap == null) || (this.gradientBitmap.getWidth() != getWidth()))
    {
      this.gradientBitmap = Bitmap.createBitmap(getWidth(), this.fadeHeight, Bitmap.Config.ARGB_8888);
      this.gradientBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
      Canvas localCanvas = new Canvas(this.gradientBitmap);
      Paint localPaint = new Paint(1);
      localPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, this.fadeHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
      localCanvas.drawRect(0.0F, 0.0F, localCanvas.getWidth(), localCanvas.getHeight(), localPaint);
    }
    if ((this.reflectionBitmap == null) || (this.reflectionBitmap.getWidth() != getWidth()))
    {
      if (this.gradientBitmap != null)
      {
        Matrix localMatrix = new Matrix();
        localMatrix.preScale(1.0F, -1.0F);
        Bitmap localBitmap = this.gradientBitmap;
        // Flipping vertically puts the white end at the bottom row, so this copy fades upward from
        // the view's bottom edge.
        this.reflectionBitmap = Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), localMatrix, false);
        this.reflectionBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
      }
    }
    if (this.gradientBitmap != null)
      paramCanvas.drawBitmap(this.gradientBitmap, 0.0F, 0.0F, this.maskPaint);
    if (this.reflectionBitmap != null)
      paramCanvas.drawBitmap(this.reflectionBitmap, 0.0F, getHeight() - this.reflectionBitmap.getHeight(), this.maskPaint);
  }
}
