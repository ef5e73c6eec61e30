/*
 * Draws a heart whose lower part fills with one colour as a refill countdown runs, and raises a
 * count toward a maximum by one for every 40 ticks. setHeartState and removeHearts set the count
 * and start or stop a chain of delayed tick messages on the main looper. Each tick advances
 * tickCount, redraws the heart and, at the end of a cycle, tells the listener the new count. The
 * ticking flag keeps at most one tick chain running, and shake posts a separate message that plays
 * a sideways shake.
 */
package com.tencent.mobileqq.hotchat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import unnamed.ShakeAnimationListener;

public class HeartContainerView extends View implements Handler.Callback
{
  private static final int MSG_SHAKE = 1;
  private static final int MSG_TICK = 0;
  public boolean disabled = false;
  DisplayMetrics displayMetrics;
  Drawable heartDrawable;
  HeartContainerView$OnHeartUpdateListener listener;
  Context context;
  Handler handler;
  LightingColorFilter emptyFilter;
  LightingColorFilter fillFilter;
  int maxCount;
  int currentCount;
  private static final int MAX_HEARTS = 40;
  /**
   * Progress through the current refill cycle, from 0 to 40, where 40 draws the heart fully
   * filled.
   */
  int tickCount = 40;
  boolean ticking = false;
  /**
   * Delay in milliseconds between tick messages, never below 200.
   */
  long refreshInterval = 200L;

  public HeartContainerView(Context paramContext)
  {
    this(paramContext, null);
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }

  public HeartContainerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.displayMetrics = this.context.getResources().getDisplayMetrics();
    this.handler = new WeakReferenceHandler(this.context.getMainLooper(), this);
    this.heartDrawable = paramContext.getResources().getDrawable(2130840562);
    // With a black multiply, every pixel's RGB becomes the add colour while its alpha is kept, so
    // the heart is drawn as a flat silhouette in that colour.
    this.fillFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), this.context.getResources().getColor(2131427679));
    this.emptyFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), this.context.getResources().getColor(2131427406));
    this.maxCount = 10;
    this.currentCount = 10;
  }

  public void setHeartState(int paramInt1, int paramInt2, long paramLong)
  {
    if ((paramInt1 < 0) || (paramInt2 < 0) || (paramLong <= 0L))
      return;
    this.maxCount = paramInt1;
    this.currentCount = paramInt2;
    // The cooldown in seconds is spread over 40 ticks: 10 gives 10000/40 = 250 ms, while 4 gives
    // 100, which is raised to 200.
    this.refreshInterval = (1000L * paramLong / 40L);
    if (this.refreshInterval < 200L)
      this.refreshInterval = 200L;
    invalidate();
    // Ticking starts only when below the maximum and no chain is already running, so ticks are
    // never posted twice.
    if ((paramInt2 < paramInt1) && (!this.ticking))
    {
      this.ticking = true;
      this.tickCount = 0;
      this.handler.sendEmptyMessageDelayed(0, this.refreshInterval);
    }
    else if (paramInt2 >= paramInt1)
    {
      // At or above the maximum, pending ticks are dropped and the heart is shown full.
      this.handler.removeMessages(0);
      this.ticking = false;
      this.tickCount = 40;
    }
    if (QLog.isColorLevel())
      QLog.d("Q.hotchat.pk", 2, "cdtime:" + paramLong + ",refresh gap:" + this.refreshInterval);
  }

  public void setOnHeartUpdateListener(HeartContainerView$OnHeartUpdateListener paramOnHeartUpdateListener)
  {
    if (paramOnHeartUpdateListener != null)
      this.listener = paramOnHeartUpdateListener;
  }

  public void removeHearts(int paramInt)
  {
    // The count is clamped at zero; removing 5 from 3 leaves 0.
    if (this.currentCount - paramInt < 0)
      this.currentCount = 0;
    else
      this.currentCount -= paramInt;
    if (this.listener != null)
      this.listener.onCountChanged(this.currentCount);
    // A running chain keeps its progress; only an idle view restarts the cycle from zero.
    if (!this.ticking)
    {
      this.ticking = true;
      this.tickCount = 0;
      this.handler.sendEmptyMessageDelayed(0, this.refreshInterval);
    }
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int i = getMeasuredHeight();
    int j = getMeasuredWidth();
    float f1;
    // Fraction of the cycle done, capped at 1.
    if ((f1 = this.tickCount / 40.0F) > 1.0F)
      f1 = 1.0F;
    this.heartDrawable.setBounds(0, 0, j, i);
    this.heartDrawable.setColorFilter(this.emptyFilter);
    this.heartDrawable.setAlpha(255);
    this.heartDrawable.draw(paramCanvas);
    this.heartDrawable.setBounds(0, 0, j, i);
    this.heartDrawable.setColorFilter(this.fillFilter);
    this.heartDrawable.setAlpha(255);
    paramCanvas.save();
    // The fill clip's top edge leaves a 2dp inset at top and bottom: with height 100 px and
    // density 2, the usable height is 92 and the offset is 4, so f1 = 0.5 puts the top at 50, f1 =
    // 1 at 4, and f1 = 0 at 96.
    i -= (int)(this.displayMetrics.density * 4.0F + 0.5F);
    j = (int)(this.displayMetrics.density * 2.0F + 0.5F);
    i = (int)((1.0F - f1) * i) + j;
    paramCanvas.clipRect(0, i, getMeasuredWidth(), getMeasuredHeight());
    this.heartDrawable.draw(paramCanvas);
    paramCanvas.restore();
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    boolean bool;
    if (paramMessage.what == 0)
    {
      this.tickCount += 1;
      // Completing 40 ticks adds one heart; on reaching the maximum, tickCount is set to 40 so the
      // heart stays drawn full.
      if (this.tickCount == 40)
      {
        this.tickCount = 0;
        this.currentCount += 1;
        if (this.currentCount <= this.maxCount)
        {
          if (this.listener != null)
            this.listener.onCountChanged(this.currentCount);
          if (this.currentCount == this.maxCount)
            this.tickCount = 40;
        }
      }
      invalidate();
      // Ticking continues only while still below the maximum.
      if (this.currentCount < this.maxCount)
      {
        this.handler.sendEmptyMessageDelayed(0, this.refreshInterval);
      }
      else
      {
        this.handler.removeMessages(0);
        this.ticking = false;
      }
      bool = true;
    }
    else if (paramMessage.what == 1)
    {
      // Shakes 8dp to the side, and CycleInterpolator(2) swings back and forth twice within 500
      // ms.
      int i = (int)(getResources().getDisplayMetrics().density * 8.0F + 0.5F);
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, i, 0.0F, 0.0F);
      localTranslateAnimation.setInterpolator(new CycleInterpolator(2.0F));
      localTranslateAnimation.setDuration(500L);
      localTranslateAnimation.setAnimationListener(new ShakeAnimationListener(this));
      startAnimation(localTranslateAnimation);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  public void shake()
  {
    // The shake runs 200 ms later, and does not run while disabled.
    if (!this.disabled)
      this.handler.sendEmptyMessageDelayed(1, 200L);
  }
}
