/*
 * Replaces a run of text with the same characters drawn at a fixed text size, and reports font
 * metrics whose top and ascent are multiplied by a scale, so the line holding the span gets more
 * or less room above its baseline. Layout calls getSize to measure the run and size the line, and
 * then draw paints it; both set this size on the paint they are given.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class AbsoluteSizeAndLineSpaceSpan extends ReplacementSpan
{
  private final float lineSpaceScale;
  private final float textSize;
  
  public AbsoluteSizeAndLineSpaceSpan(float textSize, float lineSpaceScale)
  {
    this.textSize = textSize;
    this.lineSpaceScale = lineSpaceScale;
  }
  
  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from=0L) int start, @IntRange(from=0L) int end, float x, int top, int y, int bottom, @NonNull Paint paint)
  {
    if (text == null) {
      return;
    }
    paint.setTextSize(this.textSize);
    canvas.drawText(text, start, end, x, y, paint);
  }
  
  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from=0L) int start, @IntRange(from=0L) int end, @Nullable Paint.FontMetricsInt fontMetrics)
  {
    if (text == null) {
      return 0;
    }
    paint.setTextSize(this.textSize);
    if (fontMetrics != null)
    {
      // only the part above the baseline is scaled to change the line spacing
      Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
      // With a scale of 1.5 and a paint ascent of -20, the reported ascent is (int)(-30.0) = -30,
      // so the line gains 10 px above the baseline; the int cast truncates toward zero.
      fontMetrics.top = ((int)(paintMetrics.top * this.lineSpaceScale));
      fontMetrics.ascent = ((int)(paintMetrics.ascent * this.lineSpaceScale));
      fontMetrics.descent = paintMetrics.descent;
      fontMetrics.bottom = paintMetrics.bottom;
      fontMetrics.leading = paintMetrics.leading;
    }
    // The width is the advance measured at the span's own size, rounded to whole pixels.
    return Math.round(paint.measureText(text, start, end));
  }
}
