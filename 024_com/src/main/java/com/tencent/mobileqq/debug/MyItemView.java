/*
 * A custom View that draws one row of a timing chart. The row has a label block in the left eighth
 * showing the send time on two lines, a cost-time bar in the upper half and a strength bar in the
 * lower half. Each bar's length is its current value divided by its maximum, scaled over the width
 * to the right of the label. onMeasure records viewWidth and viewHeight, which onDraw then uses
 * for all geometry. The value and colour setters call invalidate so the next draw shows the
 * change.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyItemView
  extends View
{
  private float currCostTime;
  private float currStrength;
  private int barWidth;
  private int colorCostTime;
  private int colorSendTime;
  private int colorStrength;
  private float maxCostTime;
  private float maxStrength;
  private Paint paint;
  private String sendTime;
  private int viewHeight;
  private int viewWidth;
  
  public MyItemView(Context context)
  {
    super(context);
    init(context);
  }
  
  public MyItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }
  
  public MyItemView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }
  
  // Converts dp to px, rounding half away from zero
  private int dpToPx(int dp)
  {
    int sign = dp >= 0 ? 1 : -1;
    // Adding plus or minus 0.5 before the int cast truncates toward zero. For example, 15 dp at
    // density 2.0 gives 30.5, which becomes 30, and -3 dp at density 1.5 gives -5.0, which becomes
    // -5.
    return (int)(dp * getContext().getResources().getDisplayMetrics().density + sign * 0.5F);
  }
  
  private void init(Context context)
  {
    setSendTime("00:00:00");
    // These defaults are set before any value is given. A later setMax call neither redraws nor
    // re-clamps the current value.
    setMaxCostTime(1490.0F);
    setMaxStrength(1024.0F);
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Because the setters clamp, each ratio lies between 0 and 1 while its maximum is positive.
    float costRatio = this.currCostTime / this.maxCostTime;
    float strengthRatio = this.currStrength / this.maxStrength;
    // Integer division sets where both bars start. A width of 800 gives 800/8 + 3 = 103, so a cost
    // ratio of 0.5 ends the bar at 103 + 0.5 × 697 = 451.5.
    this.barWidth = (this.viewWidth / 8 + 3);
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    // The label block spans from x = 3 to one eighth of the width, 100 px when the width is 800,
    // and covers the full height.
    RectF sendTimeRect = new RectF(3.0F, 3.0F, this.viewWidth / 8, this.viewHeight);
    RectF costTimeRect = new RectF(this.barWidth, 3.0F, this.barWidth + costRatio * (this.viewWidth - this.barWidth), this.viewHeight / 2);
    float f3 = this.barWidth;
    float f4 = this.viewHeight / 2;
    float f5 = this.barWidth;
    RectF strengthRect = new RectF(f3, f4, f5 + strengthRatio * (this.viewWidth - this.barWidth), this.viewHeight - 3);
    this.paint.setColor(this.colorCostTime);
    canvas.drawRoundRect(costTimeRect, 0.0F, 0.0F, this.paint);
    this.paint.setColor(this.colorStrength);
    canvas.drawRoundRect(strengthRect, 0.0F, 0.0F, this.paint);
    this.paint.setColor(this.colorSendTime);
    canvas.drawRoundRect(sendTimeRect, 0.0F, 0.0F, this.paint);
    // The text size scales with the width, so an 800 px view uses size 36.
    this.paint.setTextSize(this.viewWidth / 22);
    this.paint.setTextSkewX(-0.25F);
    // -16777216 is the ARGB value 0xFF000000, which is opaque black.
    this.paint.setColor(-16777216);
    // The first five characters go on the upper line and the rest on the lower line, so "00:00:00"
    // draws as "00:00" and ":00". A send time shorter than five characters makes substring throw.
    canvas.drawText(this.sendTime.substring(0, 5), 1.0F, this.viewHeight / 2 - 3, this.paint);
    canvas.drawText(this.sendTime.substring(5), 1.0F, this.viewHeight - 3, this.paint);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST, so both use the offered
    // width. UNSPECIFIED gives width 0.
    if ((widthMode == 1073741824) || (widthMode == Integer.MIN_VALUE)) {
      this.viewWidth = widthSize;
    } else {
      this.viewWidth = 0;
    }
    // Under AT_MOST or UNSPECIFIED (0) the height is fixed at 15 dp, ignoring any larger offered
    // size. Only EXACTLY uses the given height.
    if ((heightMode == Integer.MIN_VALUE) || (heightMode == 0)) {
      this.viewHeight = dpToPx(15);
    } else {
      this.viewHeight = heightSize;
    }
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }
  
  public void setColorCostTime(int color)
  {
    this.colorCostTime = color;
    invalidate();
  }
  
  public void setColorSendTime(int color)
  {
    this.colorSendTime = color;
    invalidate();
  }
  
  public void setColorStrenght(int color)
  {
    this.colorStrength = color;
    invalidate();
  }
  
  public void setCurrCostTime(float costTime)
  {
    // Values are clamped into the range 0 to maxCostTime. With the default maximum of 1490, an
    // input of 2000 is stored as 1490 and -5 as 0.
    if ((costTime >= 0.0F) && (costTime <= this.maxCostTime)) {
      this.currCostTime = costTime;
    } else if (costTime < 0.0F) {
      this.currCostTime = 0.0F;
    } else {
      this.currCostTime = this.maxCostTime;
    }
    invalidate();
  }
  
  public void setCurrStrenght(float strength)
  {
    // Strength is clamped the same way into 0 to maxStrength, whose default is 1024.
    if ((strength >= 0.0F) && (strength <= this.maxStrength)) {
      this.currStrength = strength;
    } else if (strength < 0.0F) {
      this.currStrength = 0.0F;
    } else {
      this.currStrength = this.maxStrength;
    }
    invalidate();
  }
  
  /**
   * This neither redraws nor adjusts a current value that is now above the new maximum.
   */
  public void setMaxCostTime(float maxCostTime)
  {
    this.maxCostTime = maxCostTime;
  }
  
  public void setMaxStrength(float maxStrength)
  {
    this.maxStrength = maxStrength;
  }
  
  public void setSendTime(String sendTime)
  {
    this.sendTime = sendTime;
  }
}
