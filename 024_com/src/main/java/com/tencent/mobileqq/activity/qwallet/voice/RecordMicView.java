/*
 * Circular record button that times a press-and-hold gesture and paints itself according to state:
 * 0 idle, 1 pressed, 2 success effect. A press from idle arms a timer on a sub-thread handler
 * through scheduleReset. If recordTime passes first, RecordMicView$2 posts RecordMicView$2$1 to
 * the view, which resets and reports onTimeout. On release, an upward slide past slideThreshold
 * cancels; otherwise the timer is cleared and, depending on autoRestart, the view plays
 * startSuccessAnimation or resets. reset and onDetachedFromWindow both clear the handler and the
 * endlessly reversing pulse animator.
 */
package com.tencent.mobileqq.activity.qwallet.voice;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.RecordParticle;
import unnamed.RecordPulseListener;
import unnamed.RecordStatusListener;
import unnamed.ResourceStringUtil;

public class RecordMicView
  extends View
{
  /**
   * Package-private so the timeout task RecordMicView$2$1 can notify it.
   */
  RecordStatusListener listener;
  private ValueAnimator animator;
  /**
   * Press timeout in milliseconds, 10 s by default; setRecordTime affects only timers scheduled
   * after the call.
   */
  private int recordTime = 10000;
  private Paint paint = new Paint(5);
  private RectF rect = new RectF();
  private int state = 0;
  public boolean autoRestart = true;
  private List<RecordParticle> particles = new ArrayList();
  /**
   * Raw screen Y at the press; the release compares against it to detect an upward slide.
   */
  float touchStartY = 0.0F;
  private Handler handler = new Handler(ThreadManager.getSubThreadLooper());
  private float strokeWidth = DisplayUtil.dip2px(getContext(), 2.0F);
  /**
   * Width and height both resolve to 120dp: getMicWidth reads micHeight and getMicHeight reads
   * micSize, which hold the same value, so the mic is a circle.
   */
  private int micSize = DisplayUtil.dip2px(getContext(), 120.0F);
  private int micHeight = this.micSize;
  /**
   * Upward travel in pixels beyond which a release counts as a cancel rather than a finished
   * recording.
   */
  private int slideThreshold = DisplayUtil.dip2px(getContext(), 33.0F);
  
  /**
   * Returns the live particle list, not a copy.
   */
  public static List getParticles(RecordMicView paramRecordMicView)
  {
    return paramRecordMicView.particles;
  }
  
  public RecordMicView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setImportantForAccessibility(1);
    setContentDescription(ResourceStringUtil.getString(2131712394));
    setClickable(true);
  }
  
  public int getMicWidth()
  {
    return this.micHeight;
  }
  
  public int getMicHeight()
  {
    return this.micSize;
  }
  
  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // The success state draws the particle rings, then the mic icon at half alpha over them, with
    // no filled circle.
    if (this.state == 2)
    {
      this.strokeWidth = DisplayUtil.dip2px(getContext(), 1.0F);
      Iterator localIterator = this.particles.iterator();
      while (localIterator.hasNext())
      {
        RecordParticle localRecordParticle = (RecordParticle)localIterator.next();
        paramCanvas.save();
        float f1 = localRecordParticle.width;
        float f2 = localRecordParticle.height;
        f1 = (getWidth() - f1) / 2.0F;
        f2 = (getHeight() - f2) / 2.0F;
        int i = (int)(255.0F * localRecordParticle.alpha);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-3405);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setAlpha(i);
        // Insets plus half the stroke keep each ring's outline inside its particle box; scale and
        // rotation then pivot on the view centre.
        this.rect.set(f1 + this.strokeWidth * 0.5F, f2 + this.strokeWidth * 0.5F, getWidth() - this.strokeWidth * 0.5F - f1, getHeight() - this.strokeWidth * 0.5F - f2);
        paramCanvas.scale(localRecordParticle.scaleX, localRecordParticle.scaleY, getWidth() / 2, getHeight() / 2);
        paramCanvas.rotate(localRecordParticle.rotation, getWidth() / 2, getHeight() / 2);
        paramCanvas.drawOval(this.rect, this.paint);
        paramCanvas.restore();
      }
      paramCanvas.save();
      paramCanvas.translate((getWidth() - getMicWidth()) / 2, (getHeight() - getMicHeight()) / 2);
      Drawable localDrawable = getResources().getDrawable(2130847244);
      localDrawable.setBounds(0, 0, getMicWidth(), getMicHeight());
      localDrawable.setAlpha(127);
      localDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    else
    {
      // The ring here is 2dp thick against 1dp for particle rings; strokeWidth is set on every
      // draw, so neither branch inherits the other's value.
      this.strokeWidth = DisplayUtil.dip2px(getContext(), 2.0F);
      paramCanvas.save();
      paramCanvas.translate((getWidth() - getMicWidth()) / 2, (getHeight() - getMicHeight()) / 2);
      int i;
      // Idle draws at full alpha and size; pressed (state 1, the only other state reaching this
      // branch) dims to 127 and shrinks to 0.95.
      if (this.state == 0) {
        i = 255;
      } else {
        i = 127;
      }
      float f1 = 1.0F;
      if (this.state != 0) {
        f1 = 0.95F;
      }
      paramCanvas.scale(f1, f1, getWidth() / 2, getHeight() / 2);
      this.paint.setColor(16728412);
      this.rect.set(0.0F, 0.0F, getMicWidth(), getMicHeight());
      this.paint.setStyle(Paint.Style.FILL);
      // setAlpha comes after setColor because setColor replaces the alpha as well.
      this.paint.setAlpha(i);
      paramCanvas.drawOval(this.rect, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(-3405);
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setAlpha(i);
      this.rect.set(this.strokeWidth * 0.5F, this.strokeWidth * 0.5F, getMicWidth() - this.strokeWidth * 0.5F, getMicHeight() - this.strokeWidth * 0.5F);
      paramCanvas.drawOval(this.rect, this.paint);
      // The icon fills the whole mic square and uses the same alpha as the circle.
      Drawable localDrawable = getResources().getDrawable(2130847244);
      localDrawable.setBounds(0, 0, getMicWidth(), getMicHeight());
      localDrawable.setAlpha(i);
      localDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
  }
  
  public void startSuccessAnimation()
  {
    this.state = 2;
    // Clearing first keeps repeated calls at four particles; the first two values of each call are
    // in dp and are converted in addParticle.
    this.particles.clear();
    addParticle(112.0F, 120.0F, 0.8F, 0.1F, 1.0F, 1.05F, 1.0F, 0.95F, 0, 30);
    addParticle(124.0F, 117.0F, 0.5F, 0.1F, 1.0F, 0.95F, 1.0F, 0.95F, 0, -30);
    addParticle(124.0F, 132.0F, 0.1F, 0.5F, 1.0F, 0.95F, 1.0F, 0.95F, 0, 30);
    addParticle(128.0F, 122.0F, 0.1F, 0.8F, 1.0F, 0.9F, 1.0F, 0.95F, 0, 30);
    startPulse();
    // Bounces the whole view from scale 1 to 1.1 and back over 200 ms through its scale
    // properties, separately from the repeating pulse.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0F, 1.1F, 1.0F }), PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0F, 1.1F, 1.0F }) });
    localObjectAnimator.setDuration(200L);
    localObjectAnimator.setInterpolator(new LinearInterpolator());
    localObjectAnimator.start();
  }
  
  private void addParticle(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, float paramFloat6, float paramFloat7, float paramFloat8, int paramInt1, int paramInt2)
  {
    // Only the first two arguments are converted from dp to px (at density 2, 112 becomes 224);
    // the rest pass through unchanged.
    paramFloat1 = DisplayUtil.dip2px(getContext(), paramFloat1);
    paramFloat2 = DisplayUtil.dip2px(getContext(), paramFloat2);
    this.particles.add(new RecordParticle(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramFloat5, paramFloat6, paramFloat7, paramFloat8, paramInt1, paramInt2));
  }
  
  private void startPulse()
  {
    // The old animator repeats forever, so it must be cancelled before being replaced to keep one
    // pulse at a time.
    if (this.animator != null) {
      this.animator.cancel();
    }
    this.animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    // Repeats indefinitely in REVERSE mode: the value runs from 0 to 1 and back every 800 ms until
    // reset or detach cancels it.
    this.animator.setRepeatCount(-1);
    this.animator.setRepeatMode(2);
    this.animator.setDuration(400L);
    this.animator.addUpdateListener(new RecordPulseListener(this));
    this.animator.start();
  }
  
  public void setStatusListener(RecordStatusListener paramRecordStatusListener)
  {
    this.listener = paramRecordStatusListener;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    switch (paramMotionEvent.getAction())
    {
    case 0:
      // Only a press from idle starts recording; presses during the success effect are consumed
      // with no change.
      if ((this.state != 2) && (this.state == 0))
      {
        this.state = 1;
        invalidate();
        // The timeout is armed before onPressed is reported, so the listener sees a running timer.
        scheduleReset();
        if (this.listener != null) {
          this.listener.onPressed();
        }
        this.touchStartY = paramMotionEvent.getRawY();
      }
      // Returning true for the down keeps this view as the target for the matching up or cancel;
      // the base handler never sees the down.
      return bool;
    case 1:
    case 3:
      if (this.state == 1)
      {
        // Slide distance is positive when the finger moved up. At density 2 the threshold is 66px:
        // press at Y 800 and release at 700 (100px) cancels, while release at 760 (40px) finishes.
        // Cancel events go through the same test.
        if (!(this.touchStartY - paramMotionEvent.getRawY() > this.slideThreshold)) {
          bool = false;
        }
        if (bool)
        {
          // Cancel path: report onCancel, then reset, which also drops the pending timeout.
          if (this.listener != null) {
            this.listener.onCancel();
          }
          reset();
          break;
        }
        // The timeout is dropped before the success state begins so it cannot reset the view
        // mid-animation.
        this.handler.removeCallbacksAndMessages(null);
        if (this.autoRestart) {
          startSuccessAnimation();
        } else {
          reset();
        }
        // onReleased is reported after the view already shows its new state.
        if (this.listener != null) {
          this.listener.onReleased();
        }
      }
      break;
    default:
      break;
    }
    // Every event except the down reaches the base View handler, and its result is returned.
    bool = super.onTouchEvent(paramMotionEvent);
    return bool;
  }
  
  public void scheduleReset()
  {
    // Removing everything queued first leaves at most one pending timeout, which runs on the
    // sub-thread looper after recordTime ms.
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(new RecordMicView$2(this), this.recordTime);
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.handler != null) {
      // Detaching drops the pending timeout and stops the endless pulse.
      this.handler.removeCallbacksAndMessages(null);
    }
    if (this.animator != null) {
      this.animator.cancel();
    }
  }
  
  public void reset()
  {
    // Particles stay in the list after a reset but are drawn only in state 2.
    this.handler.removeCallbacksAndMessages(null);
    this.state = 0;
    if (this.animator != null) {
      this.animator.cancel();
    }
    invalidate();
  }
  
  public void setRecordTime(int paramInt)
  {
    this.recordTime = paramInt;
  }
}
