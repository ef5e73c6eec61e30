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

/**
 * Single digit that scrolls vertically through a strip of digits driven by a 30 ms timer;
 * scrollOffset runs 0..100 across the strip and -1 means static.
 */
public class NewYearNumAnimView
  extends View
{
  public boolean animating;
  int currentNumber = -1;
  ArrayList digits = new ArrayList(11);
  Paint paint;
  Path path;
  final float baseSpeed = 1.2F;
  float speed = 1.2F;
  final int timerPeriod = 30;
  int textSize;
  Timer timer;
  float targetPosition = -1.0F;
  float scrollOffset = -1.0F;
  
  public NewYearNumAnimView(Context paramContext)
  {
    super(paramContext);
    initPaint();
  }
  
  public NewYearNumAnimView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initPaint();
  }
  
  public NewYearNumAnimView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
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
  
  public void setTypeface(Typeface paramTypeface)
  {
    if (paramTypeface != null) {
      this.paint.setTypeface(paramTypeface);
    }
  }
  
  public void startScroll()
  {
    if (this.animating) {
      return;
    }
    this.digits.clear();
    int i = 0;
    // Strip 0..9,0,1 lets the endless scroll wrap without a gap.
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
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new NewYearNumAnimView$MyTimerTask(this), 30L, 30L);
  }
  
  protected boolean stepAnimation()
  {
    // A negative offset means idle, which stops the timer task.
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
  
  public void setNumber(int paramInt)
  {
    if ((paramInt < 0) || (paramInt > 9)) {
      return;
    }
    this.currentNumber = paramInt;
    reset();
  }
  
  public void setNumberAnimated(int paramInt)
  {
    // Requires a shown number first, since the strip starts from currentNumber.
    if ((paramInt < 0) || (paramInt > 9) || (this.currentNumber < 0)) {
      return;
    }
    if (this.animating)
    {
      setTargetNumber(paramInt);
      return;
    }
    int j = this.currentNumber;
    this.digits.clear();
    this.digits.add(Integer.valueOf(j));
    int i;
    // Builds the strip forward from the current digit, wrapping past 9, e.g. 7 to 2 gives
    // 7,8,9,0,1,2.
    for (;;)
    {
      i = j + 1;
      j = i;
      if (i > 9) {
        j = 0;
      }
      this.digits.add(Integer.valueOf(j));
      if (j == paramInt) {
        break;
      }
    }
    this.speed = 2.4F;
    // fewer digits to pass means a slower scroll
    if (this.digits.size() >= 8) {
      this.speed = 3.0F;
    } else if (this.digits.size() >= 6) {
      this.speed = 3.6000001F;
    } else if (this.digits.size() >= 4) {
      this.speed = 4.2000003F;
    } else {
      this.speed = 4.8F;
    }
    this.scrollOffset = 0.0F;
    this.currentNumber = paramInt;
    invalidate();
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new NewYearNumAnimView$MyTimerTask(this), 30L, 30L);
  }
  
  public void reset()
  {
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
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.currentNumber < 0) {
      return;
    }
    int i = getWidth();
    int j = getHeight();
    if ((i <= 3) || (j <= 3)) {
      return;
    }
    this.paint.setTextSize(this.textSize);
    Paint.FontMetricsInt localFontMetricsInt = this.paint.getFontMetricsInt();
    float f1 = i / 2.0F;
    float f2 = (j - localFontMetricsInt.bottom - localFontMetricsInt.top) / 2.0F;
    int k = Math.abs(localFontMetricsInt.ascent);
    float f3 = Math.abs(localFontMetricsInt.descent) + k;
    paramCanvas.save();
    paramCanvas.clipRect(3, 6, i - 3, j - 6);
    if (this.scrollOffset < 0.0F)
    {
      paramCanvas.drawText(String.valueOf(this.currentNumber), f1, f2, this.paint);
    }
    else if (this.digits.size() > 1)
    {
      // Offset 100 puts the last strip digit at the baseline; earlier digits sit one line height
      // above each other.
      float f4 = (this.digits.size() - 1) * f3 * this.scrollOffset / 100.0F + f2;
      k = 0;
      while (k < this.digits.size())
      {
        // Skips digits fully outside the view.
        if ((f4 - f3 <= j) && (f4 >= 0.0F)) {
          paramCanvas.drawText(String.valueOf(this.digits.get(k)), f1, f4, this.paint);
        }
        f4 -= f3;
        k += 1;
      }
    }
    paramCanvas.restore();
  }
  
  protected void setTargetNumber(int paramInt)
  {
    if (!this.animating) {
      return;
    }
    if ((paramInt < 0) || (paramInt > 9)) {
      return;
    }
    this.currentNumber = paramInt;
    // Maps the digit to its slot in 11 parts of 100, e.g. 3 gives 27.27; 0 uses the slot of the
    // wrapped 0 at 90.9.
    this.targetPosition = (paramInt * 100 / 11.0F);
    if (paramInt == 0) {
      this.targetPosition = 90.90909F;
    }
  }
}
