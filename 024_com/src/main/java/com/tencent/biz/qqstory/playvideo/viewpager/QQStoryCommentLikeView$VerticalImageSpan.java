/*
 * An ImageSpan that draws its drawable vertically centred on the middle of the text line instead
 * of at the default span position.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class QQStoryCommentLikeView$VerticalImageSpan
  extends ImageSpan
{
  public QQStoryCommentLikeView$VerticalImageSpan(Drawable drawable)
  {
    super(drawable);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
  {
    Drawable drawable = getDrawable();
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    // centre the drawable on the middle of the text line
    int sum = fontMetricsInt.descent + y + y;
    // Worked example: with baseline y = 100, ascent -30 and descent 8, the line middle is (-30 +
    // 208) / 2 = 89, and a 20 px tall drawable is drawn from 89 - 10 = 79.
    int transY = (fontMetricsInt.ascent + sum) / 2 - drawable.getBounds().bottom / 2;
    // save and restore keep the translation from shifting whatever the canvas draws after this
    // span.
    canvas.save();
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
