/*
 * Wraps the platform RelativeLayout so that a tree driven through IView can measure, lay out and
 * paint it. The IView methods forward directly to the platform measure and layout calls, including
 * the protected onMeasure and onLayout. The setters only record colour, border width and corner
 * radii. On every pass, onDraw passes these values to VirtualViewUtils, which paints a rounded
 * background before the layout's own drawing and a stroked border after it.
 */
package com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.layout.helper.nativelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.IView;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.VirtualViewUtils;

public class RelativeLayoutImpl
  extends RelativeLayout
  implements IView
{
  /**
   * Built on the first draw that has a nonzero background colour and kept for later draws; only
   * its colour changes per pass.
   */
  private Paint backgroundPaint;
  private Paint borderPaint;
  private int mBackgroundColor = 0;
  private int mBorderBottomLeftRadius;
  private int mBorderBottomRightRadius;
  /**
   * Default border colour for when setBorderColor is never called; it is visible only when
   * mBorderWidth is positive.
   */
  private int mBorderColor = -16777216;
  private int mBorderTopLeftRadius;
  private int mBorderTopRightRadius;
  private int mBorderWidth;
  
  public RelativeLayoutImpl(Context paramContext)
  {
    super(paramContext);
    // ViewGroups skip onDraw unless this flag is cleared, and the background and border are drawn
    // only there.
    setWillNotDraw(false);
  }
  
  @Override
  public void onMeasureComponent(int paramInt1, int paramInt2)
  {
    // Reaches the protected onMeasure directly, unlike measureComponent, which goes through the
    // full measure() call.
    onMeasure(paramInt1, paramInt2);
  }
  
  @Override
  public void layoutComponent(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    layout(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  public void onLayoutComponent(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  public int getComponentMeasuredWidth()
  {
    return getMeasuredWidth();
  }
  
  @Override
  public int getComponentMeasuredHeight()
  {
    return getMeasuredHeight();
  }
  
  @Override
  public void measureComponent(int paramInt1, int paramInt2)
  {
    measure(paramInt1, paramInt2);
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    // Zero is treated as "no background": no paint is created and drawBackground is not called.
    if (this.mBackgroundColor != 0)
    {
      if (this.backgroundPaint == null)
      {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
      }
      this.backgroundPaint.setColor(this.mBackgroundColor);
      VirtualViewUtils.drawBackground(paramCanvas, this.backgroundPaint, getWidth(), getHeight(), this.mBorderWidth, this.mBorderTopLeftRadius, this.mBorderTopRightRadius, this.mBorderBottomLeftRadius, this.mBorderBottomRightRadius);
    }
    // Runs between background and border so that the border strokes over the background. Children
    // are drawn by the platform after onDraw returns.
    super.onDraw(paramCanvas);
    // With a width of 0 or below, the border colour and radii produce no output.
    if (this.mBorderWidth > 0)
    {
      if (this.borderPaint == null)
      {
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
      }
      // Stroke width and colour are refreshed on every draw because the setters never touch the
      // paint itself.
      this.borderPaint.setStrokeWidth(this.mBorderWidth);
      this.borderPaint.setColor(this.mBorderColor);
      VirtualViewUtils.drawBorder(paramCanvas, this.borderPaint, getWidth(), getHeight(), this.mBorderWidth, this.mBorderTopLeftRadius, this.mBorderTopRightRadius, this.mBorderBottomLeftRadius, this.mBorderBottomRightRadius);
    }
  }
  
  @Override
  public void setBackgroundColor(int paramInt)
  {
    // Overrides the platform setter without calling super, so the colour lives only in this field
    // and reaches the screen through onDraw.
    this.mBackgroundColor = paramInt;
  }
  
  public void setBorderBottomLeftRadius(int paramInt)
  {
    this.mBorderBottomLeftRadius = paramInt;
  }
  
  public void setBorderBottomRightRadius(int paramInt)
  {
    this.mBorderBottomRightRadius = paramInt;
  }
  
  public void setBorderColor(int paramInt)
  {
    this.mBorderColor = paramInt;
  }
  
  public void setBorderTopLeftRadius(int paramInt)
  {
    this.mBorderTopLeftRadius = paramInt;
  }
  
  public void setBorderTopRightRadius(int paramInt)
  {
    this.mBorderTopRightRadius = paramInt;
  }
  
  public void setBorderWidth(int paramInt)
  {
    // drawBackground also receives this width, so changing it can affect the background even with
    // no border drawn.
    this.mBorderWidth = paramInt;
  }
}
