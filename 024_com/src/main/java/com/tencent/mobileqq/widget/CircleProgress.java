/*
 * Draws a circular progress indicator over the ImageView's content in one of two styles chosen by
 * type. Type 1 draws a faint full ring with a stroked arc on it, and type 2 draws a filled pie
 * slice. Both arcs start at -90 degrees, the top, and run clockwise for sweepAngle degrees.
 * setSweepAngle only stores the angle, so the shape changes on the next draw.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleProgress extends ImageView
{
  public static final int ANGLE_START = -90;
  public static final int COLOR = -9518544;
  /**
   * Margin as a fraction of the view width: 77 pixels wide gives a 1-pixel margin after rounding.
   */
  public static final float RATE_EDGE_DIALOG = 0.012987013F;
  /**
   * Stroke width as a fraction of the view width: 82 pixels wide gives a 7-pixel stroke.
   */
  public static final float RATE_SMALL = 0.085365854F;
  public static final int TYPE_DIALOG = 2;
  public static final int TYPE_TINY = 1;
  private Paint backgroundPaint;
  private RectF rectF;
  private int sweepAngle;
  private Paint progressPaint;
  /**
   * Starts as the dialog style.
   */
  private int type = 2;

  public CircleProgress(Context context)
  {
    super(context);
  }

  public CircleProgress(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CircleProgress(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setType(int type)
  {
    this.type = type;
    // Clearing the paint makes the next draw rebuild paints and bounds for the new type.
    this.progressPaint = null;
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Paints and bounds are built on the first draw and again after setType, from the size and type at that moment;
    // later size changes are ignored.
    initPaints();
    switch (this.type)
    {
    case 1:
      canvas.drawArc(this.rectF, 0.0F, 360.0F, false, this.backgroundPaint);
      canvas.drawArc(this.rectF, -90.0F, this.sweepAngle, false, this.progressPaint);
      break;
    case 2:
      canvas.drawArc(this.rectF, -90.0F, this.sweepAngle, true, this.progressPaint);
      break;
    // Other types draw nothing; initPaints builds no rectangle for them.
    default:
      break;
    }
  }

  private void initPaints()
  {
    if (this.progressPaint == null)
    {
      this.progressPaint = new Paint();
      this.progressPaint.setAntiAlias(true);
      this.progressPaint.setColor(-9518544);
      switch (this.type)
      {
      case 1:
      {
        float strokeWidth = getWidth() * 0.085365854F;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setColor(440418368);
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(strokeWidth);
        // Insetting by half the stroke plus one pixel keeps the stroke inside the view: at 82
        // pixels wide the rectangle runs from 4.5 to 77.5 and the stroke covers 1 to 81.
        float inset = strokeWidth / 2.0F;
        this.rectF = new RectF(1 + inset, 1 + inset, getWidth() - inset - 1, getHeight() - inset - 1);
        break;
      }
      case 2:
      {
        this.progressPaint.setStyle(Paint.Style.FILL);
        // Rounded to the nearest pixel, then used to inset the filled slice on all sides.
        int margin = (int)(getWidth() * 0.012987013F + 0.5F);
        this.rectF = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        break;
      }
      default:
        break;
      }
    }
  }

  public void setSweepAngle(int sweepAngle)
  {
    // Degrees clockwise from the top; 360 closes the circle.
    this.sweepAngle = sweepAngle;
  }
}
