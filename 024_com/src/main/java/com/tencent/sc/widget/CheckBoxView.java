/*
 * A CheckBox that, after its normal drawing, fills its whole bounds with red and then draws its
 * label text in black over it, starting at x 20 with the baseline at y 0.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxView extends CheckBox {

  public CheckBoxView(Context context) {
    super(context);
  }
  public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  public CheckBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    Paint paint = new Paint();
    paint.setColor(Color.RED);
    paint.setStyle(Style.FILL);
    // The rectangle spans the full view, so it paints over everything super.onDraw drew.
    canvas.drawRect(0, 0, width, height, paint);
    paint.setColor(Color.GREEN);
    paint.setColor(Color.BLACK);
    canvas.drawText(getText(), 0, getText().length(), 20, 0, paint);
  }
}
