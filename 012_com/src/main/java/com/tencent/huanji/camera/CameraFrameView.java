/*
 * Draws the scanner overlay over the camera preview: a mask colour outside a square scan window,
 * thin white lines along the window edges, and L-shaped corner marks. onSizeChanged and
 * onWindowFocusChanged compute the window from the view size and store it in scanRect; nothing is
 * drawn until it exists. Each onDraw also hands the window to the registered
 * ScanAnimationListener, so the listener is called on every redraw. setIsLoading makes the mask
 * cover the whole view, window included, from the next draw on.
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
  private Rect scanRect;
  private int cornerColor;
  private int cornerThickness;
  private int cornerLength;
  private int maskColor;
  private CameraFrameView$ScanAnimationListener scanListener;
  private Context context;
  private boolean loading;
  
  public CameraFrameView(Context context)
  {
    super(context);
    this.context = context;
    init();
  }
  
  public CameraFrameView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    init();
  }
  
  private void init()
  {
    this.paint = new Paint();
    setBackgroundColor(getResources().getColor(R.color.hj_transparent));
    this.maskColor = getResources().getColor(R.color.hj_scan_mask);
    this.cornerColor = getResources().getColor(R.color.hj_scan_corner);
    // Sizes are rounded to pixels: at density 3.0 the thickness is 6 px and each corner arm 48 px.
    this.cornerThickness = dpToPx(this.context, 2.0F);
    this.cornerLength = dpToPx(this.context, 16.0F);
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawFrame(canvas);
  }
  
  private void drawFrame(Canvas canvas)
  {
    if (this.scanRect != null)
    {
      Rect rect = this.scanRect;
      drawMask(canvas, rect);
      drawCorners(canvas, rect);
      notifyScanListener(rect);
    }
  }
  
  /**
   * Centres a square 0.68 of the view width horizontally and puts 40% of the spare height above
   * it: 1080x1920 gives side 734, left 173, right 907, top 474 and bottom 1208. CameraDecoder
   * applies the same 0.68 and 0.4 factors with the axes swapped.
   */
  private Rect computeScanRect(Context context)
  {
    int side = (int)(getWidth() * 0.68D);
    
    int left = (getWidth() - side) / 2;
    int top = (int)((getHeight() - side) * 0.4D);
    
    int right = (getWidth() + side) / 2;
    int bottom = top + side;
    
    Rect rect = new Rect(left, top, right, bottom);
    return rect;
  }
  
  private void drawMask(Canvas canvas, Rect rect)
  {
    if (rect == null) {
      return;
    }
    this.paint.setColor(this.maskColor);
    
    // The edges are recomputed from the view width, so the bands stay centred even for a rect that
    // is not.
    int left = getLeftEdge(rect);
    int right = getRightEdge(rect);
    // While loading, one rect covers the whole view, so the window is masked too.
    if (this.loading)
    {
      float f1 = getWidth();float f2 = getHeight();
      canvas.drawRect(0.0F, 0.0F, f1, f2, this.paint);
    }
    else
    {
      float f3 = getWidth();float f4 = rect.top;
      canvas.drawRect(0.0F, 0.0F, f3, f4, this.paint);
      
      // The left and right bands run from the window top to one pixel past its bottom, where the
      // bottom band starts, so the four bands meet without gaps.
      float f5 = rect.top;float f6 = left;float f7 = rect.bottom + 1;
      canvas.drawRect(0.0F, f5, f6, f7, this.paint);
      
      float f8 = getWidth();float f9 = rect.top;float f10 = getRightEdge(rect);
      
      float f12 = rect.bottom + 1;
      canvas.drawRect(f10, f9, f8, f12, this.paint);
      
      float f13 = getWidth();float f14 = getHeight();float f15 = rect.bottom + 1;
      canvas.drawRect(0.0F, f15, f13, f14, this.paint);
    }
    // -1 is opaque white (0xFFFFFFFF). The four 1-pixel lines sit just inside the window edges and
    // stop cornerLength short of each corner, leaving room for the corner marks.
    this.paint.setColor(-1);
    float f1 = left + 1;float f2 = rect.top + this.cornerLength;
    
    float f4 = rect.bottom - this.cornerLength;
    canvas.drawRect(f1, f2, f1 + 1.0F, f4, this.paint);
    
    f4 = left + this.cornerLength;float f5 = rect.top + 1;float f6 = right - this.cornerLength;f2 = rect.top + 2;
    canvas.drawRect(f4, f5, f6, f2, this.paint);
    
    f5 = left + this.cornerLength;f2 = rect.bottom - 2;f6 = right - this.cornerLength;
    float f3 = rect.bottom - 1;
    canvas.drawRect(f5, f2, f6, f3, this.paint);
    
    f6 = right - 2;f2 = rect.top + this.cornerLength;f3 = right - 1;float f7 = rect.bottom - this.cornerLength;
    canvas.drawRect(f6, f2, f3, f7, this.paint);
  }
  
  /**
   * For a rect from computeScanRect this equals rect.right: (1080 + 734) / 2 = 907.
   */
  private int getRightEdge(Rect rect)
  {
    int edge = (getWidth() + rect.width()) / 2;
    return edge;
  }
  
  private int getLeftEdge(Rect rect)
  {
    int edge = (getWidth() - rect.width()) / 2;
    return edge;
  }
  
  /**
   * Each corner is two rects: a horizontal arm cornerLength long and cornerThickness high, and a
   * vertical arm cornerThickness wide that starts below it, so the corner is not painted twice.
   */
  private void drawCorners(Canvas canvas, Rect rect)
  {
    if ((canvas == null) || (rect == null)) {
      return;
    }
    this.paint.setColor(this.cornerColor);
    
    int left = getLeftEdge(rect);
    int right = getRightEdge(rect);
    float f1 = left;float f2 = rect.top;
    float f3 = left + this.cornerLength;
    float f4 = rect.top + this.cornerThickness;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = left;f2 = rect.top + this.cornerThickness;f3 = left + this.cornerThickness;
    f4 = rect.top + this.cornerLength;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = right - this.cornerLength;f2 = rect.top;f3 = right;
    f4 = rect.top + this.cornerThickness;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = right - this.cornerThickness;f2 = rect.top + this.cornerThickness;f3 = right;
    f4 = rect.top + this.cornerLength;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = left;f2 = rect.bottom - this.cornerThickness;
    f3 = left + this.cornerLength;f4 = rect.bottom;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = left;f2 = rect.bottom - this.cornerLength;
    f3 = left + this.cornerThickness;f4 = rect.bottom - this.cornerThickness;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = right - this.cornerLength;f2 = rect.bottom - this.cornerThickness;
    f3 = right;f4 = rect.bottom;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
    
    f1 = right - this.cornerThickness;f2 = rect.bottom - this.cornerLength;
    f3 = right;f4 = rect.bottom - this.cornerThickness;
    canvas.drawRect(f1, f2, f3, f4, this.paint);
  }
  
  /**
   * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 2 dp at density
   * 2.75 is 5.5 + 0.5, giving 6.
   */
  public static int dpToPx(Context context, float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    
    return (int)(dp * density + 0.5F);
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    Log.d("CameraFrameView", "onSizeChanged " + w);
    // A zero or negative size would give an empty window, so the previous rect is kept.
    if ((w <= 0) || (h <= 0)) {
      return;
    }
    this.scanRect = computeScanRect(getContext());
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    Log.d("CameraFrameView", "onWindowFocusChanged");
    
    // computeScanRect always returns a new Rect, so the check passes and invalidate always runs;
    // before layout the size is 0 and the rect is empty.
    this.scanRect = computeScanRect(getContext());
    if (this.scanRect != null)
    {
      Log.d("CameraFrameView", "onWindowFocusChanged left " + this.scanRect.left + " right " + this.scanRect.right + " top " + this.scanRect.top + " bottom " + this.scanRect.bottom);
      invalidate();
    }
  }
  
  private void notifyScanListener(Rect rect)
  {
    if ((this.scanListener == null) || (rect == null)) {
      return;
    }
    this.scanListener.onScanRectChanged(rect);
  }
  
  public void setScanAnimationListener(CameraFrameView$ScanAnimationListener listener)
  {
    this.scanListener = listener;
  }
  
  public Rect getScanRect()
  {
    return this.scanRect;
  }
  
  /**
   * Only stores the flag; the mask changes at the next draw, so callers must trigger a redraw to
   * see it at once.
   */
  public void setIsLoading(boolean loading)
  {
    this.loading = loading;
  }
}
