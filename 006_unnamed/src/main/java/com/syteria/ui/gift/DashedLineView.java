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
   * Alternating 5-pixel dashes and 5-pixel gaps, shifted by a phase of 1.
   */
  PathEffect dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F, 5.0F, 5.0F }, 1.0F);
  private int lineHeight = 50;
  private int lineNum = 4;

  public DashedLineView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public int getLineNum()
  {
    return this.lineNum;
  }

  /**
   * The new count only changes the size at the next measure pass.
   */
  public void setLineNum(int paramInt)
  {
    this.lineNum = paramInt;
  }

  public int getLineHeight()
  {
    return this.lineHeight;
  }

  public void setLineHeight(int paramInt)
  {
    this.lineHeight = paramInt;
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // One extra lineHeight leaves a gap below the last line; 4 lines at 50 px gives a height of
    // 250 with lines at 50, 100, 150 and 200.
    int i = (1 + this.lineNum) * this.lineHeight;
    int j = getDefaultSize(getSuggestedMinimumWidth(), paramInt1);
    setMeasuredDimension(j, i);
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    prepareLines();
    paramCanvas.drawPath(this.linePath, this.linePaint);
  }

  public void prepareLines()
  {
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setColor(-4276546);
    this.linePath.reset();
    for (int i = 0; i < this.lineNum; i++)
    {
      // The first line sits one lineHeight down, not at y = 0.
      int j = (i + 1) * this.lineHeight;
      this.linePath.moveTo(0.0F, j);
      this.linePath.lineTo(getWidth(), j);
    }
    this.linePaint.setPathEffect(this.dashEffect);
  }
}
