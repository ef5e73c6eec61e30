/*
 * Holds one character of CharJumpAnimView and its animated state. updateProgress maps the current
 * time into a progress between 0 and 1 for this character's time slot and derives alpha, vertical
 * position and text size from it. draw then paints the character only when progress is not
 * negative. CharJumpAnimView fills the public layout fields when it builds the units.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CharUnit
{
  /**
   * The literals 0.7 and 0.85 in updateProgress carry the same values as these constants.
   */
  public static final float DIVIDING_POINT = 0.7F;
  public static final int OPAQUE = 255;
  public static final float RATE_MIN = 0.7F;
  public static final float RATE_OVERFLOW = 0.85F;
  private int alpha;
  public float centerY;
  private float drawTextSize;
  private float drawX;
  private float drawY;
  public float offsetX;
  public Paint paint;
  /**
   * -1 means not yet visible, so draw skips the unit until its slot starts.
   */
  public float progress = -1.0F;
  public String text;
  public float textHeight;
  public float textSize;
  public float textWidth;

  public void draw(Canvas canvas)
  {
    if (this.progress >= 0.0F)
    {
      this.paint.setAlpha(this.alpha);
      canvas.drawText(this.text, this.drawX, this.drawY, this.paint);
    }
  }

  public void updateProgress(int index, long startTime, long duration)
  {
    long now = System.currentTimeMillis();
    long begin = index * duration + startTime;
    long end = (index + 1) * duration + startTime;
    if (index != 0)
    {
      // later characters start earlier and run longer so they overlap
      long overlap = (long)(duration * 0.85F);
      // With a 500 ms slot, overlap is 425, so character 1 runs from 75 to 1000 ms.
      begin -= overlap;
      duration += overlap;
    }
    if (now < begin)
      this.progress = -1.0F;
    else if (now < end)
      this.progress = ((duration + now - end) * 1.0F / duration);
    else
      this.progress = 1.0F;
    if (this.progress >= 0.0F)
    {
      this.alpha = (int)(255.0F * this.progress);
      // The character rises from one text height below centerY to centerY as progress goes from 0
      // to 1.
      this.drawY = (this.centerY + (1.0F - this.progress) * this.textHeight);
      // shrink to 70% until the dividing point, then grow back to full size
      if (this.progress <= 0.7F)
        this.drawTextSize = (this.textSize - this.textSize * 0.3F * (this.progress / 0.7F));
      else
        this.drawTextSize = (this.textSize * 0.7F + this.textSize * 0.3F * (this.progress - 0.7F) / 0.3F);
    }
    else
    {
      // Text size keeps its previous value; alpha 0 and the negative progress keep the character
      // unseen.
      this.alpha = 0;
    }
    this.paint.setAlpha(this.alpha);
    this.paint.setTextSize(this.drawTextSize);
    this.drawX = this.offsetX;
  }
}
