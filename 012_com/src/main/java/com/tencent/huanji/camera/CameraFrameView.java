/*
 * Draws the scanner overlay above a camera preview: a tinted mask outside a centred square, thin
 * white edge lines and thick coloured corner brackets. onSizeChanged and onWindowFocusChanged
 * recompute the square from the view size and store it in scanRect. Each onDraw paints mask, lines
 * and corners from scanRect, then reports it to the registered listener. setIsLoading switches the
 * mask to cover the whole view from the next redraw. The same 0.68 and 0.4 factors appear in
 * CameraDecoder's crop.
 */
package com.tencent.huanji.camera;

import com.tencent.huanji.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CameraFrameView
  extends View
{
  private Paint paint;
  /**
   * Null until the view has a positive size or gains window focus; while it is null, drawFrame
   * draws nothing and the listener is not called.
   */
  private Rect scanRect;
  private int cornerColor;
  /**
   * Set from 2dp and 16dp; on a density-2 screen 2*2+0.5 = 4.5 gives 4 px and 16*2+0.5 = 32.5
   * gives 32 px.
   */
  private int cornerThickness;
  private int cornerLength;
  private int maskColor;
  private CameraFrameView$ScanAnimationListener scanListener;
  private Context context;
  /**
   * When true, drawMask tints the whole view instead of leaving the square clear.
   */
  private boolean loading;
  
  public CameraFrameView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    init();
  }
  
  public CameraFrameView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    init();
  }
  
  private void init()
  {
    this.paint = new Paint();
    setBackgroundColor(getResources().getColor(R.color.hj_transparent));
    this.maskColor = getResources().getColor(R.color.hj_scan_mask);
    this.cornerColor = getResources().getColor(R.color.hj_scan_corner);
    this.cornerThickness = dpToPx(this.context, 2.0F);
    this.cornerLength = dpToPx(this.context, 16.0F);
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    drawFrame(paramCanvas);
  }
  
  private void drawFrame(Canvas paramCanvas)
  {
    if (this.scanRect != null)
    {
      Rect localRect = this.scanRect;
      drawMask(paramCanvas, localRect);
      drawCorners(paramCanvas, localRect);
      // The listener is called on every draw, not only when the rectangle actually changes.
      notifyScanListener(localRect);
    }
  }
  
  /**
   * The side is 68% of the view width, centred horizontally, and the spare height is split 40%
   * above and 60% below; a 1080x1920 view gives side 734, left 173, top (1920-734)*0.4 = 474,
   * right 907, bottom 1208.
   */
  private Rect computeScanRect(Context paramContext)
  {
    int i = (int)(getWidth() * 0.68D);
    
    int j = (getWidth() - i) / 2;
    int k = (int)((getHeight() - i) * 0.4D);
    
    int m = (getWidth() + i) / 2;
    int n = k + i;
    
    Rect localRect = new Rect(j, k, m, n);
    return localRect;
  }
  
  private void drawMask(Canvas paramCanvas, Rect paramRect)
  {
    if (paramRect == null) {
      return;
    }
    // The mask is four bands: full width above top, left and right bands from top to bottom+1, and
    // full width from bottom+1 down; the +1 makes the side bands and the bottom band meet without
    // overlap or gap.
    this.paint.setColor(this.maskColor);
    
    // These match the rect's own left and right for any rect made by computeScanRect with the
    // current width, e.g. (1080-734)/2 = 173 and (1080+734)/2 = 907.
    int i = getLeftEdge(paramRect);
    int j = getRightEdge(paramRect);
    if (this.loading)
    {
      float f1 = getWidth();float f2 = getHeight();
      paramCanvas.drawRect(0.0F, 0.0F, f1, f2, this.paint);
    }
    else
    {
      float f3 = getWidth();float f4 = paramRect.top;
      paramCanvas.drawRect(0.0F, 0.0F, f3, f4, this.paint);
      
      float f5 = paramRect.top;float f6 = i;float f7 = paramRect.bottom + 1;
      paramCanvas.drawRect(0.0F, f5, f6, f7, this.paint);
      
      float f8 = getWidth();float f9 = paramRect.top;float f10 = getRightEdge(paramRect);
      
      float f12 = paramRect.bottom + 1;
      paramCanvas.drawRect(f10, f9, f8, f12, this.paint);
      
      float f13 = getWidth();float f14 = getHeight();float f15 = paramRect.bottom + 1;
      paramCanvas.drawRect(0.0F, f15, f13, f14, this.paint);
    }
    // -1 is opaque white in ARGB; these four 1-pixel lines sit about one pixel inside each edge,
    // stop cornerLength short of each end so they meet the brackets, and are drawn even while
    // loading.
    this.paint.setColor(-1);
    float f1 = i + 1;float f2 = paramRect.top + this.cornerLength;
    
    float f4 = paramRect.bottom - this.cornerLength;
    paramCanvas.drawRect(f1, f2, f1 + 1.0F, f4, this.paint);
    
    f4 = i + this.cornerLength;float f5 = paramRect.top + 1;float f6 = j - this.cornerLength;f2 = paramRect.top + 2;
    paramCanvas.drawRect(f4, f5, f6, f2, this.paint);
    
    f5 = i + this.cornerLength;f2 = paramRect.bottom - 2;f6 = j - this.cornerLength;
    float f3 = paramRect.bottom - 1;
    paramCanvas.drawRect(f5, f2, f6, f3, this.paint);
    
    f6 = j - 2;f2 = paramRect.top + this.cornerLength;f3 = j - 1;float f7 = paramRect.bottom - this.cornerLength;
    paramCanvas.drawRect(f6, f2, f3, f7, this.paint);
  }
  
  private int getRightEdge(Rect paramRect)
  {
    int i = (getWidth() + paramRect.width()) / 2;
    return i;
  }
  
  private int getLeftEdge(Rect paramRect)
  {
    int i = (getWidth() - paramRect.width()) / 2;
    return i;
  }
  
  /**
   * Each corner is two bars: a horizontal one cornerLength long and cornerThickness tall, plus a
   * vertical one cornerThickness wide running on to cornerLength. With 4 and 32, the top-left L
   * covers x 173..205, y 474..478 and x 173..177, y 478..506.
   */
  private void drawCorners(Canvas paramCanvas, Rect paramRect)
  {
    if ((paramCanvas == null) || (paramRect == null)) {
      return;
    }
    this.paint.setColor(this.cornerColor);
    
    int i = getLeftEdge(paramRect);
    int j = getRightEdge(paramRect);
    float f1 = i;float f2 = paramRect.top;
    float f3 = i + this.cornerLength;
    float f4 = paramRect.top + this.cornerThickness;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = i;f2 = paramRect.top + this.cornerThickness;f3 = i + this.cornerThickness;
    f4 = paramRect.top + this.cornerLength;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = j - this.cornerLength;f2 = paramRect.top;f3 = j;
    f4 = paramRect.top + this.cornerThickness;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = j - this.cornerThickness;f2 = paramRect.top + this.cornerThickness;f3 = j;
    f4 = paramRect.top + this.cornerLength;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = i;f2 = paramRect.bottom - this.cornerThickness;
    f3 = i + this.cornerLength;f4 = paramRect.bottom;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = i;f2 = paramRect.bottom - this.cornerLength;
    f3 = i + this.cornerThickness;f4 = paramRect.bottom - this.cornerThickness;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = j - this.cornerLength;f2 = paramRect.bottom - this.cornerThickness;
    f3 = j;f4 = paramRect.bottom;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = j - this.cornerThickness;f2 = paramRect.bottom - this.cornerLength;
    f3 = j;f4 = paramRect.bottom - this.cornerThickness;
    paramCanvas.drawRect(f1, f2, f3, f4, this.paint);
  }
  
  /**
   * Adds 0.5 before truncating, which rounds to the nearest pixel for non-negative inputs.
   */
  public static int dpToPx(Context paramContext, float paramFloat)
  {
    float f = paramContext.getResources().getDisplayMetrics().density;
    
    return (int)(paramFloat * f + 0.5F);
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    Log.d("CameraFrameView", "onSizeChanged " + paramInt1);
    // A zero or negative size keeps the previous rectangle, or null, rather than computing one
    // from an empty view.
    if ((paramInt1 <= 0) || (paramInt2 <= 0)) {
      return;
    }
    this.scanRect = computeScanRect(getContext());
  }
  
  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    Log.d("CameraFrameView", "onWindowFocusChanged");
    
    // No size check is made here, and computeScanRect never returns null, so every focus change
    // logs and triggers a redraw.
    this.scanRect = computeScanRect(getContext());
    if (this.scanRect != null)
    {
      Log.d("CameraFrameView", "onWindowFocusChanged left " + this.scanRect.left + " right " + this.scanRect.right + " top " + this.scanRect.top + " bottom " + this.scanRect.bottom);
      invalidate();
    }
  }
  
  private void notifyScanListener(Rect paramRect)
  {
    if ((this.scanListener == null) || (paramRect == null)) {
      return;
    }
    this.scanListener.onScanRectChanged(paramRect);
  }
  
  public void setScanAnimationListener(CameraFrameView$ScanAnimationListener paramScanAnimationListener)
  {
    this.scanListener = paramScanAnimationListener;
  }
  
  public Rect getScanRect()
  {
    return this.scanRect;
  }
  
  /**
   * Does not call invalidate, so the change appears only on the next draw requested elsewhere.
   */
  public void setIsLoading(boolean paramBoolean)
  {
    this.loading = paramBoolean;
  }
}
