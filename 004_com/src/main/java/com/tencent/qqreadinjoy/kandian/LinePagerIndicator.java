/*
 * Draws a single line under the channel titles, one page wide, at the position of the current
 * page. Its position is a fractional page index, so values such as 1.5 place it between pages
 * while the pager scrolls. setIndicatorLocation and setPagerTotalCount invalidate the view, and
 * onDraw turns the two values into pixel coordinates.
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
   * Adds delta to the location and returns the new value, without the negative check or invalidate
   * of setIndicatorLocation.
   */
  public static float offsetIndicatorLocation(LinePagerIndicator indicator, float delta)
  {
    return indicator.indicatorLocation += delta;
  }
  
  public LinePagerIndicator(Context context, int location)
  {
    super(context);
    init(location);
  }
  
  public LinePagerIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(0);
  }
  
  void init(int location)
  {
    this.paint.setColor(getResources().getColor(R.color.qqreadinjoy_channel_navigation_cursor));
    this.paint.setStrokeWidth(10.0F);
    this.drawX = 0;
    this.pagerTotalCount = 0;
    this.indicatorLocation = location;
    setOnClickListener(new IndicatorClickListener(this));
  }
  
  public void setIndicatorLocation(float location)
  {
    // Negative locations are ignored and keep the last drawn position.
    if (location < 0.0F) {
      return;
    }
    this.indicatorLocation = location;
    invalidate();
  }
  
  public void setPagerTotalCount(int count)
  {
    // Redraws only when the count really changes.
    if (this.pagerTotalCount != count)
    {
      this.pagerTotalCount = count;
      invalidate();
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // With no pages there is no width to divide by, so nothing is drawn.
    if (this.pagerTotalCount == 0) {
      return;
    }
    // Example: width 1080 with 4 pages gives 270 px per page, and location 1.5 gives a line from x
    // 405 to 675 at y 0; the integer division drops any remainder.
    this.width = (getWidth() / this.pagerTotalCount);
    this.drawX = ((int)(this.width * this.indicatorLocation));
    canvas.drawLine(this.drawX, 0.0F, this.drawX + this.width, 0.0F, this.paint);
  }
}
