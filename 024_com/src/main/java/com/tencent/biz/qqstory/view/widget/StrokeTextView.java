/*
 * TextView that can draw outlined text: with strokeEnabled set, onDraw first paints the text in
 * strokeColor with a stroked, fake-bold paint, then restores textColor and a plain fill paint and
 * paints the text again on top.
 */
package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class StrokeTextView
  extends TextView
{
  protected int strokeColor = -16777216;
  protected boolean strokeEnabled;
  protected TextPaint textPaint;
  protected int textColor = -1;
  
  public StrokeTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.textPaint = getPaint();
  }
  
  protected void onDraw(Canvas canvas)
  {
    if (this.strokeEnabled)
    {
      // Stroke pass: a 1-pixel outline in strokeColor, later covered in the middle by the fill
      // pass.
      setCurTextColor(this.strokeColor);
      this.textPaint.setStrokeWidth(1.0F);
      this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.textPaint.setFakeBoldText(true);
      super.onDraw(canvas);
      setCurTextColor(this.textColor);
      this.textPaint.setStrokeWidth(0.0F);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setFakeBoldText(false);
      // The fill pass and any later draws run without a shadow layer.
      this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
    }
    super.onDraw(canvas);
  }
  
  /**
   * If the reflective write fails, the trace is printed and only the paint color changes.
   */
  private void setCurTextColor(int color)
  {
    // TextView keeps its drawing color in a private field
    try
    {
      Field colorField = TextView.class.getDeclaredField("mCurTextColor");
      colorField.setAccessible(true);
      colorField.set(this, Integer.valueOf(color));
      colorField.setAccessible(false);
    }
    catch (NoSuchFieldException e)
    {
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    this.textPaint.setColor(color);
  }
  
  /**
   * Recorded so onDraw can restore this color after the stroke pass.
   */
  public void setTextColor(int color)
  {
    this.textColor = color;
    super.setTextColor(color);
  }
  
  public void setStrokeColor(int color)
  {
    this.strokeColor = color;
    super.invalidate();
  }
}
