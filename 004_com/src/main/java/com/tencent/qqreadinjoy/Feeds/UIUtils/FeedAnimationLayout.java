/*
 * Plays a one-shot fade-in or slide-up on the layout's first child by drawing a bitmap snapshot of
 * it while the child itself is hidden. startFade or startSlide records the mode and arms
 * startPending. The next onDraw takes the snapshot and runs a 1200 ms ValueAnimator from 1 to 100.
 * onAnimationStart hides the child and switches drawing to the snapshot, and each update moves the
 * snapshot through the shared matrix and sets the layout height. End or cancel calls resetState,
 * which restores the child, runs the slide's end action and drops the snapshot. Below API 11
 * nothing animates.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class FeedAnimationLayout extends FrameLayout
  implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
  /**
   * animState values are 1 idle, 2 fade and 3 slide; they select the branch taken in the animator
   * callbacks.
   */
  private static final int STATE_NORMAL = 1;
  private static final int STATE_FADE = 2;
  private static final int STATE_SLIDE = 3;
  private static final long ANIMATION_DURATION = 1200L;
  private static final long SLIDE_DURATION = 1200L;
  /**
   * Run when a slide ends, or right away when animation is unsupported; it is cleared after a
   * slide ends.
   */
  private Runnable endAction;
  private DecelerateInterpolator interpolator = new DecelerateInterpolator();
  private Camera camera;
  private Matrix matrix;
  private Paint paint;
  /**
   * Set by beginAnimation and consumed by the first following onDraw, so one request captures one
   * snapshot.
   */
  private AtomicBoolean startPending = new AtomicBoolean(false);
  /**
   * While this is true, onDraw paints the snapshot instead of the normal drawing.
   */
  private AtomicBoolean snapshotShown = new AtomicBoolean(false);
  private int animState = 1;
  private int layoutHeight;
  private int layoutWidth;
  private Bitmap snapshot;

  public FeedAnimationLayout(Context context)
  {
    super(context);
  }

  public FeedAnimationLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FeedAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  protected void onDraw(Canvas canvas) {
    // compareAndSet lets only one draw pass start the animator for each request.
    if (this.startPending.compareAndSet(true, false)) {
      if (!captureSnapshot()) {
        resetState();
      } else {
        if (this.animState == 2) {
          // A fade starts from zero height and grows with the animation.
          getLayoutParams().height = 0;
          requestLayout();
        }
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(1200L);
        animator.start();
      }
    }
    if (!this.snapshotShown.get()) {
      super.onDraw(canvas);
    }
    else if (this.snapshot != null)
      canvas.drawBitmap(this.snapshot, this.matrix, this.paint);
  }

  private void prepareSlide() {
    getChildAt(0).setVisibility(View.GONE);
    // Pins the height captured before the child is hidden, so that hiding it does not collapse the
    // layout before the slide shrinks it.
    getLayoutParams().height = this.layoutHeight;
    requestLayout();
    this.snapshotShown.set(true);
  }

  private void prepareFade() {
    getChildAt(0).setVisibility(View.GONE);
    this.snapshotShown.set(true);
  }

  private void updateSlide(ValueAnimator animation)
  {
    int value = ((Integer)animation.getAnimatedValue()).intValue();
    // The fraction runs from 0.01 to 1.00 as the animated value runs from 1 to 100.
    float fraction = value / 100.0F;
    float interpolated = this.interpolator.getInterpolation(fraction);
    if (this.matrix == null) {
      this.matrix = new Matrix();
    }
    this.matrix.reset();
    // The snapshot moves up linearly while the height follows the decelerating curve. At value 50
    // it is shifted by half the height, and the layout keeps 1 - 0.75 = 0.25 of the height.
    this.matrix.postTranslate(0.0F, -this.layoutHeight * fraction);
    getLayoutParams().height = (int)(this.layoutHeight * (1.0F - interpolated));
    requestLayout();
  }

  private void updateFade(ValueAnimator animation) {
    int value = ((Integer)animation.getAnimatedValue()).intValue();
    float f = this.interpolator.getInterpolation(value / 100.0F);
    if (this.matrix == null) {
      this.matrix = new Matrix();
    }
    this.matrix.reset();
    // Scales from 0.5 to 1 about the centre and shifts down by the remaining offset. At f = 0.5
    // the scale is 0.75, the offset is a quarter of the height, the paint alpha is 127 and the
    // layout is half as tall.
    this.matrix.postScale(f * 0.5F + 0.5F, f * 0.5F + 0.5F);
    this.matrix.preTranslate(-this.layoutWidth / 2, -this.layoutHeight / 2);
    this.matrix.postTranslate(this.layoutWidth / 2, this.layoutHeight / 2);
    this.matrix.postTranslate(0.0F, (1.0F - f) * 0.5F * this.layoutHeight);
    this.paint.setAlpha((int)(f * 255.0F));
    setAlpha(f);
    getLayoutParams().height = (int)(this.layoutHeight * f);
    requestLayout();
  }

  public void onAnimationUpdate(ValueAnimator animation) {
    if (this.animState == 2)
      updateFade(animation);
    else if (this.animState == 3)
      updateSlide(animation);
  }

  public void onAnimationStart(Animator animation)
  {
    if (this.animState == 2)
      prepareFade();
    else if (this.animState == 3)
      prepareSlide();
  }

  public void onAnimationEnd(Animator animation)
  {
    resetState();
  }

  public void onAnimationCancel(Animator animation)
  {
    resetState();
  }

  public void onAnimationRepeat(Animator animation)
  {
  }

  public void startFade() {
    beginAnimation(2);
  }

  public void startSlide(Runnable action)
  {
    this.endAction = action;
    beginAnimation(3);
  }

  private void beginAnimation(int state)
  {
    // Below API 11 there is no animator, but a slide still runs its end action right away.
    if (!supportsAnimation()) {
      if ((state == 3) && (this.endAction != null))
        this.endAction.run();
      return;
    }
    this.animState = state;
    // While a snapshot is already on screen, no new capture is armed. Only animState changes, so
    // the running animator switches to the new mode's update.
    if (!this.snapshotShown.get()) {
      this.startPending.set(true);
      // A FrameLayout skips onDraw by default; clearing this flag lets the next frame reach it.
      setWillNotDraw(false);
    }
  }

  private boolean captureSnapshot() {
    this.startPending.set(false);
    this.layoutWidth = getWidth();
    this.layoutHeight = getHeight();
    try {
      // createBitmap throws on a zero width or height or when memory runs out. Any failure returns
      // false, and onDraw then resets instead of animating.
      this.snapshot = Bitmap.createBitmap(this.layoutWidth, this.layoutHeight, Bitmap.Config.ARGB_8888);
    } catch (Throwable e) {
      return false;
    }
    Canvas canvas = new Canvas(this.snapshot);
    // A first child is required; its drawing becomes the snapshot.
    getChildAt(0).draw(canvas);
    this.camera = new Camera();
    this.matrix = new Matrix();
    this.paint = new Paint();

    return true;
  }

  private void resetState() {
    View child = getChildAt(0);
    if (child != null) {
      child.setVisibility(View.VISIBLE);
      // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, which undo the sizes the animation wrote.
      getLayoutParams().height = -2;
      getLayoutParams().width = -1;
    }
    // The end action runs only for a slide, and only once, since it is cleared afterwards.
    if ((this.animState == 3) && (this.endAction != null)) {
      this.endAction.run();
      this.endAction = null;
    }
    setAlpha(1.0F);
    // Turns onDraw back off until the next start.
    setWillNotDraw(true);
    this.snapshotShown.set(false);
    this.startPending.set(false);
    this.animState = 1;
    if (this.snapshot != null)
      this.snapshot = null;
    if (this.camera != null)
      this.camera = null;
    if (this.matrix != null)
      this.matrix = null;
    if (this.paint != null)
      this.paint = null;
  }

  public static boolean supportsAnimation()
  {
    return Build.VERSION.SDK_INT >= 11;
  }
}
