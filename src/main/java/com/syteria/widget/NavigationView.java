package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of page dots; the current page's dot is white, the others grey.
 */
public class NavigationView extends View
{
  private static final int DOT_RADIUS = 4;
  private static final int DOT_SPACING = 16;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float density;
  private int count;
  private int current;

  public NavigationView(Context paramContext)
  {
    super(paramContext);
    this.density = paramContext.getResources().getDisplayMetrics().density;
  }

  public void setCount(int paramInt)
  {
    this.count = paramInt;
    requestLayout();
    invalidate();
  }

  public void setCurrent(int paramInt)
  {
    this.current = paramInt;
    invalidate();
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    setMeasuredDimension((int)(this.count * DOT_SPACING * this.density), (int)(DOT_SPACING * this.density));
  }

  protected void onDraw(Canvas paramCanvas)
  {
    float step = DOT_SPACING * this.density;
    for (int i = 0; i < this.count; i++)
    {
      this.paint.setColor(i == this.current ? 0xFFFFFFFF : 0xFF808080);
      paramCanvas.drawCircle(step * i + step / 2, step / 2, DOT_RADIUS * this.density, this.paint);
    }
  }
}
