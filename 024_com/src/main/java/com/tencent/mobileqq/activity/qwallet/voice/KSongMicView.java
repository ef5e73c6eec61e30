/*
 * Circular microphone button that turns touch events into a small press state machine and paints
 * itself to match. State 0 is idle, 1 is pressed, 2 follows an up event inside the view, and 3
 * shows the success effect. onTouchEvent moves between these states and reports the transitions to
 * the KSongStatusListener, and reset returns to 0. startSuccessAnimation fills the particle list
 * and starts an endlessly reversing pulse animator whose listener is given this view; onDraw
 * paints those particles in state 3 and the mic circle otherwise. reset and onDetachedFromWindow
 * both clear the pulse animator and the sub-thread handler.
 */
package com.tencent.mobileqq.activity.qwallet.voice;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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

import unnamed.KSongParticle;
import unnamed.KSongPulseListener;
import unnamed.KSongStatusListener;
import unnamed.MicTouchHitTester;
import unnamed.ResourceStringUtil;

public class KSongMicView
  extends View
{
  private KSongStatusListener listener;
  private ValueAnimator animator;
  private Paint paint = new Paint(5);
  /**
   * Scratch rectangle reused for every oval, so onDraw allocates no rectangle per frame.
   */
  private RectF bounds = new RectF();
  private Rect rect = new Rect();
  private int state = 0;
  public boolean autoRestart = true;
  private List<KSongParticle> particles = new ArrayList();
  float touchStartY = 0.0F;
  /**
   * Bound to the shared sub-thread looper rather than the main one; reset and onDetachedFromWindow
   * drop every callback and message queued on it.
   */
  private Handler handler = new Handler(ThreadManager.getSubThreadLooper());
  private float strokeWidth = DisplayUtil.dip2px(getContext(), 2.0F);
  private int micHeight = DisplayUtil.dip2px(getContext(), 90.0F);
  /**
   * Equal to micHeight, so the mic background is a circle 90dp across.
   */
  private int micWidth = this.micHeight;
  /**
   * Icon width; iconSize is the icon height, so the icon is 28dp wide by 36.5dp tall rather than
   * square.
   */
  private int mainSize = DisplayUtil.dip2px(getContext(), 28.0F);
  private int iconSize = DisplayUtil.dip2px(getContext(), 36.5F);
  private int iconPadding = DisplayUtil.dip2px(getContext(), 12.0F);
  private int slideThreshold = DisplayUtil.dip2px(getContext(), 100.0F);
  
  /**
   * Returns the live particle list itself, not a copy, so changes made through it appear on the
   * next onDraw in state 3.
   */
  public static List getParticles(KSongMicView paramKSongMicView)
  {
    return paramKSongMicView.particles;
  }
  
  public KSongMicView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility services expose this custom view with
    // the description set below.
    setImportantForAccessibility(1);
    setContentDescription(ResourceStringUtil.getString(2131705092));
    setClickable(true);
  }
  
  public int getMicWidth()
  {
    return this.micWidth;
  }
  
  public int getMicHeight()
  {
    return this.micHeight;
  }
  
  public void draw(Canvas paramCanvas)
  {
    super.draw(paramCanvas);
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // In state 3 only the particle rings are drawn; the mic circle and icon are not painted while
    // the success effect runs.
    if (this.state == 3)
    {
      this.strokeWidth = DisplayUtil.dip2px(getContext(), 1.0F);
      Iterator localIterator = this.particles.iterator();
      while (localIterator.hasNext())
      {
        KSongParticle localKSongParticle = (KSongParticle)localIterator.next();
        paramCanvas.save();
        float f1 = localKSongParticle.width;
        float f2 = localKSongParticle.height;
        // Insets that centre a particle's width-by-height box in the view; for example, a
        // 100px-wide view and an 80px-wide particle give a left inset of 10.
        f1 = (getWidth() - f1) / 2.0F;
        f2 = (getHeight() - f2) / 2.0F;
        int i = (int)(255.0F * localKSongParticle.alpha);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-3405);
        this.paint.setStrokeWidth(this.strokeWidth);
        // setColor replaces the whole ARGB value, so setAlpha must come after it to apply the
        // particle's fade; a particle alpha of 0.5 becomes 127.
        this.paint.setAlpha(i);
        // Half the stroke width is added on every side so the outline stays inside the particle
        // box instead of half of it being cut off.
        this.bounds.set(f1 + this.strokeWidth * 0.5F, f2 + this.strokeWidth * 0.5F, getWidth() - this.strokeWidth * 0.5F - f1, getHeight() - this.strokeWidth * 0.5F - f2);
        // Scale and rotation pivot on the view centre, and the save/restore around each particle
        // keeps one particle's transform from carrying into the next.
        paramCanvas.scale(localKSongParticle.scaleX, localKSongParticle.scaleY, getWidth() / 2, getHeight() / 2);
        paramCanvas.rotate(localKSongParticle.rotation, getWidth() / 2, getHeight() / 2);
        paramCanvas.drawOval(this.bounds, this.paint);
        paramCanvas.restore();
      }
    }
    else
    {
      this.strokeWidth = DisplayUtil.dip2px(getContext(), 1.0F);
      paramCanvas.save();
      // Centres the mic square in the view; all later coordinates are relative to its top-left
      // corner.
      paramCanvas.translate((getWidth() - getMicWidth()) / 2, (getHeight() - getMicHeight()) / 2);
      // States 0 and 2 draw at alpha 255 and scale 1; state 1, the only other state that reaches
      // this branch, dims to 127 and shrinks to 0.95 as pressed feedback.
      int j = 255;
      int i = j;
      if (this.state != 0)
      {
        i = j;
        if (this.state != 2) {
          i = 127;
        }
      }
      float f1 = 1.0F;
      float f2 = f1;
      if (this.state != 0)
      {
        f2 = f1;
        if (this.state != 2) {
          f2 = 0.95F;
        }
      }
      paramCanvas.scale(f2, f2, getWidth() / 2, getHeight() / 2);
      this.paint.setColor(16728412);
      this.bounds.set(0.0F, 0.0F, getMicWidth(), getMicHeight());
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(i);
      // The filled disc is drawn first and the ring second, with the same alpha, so the fill does
      // not cover the outline.
      paramCanvas.drawOval(this.bounds, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(-3405);
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setAlpha(i);
      this.bounds.set(this.strokeWidth * 0.5F, this.strokeWidth * 0.5F, getMicWidth() - this.strokeWidth * 0.5F, getMicHeight() - this.strokeWidth * 0.5F);
      paramCanvas.drawOval(this.bounds, this.paint);
      // The icon shows only while idle or pressed; after an up event inside the view (state 2)
      // only the circle remains.
      if ((this.state == 0) || (this.state == 1))
      {
        Drawable localDrawable = getResources().getDrawable(2130847222);
        // The same offset j serves as both left and top. At density 1, with micWidth 90 and
        // mainSize 28, j is 31, so the icon spans 31 to 59 across and 31 to about 67 down.
        j = (getMicWidth() - this.mainSize) / 2;
        localDrawable.setBounds(j, j, j + this.mainSize, j + this.iconSize);
        localDrawable.setAlpha(i);
        localDrawable.draw(paramCanvas);
      }
      paramCanvas.restore();
    }
  }
  
  public void startSuccessAnimation()
  {
    this.state = 3;
    // Clearing first keeps repeated calls from stacking more than four particles.
    this.particles.clear();
    addParticle(0.93F * getMicWidth(), getMicHeight(), 0.8F, 0.1F, 1.0F, 1.05F, 1.0F, 0.95F, 0, 30);
    addParticle(1.03F * getMicWidth(), 0.975F * getMicHeight(), 0.5F, 0.1F, 1.0F, 0.95F, 1.0F, 0.95F, 0, -30);
    addParticle(1.03F * getMicWidth(), 1.1F * getMicHeight(), 0.1F, 0.5F, 1.0F, 0.95F, 1.0F, 0.95F, 0, 30);
    addParticle(1.07F * getMicWidth(), 1.02F * getMicHeight(), 0.1F, 0.8F, 1.0F, 0.9F, 1.0F, 0.95F, 0, 30);
    startPulse();
    // Separately bounces the whole view through its scaleX and scaleY properties, from 1 to 1.1
    // and back over 200 ms at constant speed, independent of the pulse.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0F, 1.1F, 1.0F }), PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0F, 1.1F, 1.0F }) });
    localObjectAnimator.setDuration(200L);
    localObjectAnimator.setInterpolator(new LinearInterpolator());
    localObjectAnimator.start();
  }
  
  private void addParticle(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, float paramFloat6, float paramFloat7, float paramFloat8, int paramInt1, int paramInt2)
  {
    this.particles.add(new KSongParticle(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramFloat5, paramFloat6, paramFloat7, paramFloat8, paramInt1, paramInt2));
  }
  
  private void startPulse()
  {
    // Each pulse repeats forever, so the previous one is cancelled first to keep at most one
    // running.
    if (this.animator != null) {
      this.animator.cancel();
    }
    this.animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    // -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so the value sweeps from 0 to 1 and back
    // every 800 ms until reset or detach cancels it.
    this.animator.setRepeatCount(-1);
    this.animator.setRepeatMode(2);
    this.animator.setDuration(400L);
    this.animator.addUpdateListener(new KSongPulseListener(this));
    this.animator.start();
  }
  
  public void setStatusListener(KSongStatusListener paramKSongStatusListener)
  {
    this.listener = paramKSongStatusListener;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    switch (paramMotionEvent.getAction())
    {
    case 0:
      // Only a press from idle starts a gesture; presses in any other state are consumed with no
      // change.
      if ((this.state != 3) && (this.state == 0))
      {
        this.state = 1;
        invalidate();
        if (this.listener != null) {
          this.listener.onPressed();
        }
        this.touchStartY = paramMotionEvent.getRawY();
      }
      // Returning true for every down event keeps this view as the target for the matching up or
      // cancel, and the base handler never sees the down.
      return bool;
    case 1:
    case 3:
      if (this.state == 1)
      {
        float f = this.touchStartY - paramMotionEvent.getRawY();
        // bool ends false only for an up event inside the view's bounds; a cancel or a release
        // outside the view leaves it true.
        if ((MicTouchHitTester.isPointInView(this, paramMotionEvent.getRawX(), paramMotionEvent.getRawY())) && (paramMotionEvent.getAction() != 3)) {
          bool = false;
        }
        // A release outside the view or a cancel reports onReleased and returns to idle.
        if (bool)
        {
          if (this.listener != null) {
            this.listener.onReleased();
          }
          reset();
          break;
        }
        // An up event inside the view clears queued handler work, enters state 2 (full-alpha
        // circle without the icon), then reports onSlideBack.
        this.handler.removeCallbacksAndMessages(null);
        this.state = 2;
        invalidate();
        if (this.listener != null) {
          this.listener.onSlideBack();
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
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Detaching drops queued handler work and stops the endless pulse so it no longer updates this
    // view.
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
    }
    if (this.animator != null) {
      this.animator.cancel();
    }
  }
  
  public void reset()
  {
    // Particles stay in the list, but onDraw ignores them outside state 3, and the next
    // startSuccessAnimation clears them.
    this.handler.removeCallbacksAndMessages(null);
    this.state = 0;
    if (this.animator != null) {
      this.animator.cancel();
    }
    invalidate();
  }
}
