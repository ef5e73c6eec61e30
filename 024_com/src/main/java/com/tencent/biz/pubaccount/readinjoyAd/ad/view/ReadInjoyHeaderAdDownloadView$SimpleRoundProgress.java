/*
 * Circular progress indicator. onDraw paints a full track circle, then an arc whose sweep is
 * progress as a share of max, starting at startAngle, and, when paused, a filled square at the
 * center. The owner sets the public fields directly; the synchronized setters check and clamp
 * values and request a redraw.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ReadInjoyHeaderAdDownloadView$SimpleRoundProgress
  extends View
{
  public float trackWidth;
  public int trackColor;
  RectF pauseRect;
  /**
   * Volatile, so a change made from another thread is seen by the next onDraw.
   */
  private volatile boolean paused;
  public float progressWidth;
  public int progressColor;
  public float pauseMarkSize;
  public int max;
  public int style;
  public int startAngle;
  public int progress;
  public Paint paint;
  
  public ReadInjoyHeaderAdDownloadView$SimpleRoundProgress(Context context)
  {
    this(context, null);
  }
  
  public ReadInjoyHeaderAdDownloadView$SimpleRoundProgress(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public ReadInjoyHeaderAdDownloadView$SimpleRoundProgress(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.paused = false;
    this.paint = new Paint();
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int center = getWidth() / 2;
    // Center and radius use only the width; the circle is inset by half the track width so the
    // stroke stays inside the view.
    int radius = (int)(center - this.trackWidth / 2.0F);
    this.paint.setStrokeWidth(this.trackWidth);
    this.paint.setColor(this.trackColor);
    this.paint.setAntiAlias(true);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    // Style 0 draws outlines and 1 fills; any other value keeps the paint's previous style.
    switch (this.style)
    {
    case 0: 
      this.paint.setStyle(Paint.Style.STROKE);
      break;
    case 1: 
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      break;
    default: 
      break;
    }
    canvas.drawCircle(center, center, radius, this.paint);
    this.paint.setStrokeWidth(this.progressWidth);
    this.paint.setColor(this.progressColor);
    RectF oval = new RectF(center - radius, center - radius, center + radius, radius + center);
    // Integer sweep: progress 65 of max 100 gives 65 * 360 / 100 = 234 degrees, and max 0 gives no
    // arc.
    int sweepAngle = this.max > 0 ? this.progress * 360 / this.max : 0;
    switch (this.style)
    {
    case 0: 
      canvas.drawArc(oval, this.startAngle, sweepAngle, false, this.paint);
      break;
    case 1: 
      canvas.drawArc(oval, this.startAngle, sweepAngle, true, this.paint);
      break;
    default: 
      break;
    }
    if (this.paused)
    {
      this.paint.setStyle(Paint.Style.FILL);
      float halfSize = this.pauseMarkSize / 2.0F;
      // Built on the first paused draw, so later changes to the width or to pauseMarkSize don't
      // move it.
      if (this.pauseRect == null) {
        this.pauseRect = new RectF(center - halfSize, center - halfSize, center + halfSize, halfSize + center);
      }
      canvas.drawRect(this.pauseRect, this.paint);
    }
  }
  
  public synchronized void setMax(int max)
  {
    if (max < 0) {
      throw new IllegalArgumentException("max not less than 0");
    }
    this.max = max;
  }
  
  /**
   * Negative values throw; values above max are clamped to max.
   */
  public synchronized void setProgress(int progress)
  {
    if (progress < 0) {
      throw new IllegalArgumentException("progress not less than 0");
    }
    int i = progress;
    if (progress > this.max) {
      i = this.max;
    }
    this.progress = i;
    postInvalidate();
  }
  
  public void setPaused(boolean paused)
  {
    this.paused = paused;
    postInvalidate();
  }
  
  /**
   * Changes the flag without a redraw; the change shows on the next draw.
   */
  public void setPauseWithoutInvalidate(boolean paused)
  {
    this.paused = paused;
  }
}
