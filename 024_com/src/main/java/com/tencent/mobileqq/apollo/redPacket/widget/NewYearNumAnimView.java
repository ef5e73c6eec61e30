/*
 * Draws one digit that can roll like a slot-machine reel. digits holds the strip to pass,
 * scrollOffset says how far the strip has moved in percent, with -1 meaning idle, and onDraw
 * places each strip digit from that offset. startScroll spins until setNumberAnimated supplies a
 * target through setTargetNumber, while setNumberAnimated on an idle view rolls once from the
 * current digit to the new one. A Timer built with this view ticks every 30 ms, and stepAnimation
 * advances the offset by speed and returns false when idle or finished. reset and detaching cancel
 * the timer, and attaching restarts it if a roll is still in progress.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Timer;

public class NewYearNumAnimView
  extends View
{
  public boolean animating;
  /**
   * -1 until setNumber or startScroll; onDraw draws nothing while it is negative.
   */
  int currentNumber = -1;
  ArrayList digits = new ArrayList(11);
  Paint paint;
  Path path;
  final float baseSpeed = 1.2F;
  /**
   * Percent of the strip moved per 30 ms tick.
   */
  float speed = 1.2F;
  final int timerPeriod = 30;
  int textSize;
  Timer timer;
  /**
   * Offset at which a spin started by startScroll stops; -1 means no target yet.
   */
  float targetPosition = -1.0F;
  /**
   * 0..100 while rolling and -1 when idle, in which case onDraw shows currentNumber alone.
   */
  float scrollOffset = -1.0F;
  
  public NewYearNumAnimView(Context context)
  {
    super(context);
    initPaint();
  }
  
  public NewYearNumAnimView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
  }
  
  public NewYearNumAnimView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initPaint();
  }
  
  protected void initPaint()
  {
    setWillNotDraw(false);
    this.path = new Path();
    this.paint = new Paint(33);
    this.paint.setTextAlign(Paint.Align.CENTER);
    this.paint.setColor(-3413);
    this.textSize = DisplayUtil.dpToPx(getContext(), 24.0F);
  }
  
  public void setTypeface(Typeface typeface)
  {
    if (typeface != null) {
      this.paint.setTypeface(typeface);
    }
  }
  
  public void startScroll()
  {
    if (this.animating) {
      return;
    }
    this.digits.clear();
    int i = 0;
    // Strip 0..9, 0, 1: twelve entries and eleven gaps, so digit 0 appears again at index 10 and
    // the wrap looks seamless.
    while (i < 12)
    {
      this.digits.add(Integer.valueOf(i % 10));
      i += 1;
    }
    this.speed = 2.4F;
    this.animating = true;
    this.scrollOffset = 0.0F;
    this.currentNumber = 0;
    invalidate();
    // Cancels a leftover timer so only one task ticks.
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new NewYearNumAnimView$MyTimerTask(this), 30L, 30L);
  }
  
  protected boolean stepAnimation()
  {
    // Idle offset: there is nothing to step.
    if (this.scrollOffset < -0.001D) {
      return false;
    }
    this.scrollOffset += this.speed;
    if (this.animating)
    {
      // stop once the offset reaches the slot of the target digit
      if ((this.targetPosition > -0.001D) && (this.targetPosition <= this.scrollOffset + this.speed) && (this.targetPosition >= this.scrollOffset - this.speed))
      {
        this.scrollOffset = -1.0F;
        this.targetPosition = -1.0F;
        this.animating = false;
        return false;
      }
      // 10 of the 11 digit slots make one full cycle, so wrap around
      if (this.scrollOffset >= 90.90909F) {
        this.scrollOffset -= 90.90909F;
      }
    }
    else if (this.scrollOffset >= 100.0F)
    {
      this.scrollOffset = -1.0F;
      return false;
    }
    return true;
  }
  
  public int getNumber()
  {
    return this.currentNumber;
  }
  
  public void setNumber(int number)
  {
    if ((number < 0) || (number > 9)) {
      return;
    }
    this.currentNumber = number;
    reset();
  }
  
  public void setNumberAnimated(int number)
  {
    // Needs a digit already shown, i.e. a prior setNumber or startScroll.
    if ((number < 0) || (number > 9) || (this.currentNumber < 0)) {
      return;
    }
    if (this.animating)
    {
      setTargetNumber(number);
      return;
    }
    // Builds the strip from the current digit forward, wrapping 9 to 0, up to the new digit: 7 to
    // 2 gives 7, 8, 9, 0, 1, 2. Asking for the current digit again gives all eleven entries, one
    // full turn.
    int digit = this.currentNumber;
    this.digits.clear();
    this.digits.add(Integer.valueOf(digit));
    int nextDigit;
    for (;;)
    {
      nextDigit = digit + 1;
      digit = nextDigit;
      if (nextDigit > 9) {
        digit = 0;
      }
      this.digits.add(Integer.valueOf(digit));
      if (digit == number) {
        break;
      }
    }
    this.speed = 2.4F;
    // fewer digits to pass means a slower scroll
    if (this.digits.size() >= 8) {
      this.speed = 3.0F;
    } else if (this.digits.size() >= 6) {
      // E.g. the six-entry strip from 7 to 2 gets 3.6 and reaches 100 in 28 ticks, about 840 ms.
      this.speed = 3.6000001F;
    } else if (this.digits.size() >= 4) {
      this.speed = 4.2000003F;
    } else {
      this.speed = 4.8F;
    }
    this.scrollOffset = 0.0F;
    // currentNumber jumps to the target at once; it is drawn alone when the roll ends.
    this.currentNumber = number;
    invalidate();
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new NewYearNumAnimView$MyTimerTask(this), 30L, 30L);
  }
  
  public void reset()
  {
    // Stops any roll or spin and returns to drawing currentNumber alone.
    this.digits.clear();
    this.scrollOffset = -1.0F;
    this.animating = false;
    this.targetPosition = -1.0F;
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    invalidate();
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Resumes ticking after a detach if a roll was still in progress.
    if ((this.scrollOffset > -0.001F) && (this.timer == null))
    {
      this.timer = new Timer();
      this.timer.scheduleAtFixedRate(new NewYearNumAnimView$MyTimerTask(this), 30L, 30L);
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    super.onDetachedFromWindow();
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.currentNumber < 0) {
      return;
    }
    int width = getWidth();
    int height = getHeight();
    if ((width <= 3) || (height <= 3)) {
      return;
    }
    this.paint.setTextSize(this.textSize);
    Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
    float centerX = width / 2.0F;
    // Centers the text vertically; top is negative, so height 60 with top -28 and bottom 8 gives
    // baseline 40.
    float baseline = (height - fontMetrics.bottom - fontMetrics.top) / 2.0F;
    int k = Math.abs(fontMetrics.ascent);
    float lineHeight = Math.abs(fontMetrics.descent) + k;
    canvas.save();
    // Clips 3 px at the sides and 6 px at top and bottom, so strip digits vanish before reaching
    // the edges.
    canvas.clipRect(3, 6, width - 3, height - 6);
    if (this.scrollOffset < 0.0F)
    {
      canvas.drawText(String.valueOf(this.currentNumber), centerX, baseline, this.paint);
    }
    else if (this.digits.size() > 1)
    {
      // Baseline of the first entry: the strip moves down (size - 1) line heights over offset
      // 0..100, so at 100 the last entry sits on the baseline, and each later entry is drawn one
      // line higher.
      float digitY = (this.digits.size() - 1) * lineHeight * this.scrollOffset / 100.0F + baseline;
      k = 0;
      while (k < this.digits.size())
      {
        // Draws only entries whose line overlaps the view.
        if ((digitY - lineHeight <= height) && (digitY >= 0.0F)) {
          canvas.drawText(String.valueOf(this.digits.get(k)), centerX, digitY, this.paint);
        }
        digitY -= lineHeight;
        k += 1;
      }
    }
    canvas.restore();
  }
  
  protected void setTargetNumber(int number)
  {
    if (!this.animating) {
      return;
    }
    if ((number < 0) || (number > 9)) {
      return;
    }
    this.currentNumber = number;
    // Offset that puts index number of the twelve-entry strip on the baseline: 3 gives 27.27.
    // Digit 0 uses index 10, the wrap point, instead of index 0.
    this.targetPosition = (number * 100 / 11.0F);
    if (number == 0) {
      this.targetPosition = 90.90909F;
    }
  }
}
