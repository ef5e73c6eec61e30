/*
 * Draws a round progress indicator: a filled disc, a stroked ring around it and a thinner arc over
 * the ring whose sweep is the progress fraction times 360 degrees. Colours and stroke widths come
 * from the ProgressCircle styleable attributes, with resource colours and pixel widths as
 * defaults. onDraw recomputes the sizes from the current view bounds on every frame, and
 * setProgress triggers a redraw.
 */
package com.syteria.preview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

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
  /**
   * radius is the ring's centre line, (diameter - strokeWidth) / 2, so the outer edge of the
   * stroke touches the shorter view side: 100 px with stroke 8 gives 46.
   */
  float diameter = 0.0F;
  /**
   * A fraction where 1 is a full circle.
   */
  float progress;
  float strokeWidth = 0.0F;
  float arcStrokeWidth = 0.0F;
  RectF arcBounds = new RectF();
  Paint paint;

  public ProgressCircle(Context context)
  {
    super(context);
    this.paint = new Paint();
    initSize(context);
  }

  public ProgressCircle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.paint = new Paint();
    // Attributes are read by index within the styleable; the width defaults 8 and 4 are raw
    // pixels.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircle);
    this.backgroundColor = typedArray.getColor(0, context.getResources().getColor(R.color.select_member_list_selector));
    this.strokeColor = typedArray.getColor(1, context.getResources().getColor(R.color.discussion_member_list_selector));
    this.progressColor = typedArray.getColor(2, context.getResources().getColor(R.color.register_window_bg));
    this.extraColor = typedArray.getColor(3, context.getResources().getColor(R.color.register_window_bg));
    this.strokeWidth = typedArray.getDimension(5, 8.0F);
    this.arcStrokeWidth = typedArray.getDimension(6, 4.0F);
    this.dimension = typedArray.getDimension(4, 20.0F);
    typedArray.recycle();
    initSize(context);
  }

  public ProgressCircle(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.paint = new Paint();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircle);
    this.backgroundColor = typedArray.getColor(0, context.getResources().getColor(R.color.select_member_list_selector));
    this.strokeColor = typedArray.getColor(1, context.getResources().getColor(R.color.discussion_member_list_selector));
    this.progressColor = typedArray.getColor(2, context.getResources().getColor(R.color.register_window_bg));
    this.extraColor = typedArray.getColor(3, context.getResources().getColor(R.color.register_window_bg));
    this.strokeWidth = typedArray.getDimension(5, 8.0F);
    this.arcStrokeWidth = typedArray.getDimension(6, 4.0F);
    this.dimension = typedArray.getDimension(4, 20.0F);
    typedArray.recycle();
    initSize(context);
  }

  /**
   * Before layout getWidth and getHeight return 0, so these values are placeholders until onDraw
   * recomputes them.
   */
  private void initSize(Context context)
  {
    this.width = getWidth();
    this.height = getHeight();
    float minSide;
    if (this.width < this.height)
      minSide = this.width;
    else
      minSide = this.height;
    this.diameter = minSide;
    this.radius = ((this.diameter - this.strokeWidth) / 2.0F);
    this.paint.setAntiAlias(true);
  }

  /**
   * Negative values are ignored and the previous progress kept; there is no upper bound.
   */
  public void setProgress(float progress)
  {
    if (progress >= 0.0F)
    {
      this.progress = progress;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.width = getWidth();
    this.height = getHeight();
    float minSide;
    if (this.width < this.height)
      minSide = this.width;
    else
      minSide = this.height;
    this.diameter = minSide;
    this.radius = ((this.diameter - this.strokeWidth) / 2.0F);
    // The disc ends at the ring's inner edge: 100 px with stroke 8 gives 50 - 8 = 42, which equals
    // radius 46 minus half the stroke.
    float fillRadius = this.diameter / 2.0F - this.strokeWidth;
    this.paint.setColor(this.backgroundColor);
    this.paint.setStyle(Paint.Style.FILL);
    // Integer division truncates the centre on views with odd sizes.
    canvas.drawCircle(this.width / 2, this.height / 2, fillRadius, this.paint);
    this.paint.setColor(this.strokeColor);
    this.paint.setStrokeWidth(this.strokeWidth);
    this.paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(this.width / 2, this.height / 2, this.radius, this.paint);
    this.paint.setColor(this.progressColor);
    // The arc uses the ring's centre line but a thinner stroke, so it sits inside the ring.
    this.paint.setStrokeWidth(this.arcStrokeWidth);
    // The arc rectangle is the ring's circle, centred like the ring. For example, a 100x100 view
    // with stroke 8 gives a rectangle from 4 to 96.
    this.arcBounds.set(this.width / 2 - this.radius, this.height / 2 - this.radius, this.width / 2 + this.radius, this.height / 2 + this.radius);
    // A progress of 0.25 sweeps 90 degrees clockwise from the top.
    float sweepAngle = 360.0F * this.progress;
    // the arc starts at the top of the circle
    canvas.drawArc(this.arcBounds, 270.0F, sweepAngle, false, this.paint);
  }
}
