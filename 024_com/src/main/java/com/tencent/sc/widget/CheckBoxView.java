package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box that draws a filled rectangle behind the normal rendering and its label over it.
 */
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
    int width = getWidth();
    int height = getHeight();
    // A new Paint is made on every draw pass.
    Paint paint = new Paint();
    paint.setColor(Color.RED);
    paint.setStyle(Style.FILL);
    // The rectangle covers the whole view and is drawn before super.onDraw, so the box stays visible.
    canvas.drawRect(0, 0, width, height, paint);
    super.onDraw(canvas);
    paint.setColor(Color.GREEN);
    paint.setColor(Color.BLACK);
    // Baseline y is the font ascent, so each glyph sits below the top edge.
    canvas.drawText(getText(), 0, getText().length(), 20, -paint.ascent(), paint);
  }
}
