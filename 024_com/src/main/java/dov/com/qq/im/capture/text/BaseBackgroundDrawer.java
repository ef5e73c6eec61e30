/*
 * Abstract base for drawers that paint a background either behind a list of per-line models or
 * inside one rectangle, for a given width and height; subclasses share an anti-aliased paint that
 * fills and strokes.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class BaseBackgroundDrawer
{
  protected Paint paint = new Paint();
  
  public BaseBackgroundDrawer()
  {
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
  }
  
  public abstract void drawLinesBackground(Canvas canvas, ArrayList<PerLineModel> lines, int width, int height);
  
  public abstract void drawRectBackground(Canvas canvas, RectF rect, int width, int height);
}
