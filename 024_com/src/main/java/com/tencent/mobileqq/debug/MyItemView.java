/*
 * Custom view that draws one row of a chart. On the left is a colored label block holding the send
 * time on two lines; to its right are two horizontal bars whose lengths show a cost time and a
 * strength as fractions of their maximums. Setters store colors and clamped values and then call
 * invalidate(). onDraw rebuilds the paint and the rectangles on every pass from the sizes recorded
 * in onMeasure. init sets the defaults: maximums of 1490 and 1024 and a time of "00:00:00".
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
  /**
   * Holds the x position where both bars start, recomputed in each onDraw.
   */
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
  
  public MyItemView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public MyItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public MyItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  // Converts dp to px, rounding half away from zero
  private int dpToPx(int paramInt)
  {
    int i = paramInt >= 0 ? 1 : -1;
    // Example at density 1.5: 15 gives 22.5 + 0.5 = 23, and -3 gives -4.5 - 0.5 = -5, since the
    // int cast truncates toward zero.
    return (int)(paramInt * getContext().getResources().getDisplayMetrics().density + i * 0.5F);
  }
  
  private void init(Context paramContext)
  {
    setSendTime("00:00:00");
    setMaxCostTime(1490.0F);
    setMaxStrength(1024.0F);
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // These ratios stay within 0..1 only while the current values are within their maximums.
    // Setting a maximum does not re-clamp, so a maximum lowered below the current value gives a
    // ratio above 1.
    float f1 = this.currCostTime / this.maxCostTime;
    float f2 = this.currStrength / this.maxStrength;
    // Example with width 800 and height 40: barWidth is 103, and the label spans x 3..100. The
    // cost bar runs from 103 to 103 + f1 * 697 on y 3..20, and the strength bar covers the same x
    // range scaled by f2 on y 20..37.
    this.barWidth = (this.viewWidth / 8 + 3);
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    RectF localRectF1 = new RectF(3.0F, 3.0F, this.viewWidth / 8, this.viewHeight);
    RectF localRectF2 = new RectF(this.barWidth, 3.0F, this.barWidth + f1 * (this.viewWidth - this.barWidth), this.viewHeight / 2);
    float f3 = this.barWidth;
    float f4 = this.viewHeight / 2;
    float f5 = this.barWidth;
    RectF localRectF3 = new RectF(f3, f4, f5 + f2 * (this.viewWidth - this.barWidth), this.viewHeight - 3);
    this.paint.setColor(this.colorCostTime);
    paramCanvas.drawRoundRect(localRectF2, 0.0F, 0.0F, this.paint);
    this.paint.setColor(this.colorStrength);
    paramCanvas.drawRoundRect(localRectF3, 0.0F, 0.0F, this.paint);
    this.paint.setColor(this.colorSendTime);
    paramCanvas.drawRoundRect(localRectF1, 0.0F, 0.0F, this.paint);
    // Integer division sets the text size, for example 800 / 22 = 36 px.
    this.paint.setTextSize(this.viewWidth / 22);
    this.paint.setTextSkewX(-0.25F);
    this.paint.setColor(-16777216);
    // sendTime is split after its fifth character: "00:00:00" draws "00:00" in the upper half and
    // ":00" in the lower half. A string shorter than five characters makes substring throw.
    paramCanvas.drawText(this.sendTime.substring(0, 5), 1.0F, this.viewHeight / 2 - 3, this.paint);
    paramCanvas.drawText(this.sendTime.substring(5), 1.0F, this.viewHeight - 3, this.paint);
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getMode(paramInt1);
    int j = View.MeasureSpec.getSize(paramInt1);
    int k = View.MeasureSpec.getMode(paramInt2);
    int m = View.MeasureSpec.getSize(paramInt2);
    // EXACTLY and AT_MOST both take the offered width, while UNSPECIFIED gives width 0.
    if ((i == 1073741824) || (i == Integer.MIN_VALUE)) {
      this.viewWidth = j;
    } else {
      this.viewWidth = 0;
    }
    // AT_MOST and UNSPECIFIED give a fixed 15 dp height, ignoring the offered size; only EXACTLY
    // uses it.
    if ((k == Integer.MIN_VALUE) || (k == 0)) {
      this.viewHeight = dpToPx(15);
    } else {
      this.viewHeight = m;
    }
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }
  
  public void setColorCostTime(int paramInt)
  {
    this.colorCostTime = paramInt;
    invalidate();
  }
  
  public void setColorSendTime(int paramInt)
  {
    this.colorSendTime = paramInt;
    invalidate();
  }
  
  public void setColorStrenght(int paramInt)
  {
    this.colorStrength = paramInt;
    invalidate();
  }
  
  public void setCurrCostTime(float paramFloat)
  {
    // Clamps to 0..maxCostTime, so with a maximum of 1490 an input of 2000 stores 1490. NaN fails
    // both comparisons and also stores the maximum.
    if ((paramFloat >= 0.0F) && (paramFloat <= this.maxCostTime)) {
      this.currCostTime = paramFloat;
    } else if (paramFloat < 0.0F) {
      this.currCostTime = 0.0F;
    } else {
      this.currCostTime = this.maxCostTime;
    }
    invalidate();
  }
  
  public void setCurrStrenght(float paramFloat)
  {
    if ((paramFloat >= 0.0F) && (paramFloat <= this.maxStrength)) {
      this.currStrength = paramFloat;
    } else if (paramFloat < 0.0F) {
      this.currStrength = 0.0F;
    } else {
      this.currStrength = this.maxStrength;
    }
    invalidate();
  }
  
  /**
   * Does not redraw or re-clamp the current value. Set the maximum before the current value so the
   * clamp uses the new bound.
   */
  public void setMaxCostTime(float paramFloat)
  {
    this.maxCostTime = paramFloat;
  }
  
  public void setMaxStrength(float paramFloat)
  {
    this.maxStrength = paramFloat;
  }
  
  /**
   * Does not call invalidate, so the new time appears on the next redraw. It must have at least
   * five characters for onDraw.
   */
  public void setSendTime(String paramString)
  {
    this.sendTime = paramString;
  }
}
