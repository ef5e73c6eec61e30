/*
 * Abstract holder for a text element's origin coordinates, its paint and its bounds, which the
 * constructor sets and subclasses read as protected fields.
 */
package dov.com.qq.im.capture.text;

import android.graphics.RectF;
import android.text.TextPaint;

public abstract class BaseTextModel
{
  protected RectF bounds;
  protected int originX;
  protected int originY;
  protected TextPaint paint;
  
  public BaseTextModel(int originX, int originY, TextPaint paint, RectF bounds)
  {
    this.originX = originX;
    this.originY = originY;
    this.paint = paint;
    this.bounds = bounds;
  }
}
