/*
 * Wraps the platform LinearLayout so that a tree driven through IView can measure, lay out and
 * paint it. The IView methods pass straight through to the platform measure and layout calls,
 * including the protected onMeasure and onLayout. The setters only store colour, border width and
 * corner radii in fields. onDraw reads these fields on every pass and hands them to
 * VirtualViewUtils, which paints a rounded background before the layout's own drawing and a
 * stroked border after it.
 */
package com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.layout.helper.nativelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.IView;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.VirtualViewUtils;

public class LinearLayoutImpl
  extends LinearLayout
  implements IView
{
  /**
   * Created lazily on the first draw that needs it and reused afterwards; only its colour is
   * refreshed on each draw.
   */
  private Paint backgroundPaint;
  private Paint borderPaint;
  private int mBackgroundColor = 0;
  private int mBorderBottomLeftRadius;
  private int mBorderBottomRightRadius;
  /**
   * Border colour used when setBorderColor is never called; it has a visible effect only once
   * mBorderWidth is above zero.
   */
  private int mBorderColor = -16777216;
  private int mBorderTopLeftRadius;
  private int mBorderTopRightRadius;
  private int mBorderWidth;
  
  public LinearLayoutImpl(Context paramContext)
  {
    super(paramContext);
    // A ViewGroup skips onDraw by default, so without this line the background and border would
    // never be painted.
    setWillNotDraw(false);
  }
  
  @Override
  public void onMeasureComponent(int paramInt1, int paramInt2)
  {
    // Calls the protected onMeasure directly, skipping the bookkeeping that measure() does on the
    // measureComponent path.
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
    // A colour of 0 means no background, so neither the paint nor the drawBackground call is made.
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
    // Order matters: the background goes first, then the layout's own drawing, then the border on
    // top. The platform draws children after onDraw, so they end up above all three.
    super.onDraw(paramCanvas);
    // A zero or negative width draws no border, so mBorderColor and the radii show nothing on
    // their own.
    if (this.mBorderWidth > 0)
    {
      if (this.borderPaint == null)
      {
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
      }
      // Width and colour are applied again on every pass because the setters change only the
      // fields, not the paint.
      this.borderPaint.setStrokeWidth(this.mBorderWidth);
      this.borderPaint.setColor(this.mBorderColor);
      VirtualViewUtils.drawBorder(paramCanvas, this.borderPaint, getWidth(), getHeight(), this.mBorderWidth, this.mBorderTopLeftRadius, this.mBorderTopRightRadius, this.mBorderBottomLeftRadius, this.mBorderBottomRightRadius);
    }
  }
  
  @Override
  public void setBackgroundColor(int paramInt)
  {
    // Stores the colour without calling super, so the platform background drawable is left
    // unchanged and the colour is painted only by onDraw.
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
    // Also passed to drawBackground, so this value is read even when no border is drawn.
    this.mBorderWidth = paramInt;
  }
}
