/*
 * Draws a square background of six concentric rings whose radii shift together with vertical drags
 * and wrap by one ring step, so the rings seem to flow endlessly. onDraw derives the ring geometry
 * from the width, reports it to the listener once per width change and resets the radius.
 * handleGesture moves currentRadius directly while dragging, and on release starts a Scroller that
 * computeScroll follows frame by frame until the radius snaps back to maxRadius.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.tencent.mobileqq.util.DisplayUtil;

public class RadarBgView extends View
{
  private int edgeMargin;
  private RadarBgView$OnBackgroundReadyListener mBgReadyListener;
  int currentRadius;
  protected int innerMargin;
  private int lastWidth;
  int lastTouchY = 0;
  protected Scroller mScroller;
  private int maxRadius;
  private int minRadius;
  private Paint ringPaint = new Paint();
  private int ringStep;
  
  public RadarBgView(Context context)
  {
    super(context);
    initialize(context);
  }
  
  public RadarBgView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initialize(context);
  }
  
  public RadarBgView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initialize(context);
  }
  
  private void initialize(Context context)
  {
    this.edgeMargin = DisplayUtil.a(getContext(), 15.0F);
    this.innerMargin = DisplayUtil.a(getContext(), 20.0F);
    // The alpha is overwritten for each ring in onDraw, so only the RGB part of this colour
    // matters.
    this.ringPaint.setColor(16777215);
    this.ringPaint.setStyle(Paint.Style.STROKE);
    this.ringPaint.setStrokeWidth(2.0F);
    this.ringPaint.setAntiAlias(true);
    this.ringPaint.setShader(null);
    this.mScroller = new Scroller(context);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Using the width spec for both dimensions makes the view square, which the shared centre
    // below relies on.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
  
  protected void onDraw(Canvas canvas)
  {
    int diameter = getWidth() - this.edgeMargin * 2;
    int centerX = diameter / 2 + this.edgeMargin;
    int centerY = diameter / 2 + this.edgeMargin;
    // Geometry is recomputed only when the width changes; for example, a diameter of 300 with
    // innerMargin 20 gives maxRadius 150, ringStep (150-20)/5 = 26 and minRadius 150-104 = 46.
    if (this.lastWidth != diameter)
    {
      this.lastWidth = diameter;
      this.maxRadius = (this.lastWidth / 2);
      this.ringStep = ((this.maxRadius - this.innerMargin) / 5);
      this.minRadius = (this.maxRadius - this.ringStep * 4);
      if (this.mBgReadyListener != null) {
        this.mBgReadyListener.onBackgroundReady(this.edgeMargin, this.innerMargin * 2, this.minRadius, this.maxRadius, this.maxRadius - this.ringStep, this.ringStep);
      }
      this.currentRadius = this.maxRadius;
    }
    this.ringPaint.setAlpha(7);
    // The outermost ring is skipped while dragged past maxRadius so it cannot be drawn beyond the
    // square.
    if (this.currentRadius <= this.maxRadius) {
      canvas.drawCircle(centerX, centerY, this.currentRadius, this.ringPaint);
    }
    this.ringPaint.setAlpha(12);
    canvas.drawCircle(centerX, centerY, this.currentRadius - this.ringStep, this.ringPaint);
    this.ringPaint.setAlpha(25);
    canvas.drawCircle(centerX, centerY, this.currentRadius - this.ringStep * 2, this.ringPaint);
    this.ringPaint.setAlpha(38);
    canvas.drawCircle(centerX, centerY, this.currentRadius - this.ringStep * 3, this.ringPaint);
    canvas.drawCircle(centerX, centerY, this.currentRadius - this.ringStep * 4, this.ringPaint);
    canvas.drawCircle(centerX, centerY, this.currentRadius - this.ringStep * 5, this.ringPaint);
  }
  
  public void computeScroll()
  {
    if (this.mScroller.computeScrollOffset())
    {
      this.currentRadius = this.mScroller.getCurrX();
      // Reaching a full step past maxRadius in either direction looks the same as resting at
      // maxRadius, so the radius snaps back there and the motion appears seamless.
      if (this.currentRadius >= this.maxRadius + this.ringStep)
      {
        this.currentRadius = this.maxRadius;
        invalidate();
      }
      else if (this.currentRadius <= this.maxRadius - this.ringStep)
      {
        this.currentRadius = this.maxRadius;
        invalidate();
      }
      else
      {
        // Each invalidate leads to another draw pass and another computeScroll, which keeps the
        // animation going until the Scroller finishes.
        invalidate();
      }
    }
  }
  
  // Moves the rings with the gesture offset and lets them scroll back into place when it ends.
  public void handleGesture(int action, int y)
  {
    switch (action)
    {
    case 2:
      {
        // ringStep is set only by onDraw, so this relies on a draw having run first. Example: a
        // 140 px drag gives 140/5 = 28, and 28 % 26 moves the radius by 2.
        int step = (y - this.lastTouchY) / 5 % this.ringStep;
        this.currentRadius += step;
        if (step > 0)
        {
          if (this.currentRadius >= this.maxRadius + this.ringStep) {
            this.currentRadius = this.maxRadius;
          }
        }
        else if (this.currentRadius <= this.maxRadius - this.ringStep)
        {
          this.currentRadius = this.maxRadius;
        }
        this.lastTouchY = y;
        invalidate();
        break;
      }
    case 3:
    case 6:
      if (this.currentRadius != this.maxRadius)
      {
        this.mScroller.abortAnimation();
        if (this.currentRadius > this.maxRadius) {
          // The radius is carried onward to the nearer wrap point over 500 ms, and computeScroll
          // then snaps it back to maxRadius.
          this.mScroller.startScroll(this.currentRadius, 0, this.maxRadius + this.ringStep - this.currentRadius, 0, 500);
        } else {
          this.mScroller.startScroll(this.currentRadius, 0, this.maxRadius - this.ringStep - this.currentRadius, 0, 500);
        }
        invalidate();
      }
      break;
    case 5:
      // The drag baseline is reset here so the next action 2 measures its offset from this y.
      this.lastTouchY = y;
      break;
    default:
      break;
    }
  }
  
  public void setOnBackgroundReadyListenerr(RadarBgView$OnBackgroundReadyListener listener)
  {
    this.mBgReadyListener = listener;
  }
}
