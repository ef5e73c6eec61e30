/*
 * Draws a chat bubble from one or two nine-patch images held in a shared BubbleConstantState,
 * optionally mirrored left to right, and darkens it while it is pressed. The intrinsic size comes
 * from the first patch, scaled at construction from the patch's density to the screen density.
 * draw uses the first patch when useAltImage is set and the second patch otherwise, and each
 * setter invalidates the drawable so the next draw picks up the change.
 */
package com.tencent.mobileqq.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import com.tencent.mobileqq.utils.ImageUtil;

import unnamed.BubbleConstantState;

public class DecorationVipBubbleDrawable
  extends Drawable
{
  /**
   * Subtracts 26 from red, green and blue and leaves alpha unchanged, e.g. a channel value of 200
   * becomes 174; results are clamped at 0.
   */
  private static final ColorFilter pressedFilter = new ColorMatrixColorFilter(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, -26.0F, 0.0F, 1.0F, 0.0F, 0.0F, -26.0F, 0.0F, 0.0F, 1.0F, 0.0F, -26.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
  private static int[] pressedState = { 16842919 };
  private BubbleConstantState bubbleState;
  private boolean flipped;
  private int intrinsicHeight;
  private int intrinsicWidth;
  private Paint paint;
  private boolean pressed;
  /**
   * Stays at 160 when the constructor gets no Resources.
   */
  private int targetDensity = 160;
  private boolean useAltImage;
  
  public DecorationVipBubbleDrawable(Resources paramResources, BubbleConstantState paramBubbleState)
  {
    this.bubbleState = paramBubbleState;
    this.paint = new Paint();
    this.paint.setDither(true);
    if (paramResources != null) {
      this.targetDensity = paramResources.getDisplayMetrics().densityDpi;
    }
    // When the patch's density matches the target density, the raw pixel size is used; otherwise
    // both dimensions are scaled from the patch density to the target density.
    int i = paramBubbleState.firstPatch.getDensity();
    int j = this.targetDensity;
    if (i == j)
    {
      this.intrinsicWidth = paramBubbleState.firstPatch.getWidth();
      this.intrinsicHeight = paramBubbleState.firstPatch.getHeight();
      return;
    }
    this.intrinsicWidth = ImageUtil.scaleFromDensity(paramBubbleState.firstPatch.getWidth(), i, j);
    this.intrinsicHeight = ImageUtil.scaleFromDensity(paramBubbleState.firstPatch.getHeight(), i, j);
  }
  
  public DecorationVipBubbleDrawable(Resources paramResources, Bitmap paramBitmap, Bitmap paramBitmap1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    this(paramResources, new BubbleConstantState(new NinePatch(paramBitmap, paramArrayOfByte1, null), new NinePatch(paramBitmap1, paramArrayOfByte2, null)));
  }
  
  public DecorationVipBubbleDrawable(Resources paramResources, Bitmap paramBitmap, byte[] paramArrayOfByte)
  {
    this(paramResources, new BubbleConstantState(new NinePatch(paramBitmap, paramArrayOfByte, null)));
  }
  
  public ConstantState getConstantState()
  {
    return this.bubbleState;
  }
  
  public int getIntrinsicHeight()
  {
    return this.intrinsicHeight;
  }
  
  public int getIntrinsicWidth()
  {
    return this.intrinsicWidth;
  }
  
  /**
   * Reports translucent (-3) when the first patch has alpha or the paint alpha is below 255, and
   * opaque (-1) otherwise; only the first patch is checked.
   */
  public int getOpacity()
  {
    if ((this.bubbleState.firstPatch.hasAlpha()) || ((this.paint != null) && (this.paint.getAlpha() < 255))) {
      return -3;
    }
    return -1;
  }
  
  /**
   * Must return true for the view to deliver state changes to onStateChange, which drives the
   * pressed darkening.
   */
  public boolean isStateful()
  {
    return true;
  }
  
  public void draw(Canvas paramCanvas)
  {
    Rect localRect = getBounds();
    // Saving and restoring the canvas keeps the mirror scale from affecting anything drawn after
    // the bubble.
    int i = paramCanvas.save();
    if (this.flipped) {
      // Scaling by -1 around the bounds' center mirrors the bubble horizontally within the same
      // bounds.
      paramCanvas.scale(-1.0F, 1.0F, localRect.centerX(), localRect.centerY());
    }
    if (this.useAltImage) {
      this.bubbleState.firstPatch.draw(paramCanvas, getBounds(), this.paint);
    } else {
      this.bubbleState.secondPatch.draw(paramCanvas, getBounds(), this.paint);
    }
    paramCanvas.restoreToCount(i);
  }
  
  protected boolean onStateChange(int[] paramArrayOfInt)
  {
    // Returns true and redraws only when the pressed state actually changes.
    boolean bool = StateSet.stateSetMatches(pressedState, paramArrayOfInt);
    if (this.pressed != bool)
    {
      this.pressed = bool;
      // darken the bubble while pressed
      this.paint.setColorFilter(this.pressed ? pressedFilter : null);
      invalidateSelf();
      return true;
    }
    return false;
  }
  
  public void setAlpha(int paramInt)
  {
    this.paint.setAlpha(paramInt);
    invalidateSelf();
  }
  
  /**
   * Calls to this are ignored, so the paint's filter is controlled only by the pressed state.
   */
  public void setColorFilter(ColorFilter paramColorFilter) {}
  
  public void setFlipped(boolean paramBoolean)
  {
    this.flipped = paramBoolean;
    invalidateSelf();
  }
  
  public void setFlippedAndAltImage(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.flipped = paramBoolean1;
    this.useAltImage = paramBoolean2;
    invalidateSelf();
  }
  
  /**
   * Changes only the stored density; the intrinsic size worked out in the constructor is not
   * recalculated.
   */
  public void setTargetDensity(int paramInt)
  {
    this.targetDensity = paramInt;
  }
  
  public void setUseAltImage(boolean paramBoolean)
  {
    this.useAltImage = paramBoolean;
    invalidateSelf();
  }
}
