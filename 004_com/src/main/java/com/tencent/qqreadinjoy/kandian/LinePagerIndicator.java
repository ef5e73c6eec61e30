/*
 * Draws a single bar along the top edge. Its length is the view width divided by the page count,
 * and its start is that length times indicatorLocation, a fractional page position. Nothing is
 * drawn while the page count is 0.
 */
package com.tencent.qqreadinjoy.kandian;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqreadinjoy.R;

import unnamed.IndicatorClickListener;

public class LinePagerIndicator
  extends View
{
  private int drawX;
  private float indicatorLocation;
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG.
   */
  private final Paint paint = new Paint(1);
  private int pagerTotalCount;
  private int width;
  
  /**
   * Shifts the location by a delta and returns the new value, without the negative check or redraw
   * that setIndicatorLocation performs.
   */
  public static float offsetIndicatorLocation(LinePagerIndicator paramIndicator, float paramFloat)
  {
    return paramIndicator.indicatorLocation += paramFloat;
  }
  
  public LinePagerIndicator(Context paramContext, int paramInt)
  {
    super(paramContext);
    init(paramInt);
  }
  
  public LinePagerIndicator(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(0);
  }
  
  void init(int paramInt)
  {
    this.paint.setColor(getResources().getColor(R.color.qqreadinjoy_channel_navigation_cursor));
    this.paint.setStrokeWidth(10.0F);
    this.drawX = 0;
    this.pagerTotalCount = 0;
    this.indicatorLocation = paramInt;
    setOnClickListener(new IndicatorClickListener(this));
  }
  
  public void setIndicatorLocation(float paramFloat)
  {
    // Negative locations are dropped, keeping the last one.
    if (paramFloat < 0.0F) {
      return;
    }
    this.indicatorLocation = paramFloat;
    invalidate();
  }
  
  public void setPagerTotalCount(int paramInt)
  {
    if (this.pagerTotalCount != paramInt)
    {
      this.pagerTotalCount = paramInt;
      invalidate();
    }
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.pagerTotalCount == 0) {
      return;
    }
    // Example: a view 1080 px wide with 4 pages gives 270 px; location 1.5 starts the bar at 405
    // and ends it at 675. The integer division drops any remainder.
    this.width = (getWidth() / this.pagerTotalCount);
    this.drawX = ((int)(this.width * this.indicatorLocation));
    paramCanvas.drawLine(this.drawX, 0.0F, this.drawX + this.width, 0.0F, this.paint);
  }
}
