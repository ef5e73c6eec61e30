/*
 * A TextView that draws its text along a vertical line near its right edge, reading from bottom to
 * top, using its own Paint in place of TextView's normal text layout. The Paint takes its size and
 * colour from the TextView when constructed, and setTextColor keeps the colour in step afterwards.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView
{
  public static final int LAYER_TYPE_SOFTWARE = 1;
  private Paint textPaint = new Paint();
  private Path textPath;
  private int viewHeight;

  public VerticalTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.textPaint.setTextSize(getTextSize());
    this.textPaint.setColor(getTextColors().getDefaultColor());
    this.textPaint.setAntiAlias(true);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPath = new Path();
    if (Build.VERSION.SDK_INT > 10)
    {
      // setLayerType is invoked reflectively to switch the view to a software layer
      try
      {
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Paint.class;
        // The argument 1 equals LAYER_TYPE_SOFTWARE. Any exception is swallowed, so on failure the
        // view keeps its default layer.
        getClass().getMethod("setLayerType", paramTypes).invoke(this, new Object[] { Integer.valueOf(1), null });
        return;
      }
      catch (Exception e)
      {
      }
    }
  }

  private void drawVerticalText(Canvas canvas, String text)
  {
    this.viewHeight = getHeight();
    this.textPath.reset();
    // The path runs from y = height up to y = 0, two density-scaled pixels in from the right;
    // width 100 at density 2 gives x = 96.
    this.textPath.moveTo(getWidth() - 2.0F * getResources().getDisplayMetrics().density, this.viewHeight);
    this.textPath.lineTo(getWidth() - 2.0F * getResources().getDisplayMetrics().density, 0.0F);
    canvas.drawTextOnPath(text, this.textPath, 0.0F, 0.0F, this.textPaint);
  }

  protected void onDraw(Canvas canvas)
  {
    // super.onDraw is not called, so only the path text is drawn, never TextView's own text
    // layout.
    drawVerticalText(canvas, getText().toString());
  }

  public void setTextAlignBottom()
  {
    // LEFT alignment starts the text at the path's start, the bottom, instead of centring it on
    // the path.
    this.textPaint.setTextAlign(Paint.Align.LEFT);
  }

  public void setTextColor(int color)
  {
    super.setTextColor(color);
    this.textPaint.setColor(color);
  }
}
