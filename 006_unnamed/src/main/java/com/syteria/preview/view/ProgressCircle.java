package com.syteria.preview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

/**
 * Circular progress indicator: a filled disc, a ring, and an arc whose sweep is the progress as a
 * fraction of a full turn.
 */
public class ProgressCircle extends View
{
  int width = 0;
  int height = 0;
  int progressColor = 0;
  int strokeColor = 0;
  int backgroundColor = 0;
  int extraColor = 0;
  float dimension = 21.0F;
  float radius = 0.0F;
  float diameter = 0.0F;
  float progress;
  float strokeWidth = 0.0F;
  float arcStrokeWidth = 0.0F;
  RectF arcBounds = new RectF();
  Paint paint;

  public ProgressCircle(Context paramContext)
  {
    super(paramContext);
    this.paint = new Paint();
    initSize(paramContext);
  }

  public ProgressCircle(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.paint = new Paint();
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ProgressCircle);
    this.backgroundColor = localTypedArray.getColor(0, paramContext.getResources().getColor(R.color.select_member_list_selector));
    this.strokeColor = localTypedArray.getColor(1, paramContext.getResources().getColor(R.color.discussion_member_list_selector));
    this.progressColor = localTypedArray.getColor(2, paramContext.getResources().getColor(R.color.register_window_bg));
    this.extraColor = localTypedArray.getColor(3, paramContext.getResources().getColor(R.color.register_window_bg));
    this.strokeWidth = localTypedArray.getDimension(5, 8.0F);
    this.arcStrokeWidth = localTypedArray.getDimension(6, 4.0F);
    this.dimension = localTypedArray.getDimension(4, 20.0F);
    localTypedArray.recycle();
    initSize(paramContext);
  }

  public ProgressCircle(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.paint = new Paint();
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ProgressCircle);
    this.backgroundColor = localTypedArray.getColor(0, paramContext.getResources().getColor(R.color.select_member_list_selector));
    this.strokeColor = localTypedArray.getColor(1, paramContext.getResources().getColor(R.color.discussion_member_list_selector));
    this.progressColor = localTypedArray.getColor(2, paramContext.getResources().getColor(R.color.register_window_bg));
    this.extraColor = localTypedArray.getColor(3, paramContext.getResources().getColor(R.color.register_window_bg));
    this.strokeWidth = localTypedArray.getDimension(5, 8.0F);
    this.arcStrokeWidth = localTypedArray.getDimension(6, 4.0F);
    this.dimension = localTypedArray.getDimension(4, 20.0F);
    localTypedArray.recycle();
    initSize(paramContext);
  }

  /**
   * Before layout getWidth and getHeight are 0, so the values set here are placeholders. onDraw
   * recomputes them from the real size on every frame.
   */
  private void initSize(Context paramContext)
  {
    this.width = getWidth();
    this.height = getHeight();
    float f;
    if (this.width < this.height)
      f = this.width;
    else
      f = this.height;
    this.diameter = f;
    this.radius = ((this.diameter - this.strokeWidth) / 2.0F);
    this.paint.setAntiAlias(true);
  }

  /**
   * Negative values are ignored and the last valid progress is kept. Values are not capped at 1.
   */
  public void setProgress(float paramFloat)
  {
    if (paramFloat >= 0.0F)
    {
      this.progress = paramFloat;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    this.width = getWidth();
    this.height = getHeight();
    float f1;
    if (this.width < this.height)
      f1 = this.width;
    else
      f1 = this.height;
    this.diameter = f1;
    this.radius = ((this.diameter - this.strokeWidth) / 2.0F);
    // The fill sits one full stroke width inside the outer edge. For example, a diameter of 100
    // with stroke 8 gives a fill radius of 42, while the ring radius is 46.
    float f2 = this.diameter / 2.0F - this.strokeWidth;
    this.paint.setColor(this.backgroundColor);
    this.paint.setStyle(Paint.Style.FILL);
    paramCanvas.drawCircle(this.width / 2, this.height / 2, f2, this.paint);
    this.paint.setColor(this.strokeColor);
    this.paint.setStrokeWidth(this.strokeWidth);
    this.paint.setStyle(Paint.Style.STROKE);
    paramCanvas.drawCircle(this.width / 2, this.height / 2, this.radius, this.paint);
    this.paint.setColor(this.progressColor);
    this.paint.setStrokeWidth(this.arcStrokeWidth);
    // The arc rectangle is the ring's circle, centred like the ring. For example, a 100x100 view
    // with stroke 8 gives a rectangle from 4 to 96.
    this.arcBounds.set(this.width / 2 - this.radius, this.height / 2 - this.radius, this.width / 2 + this.radius, this.height / 2 + this.radius);
    // Progress is a fraction. For example, 0.25 sweeps 90 degrees.
    float f3 = 360.0F * this.progress;
    // the arc starts at the top of the circle
    paramCanvas.drawArc(this.arcBounds, 270.0F, f3, false, this.paint);
  }
}
