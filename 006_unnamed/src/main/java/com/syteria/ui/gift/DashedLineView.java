/*
 * Draws lineNum horizontal dashed lines across the full view width, one every lineHeight pixels.
 * onMeasure makes the view one extra lineHeight tall, and onDraw rebuilds the path through
 * prepareLines on every draw. The setters only store their values and do not remeasure or redraw
 * the view.
 */
package com.syteria.ui.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View
{
  private Path linePath = new Path();
  Paint linePaint = new Paint();
  /**
   * Dash pattern of 5 px drawn and 5 px skipped, repeated, starting 1 px into the pattern.
   */
  PathEffect dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F, 5.0F, 5.0F }, 1.0F);
  private int lineHeight = 50;
  private int lineNum = 4;

  public DashedLineView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public int getLineNum()
  {
    return this.lineNum;
  }

  public void setLineNum(int lineNum)
  {
    this.lineNum = lineNum;
  }

  public int getLineHeight()
  {
    return this.lineHeight;
  }

  public void setLineHeight(int lineHeight)
  {
    this.lineHeight = lineHeight;
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // With the defaults, (1 + 4) * 50 = 250 px, which leaves 50 px below the last line at y = 200.
    int height = (1 + this.lineNum) * this.lineHeight;
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(width, height);
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    prepareLines();
    canvas.drawPath(this.linePath, this.linePaint);
  }

  public void prepareLines()
  {
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setColor(-4276546);
    // Cleared first because this runs on every onDraw; without the reset, lines would pile up in
    // the path.
    this.linePath.reset();
    for (int i = 0; i < this.lineNum; i++)
    {
      int y = (i + 1) * this.lineHeight;
      this.linePath.moveTo(0.0F, y);
      this.linePath.lineTo(getWidth(), y);
    }
    this.linePaint.setPathEffect(this.dashEffect);
  }
}
