/*
 * Draws a timed star burst over a gesture layout's children, driven by a handler tick every 32 ms.
 * A start call records the start time, sets waiting and posts the first tick after the delay. Each
 * tick then advances the task's progress and redraws its bounds until the elapsed time passes the
 * task's duration. Each finished cycle decrements the repeat count and either schedules the next
 * cycle after repeatInterval or stops. stopAnimation clears all shared state and pending ticks,
 * and can recycle the cached star bitmap.
 */
package com.tencent.qqreadinjoy.detailspage.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatFragment;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.mobileqq.R;
import com.tencent.util.WeakReferenceHandler;

public class AnimationTopGestureLayout
  extends TopGestureLayout
  implements Handler.Callback
{
  public static final int FRAME_INTERVAL_MS = 32;
  public static final int MSG_UPDATE_FRAME = 1;
  public static final int STYLE_FIRST = 0;
  public static final int STYLE_SECOND = 1;
  BitmapAnimTask animTask;
  private int repeatInterval;
  /**
   * Cycles still to play: a count of 3 plays three cycles, while 0 or 1 plays one.
   */
  private volatile int remainingRepeats;
  private volatile boolean running = true;
  Bitmap starBitmap = null;
  private long startTime;
  WeakReferenceHandler weakReferenceHandler = new WeakReferenceHandler(this);
  /**
   * True from the scheduling of a cycle until its first tick; dispatchDraw skips drawing while it
   * is set.
   */
  private volatile boolean waiting;
  
  public AnimationTopGestureLayout(Context context)
  {
    super(context);
    init(context);
  }
  
  public AnimationTopGestureLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public AnimationTopGestureLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }
  
  public AnimationTopGestureLayout(Context context, ChatFragment.MyDispatchDrawListener listener)
  {
    super(context, listener, null);
    init(context);
  }
  
  /**
   * Adds six items for style 0 and five for style 1; any other style adds none.
   */
  private void applyStyle(BitmapAnimTask task, int style)
  {
    if (style == 0)
    {
      task.addItem(-40, 80, 750, 100, 400, 0.8F);
      task.addItem(-85, 95, 600, 0, 200, 0.9F);
      task.addItem(-125, 110, 750, 100, 450, 0.8F);
      task.addItem(-165, 125, 600, 40, 250, 1.0F);
      task.addItem(-210, 85, 800, 50, 450, 1.0F);
      task.addItem(-355, 55, 650, 0, 250, 0.8F);
      return;
    }
    if (style == 1)
    {
      task.addItem(-108, 115, 600, 110, 300, 0.75F);
      task.addItem(-130, 100, 730, 40, 350, 0.8F);
      task.addItem(-150, 120, 650, 0, 200, 1.0F);
      task.addItem(-175, 105, 800, 80, 450, 0.85F);
      task.addItem(-200, 120, 650, 20, 250, 0.7F);
    }
  }
  
  @Override
  protected void init(Context context)
  {
    super.init(context);
  }
  
  /**
   * Stars are drawn after the children so they sit on top, at the time elapsed since startTime.
   */
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    Log.d("test", "do dispatchDraw : ");
    super.dispatchDraw(canvas);
    if ((this.animTask != null) && (!this.waiting)) {
      this.animTask.drawFrame(canvas, SystemClock.uptimeMillis() - this.startTime);
    }
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      if (this.animTask != null)
      {
        // Elapsed time is measured from startTime, so a tick past the duration ends the cycle
        // instead of updating progress.
        int elapsed = (int)(SystemClock.uptimeMillis() - this.startTime);
        if (elapsed > this.animTask.duration)
        {
          onAnimationCycleEnd();
        }
        else
        {
          this.animTask.updateProgress(elapsed);
          this.waiting = false;
          if (this.running) {
            this.weakReferenceHandler.sendEmptyMessageDelayed(1, 32L);
          }
        }
        // onAnimationCycleEnd may have stopped and cleared animTask; in that case the whole view
        // is invalidated to erase the last frame.
        if (this.animTask != null)
        {
          invalidate(this.animTask.bounds);
          break;
        }
        invalidate();
      }
      break;
    default:
      break;
    }
    return false;
  }
  
  public void onAnimationCycleEnd()
  {
    if (this.running)
    {
      this.remainingRepeats -= 1;
      if (this.remainingRepeats > 0)
      {
        // As in playAnimation, startTime is set one millisecond before the delayed tick fires, so
        // the first elapsed value is about 1 and positive.
        this.startTime = (SystemClock.uptimeMillis() + this.repeatInterval - 1L);
        this.waiting = true;
        this.weakReferenceHandler.sendEmptyMessageDelayed(1, this.repeatInterval);
      }
      else
      {
        stopAnimation(false);
      }
    }
    else
    {
      stopAnimation(false);
    }
  }
  
  /**
   * Example: a delay of 300 at uptime 10000 gives startTime 10299, so the tick at about 10300 sees
   * elapsed near 1.
   */
  public void playAnimation(BitmapAnimTask task, int x, int y, int delay)
  {
    this.animTask = task;
    this.animTask.setCenter(x, y);
    this.startTime = (SystemClock.uptimeMillis() + delay - 1L);
    this.waiting = true;
    this.weakReferenceHandler.sendEmptyMessageDelayed(1, delay);
  }
  
  /**
   * Never consumes touch events itself.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return false;
  }
  
  public void startRepeatedAnimation(BitmapAnimTask task, int x, int y, int delay, int repeatCount, int repeatInterval)
  {
    this.running = true;
    this.remainingRepeats = repeatCount;
    this.repeatInterval = repeatInterval;
    playAnimation(task, x, y, delay);
  }
  
  /**
   * Decodes the star bitmap once and reuses it until it is recycled; if decoding fails, it logs
   * and plays nothing. The center is the middle of the anchor in this layout's coordinates.
   */
  public void startStyledAnimation(View anchorView, int style, int delay, int repeatCount, int repeatInterval)
  {
    if ((this.starBitmap == null) || (this.starBitmap.isRecycled())) {
      this.starBitmap = BitmapManager.decodeResource(getResources(), R.drawable.share_guide_star);
    }
    if (this.starBitmap == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d(AnimationTopGestureLayout.class.getSimpleName(), 2, "decode ptt guide pic failed");
      }
      return;
    }
    BitmapAnimTask task = new BitmapAnimTask(850, 200, this.starBitmap);
    applyStyle(task, style);
    Point position = ViewUtils.getRelativePosition(anchorView, this);
    int centerX = position.x + anchorView.getWidth() / 2;
    int top = position.y;
    startRepeatedAnimation(task, centerX, anchorView.getHeight() / 2 + top, delay, repeatCount, repeatInterval);
  }
  
  /**
   * Pending ticks are removed first, so no later tick acts on the cleared state. With
   * recycleBitmap, the cached bitmap is also dropped, so the next styled start decodes it again.
   */
  public void stopAnimation(boolean recycleBitmap)
  {
    this.weakReferenceHandler.removeMessages(1);
    this.animTask = null;
    this.startTime = 0L;
    this.remainingRepeats = 0;
    this.repeatInterval = 0;
    this.running = false;
    if (recycleBitmap)
    {
      if ((this.starBitmap != null) && (!this.starBitmap.isRecycled())) {
        this.starBitmap.recycle();
      }
      this.starBitmap = null;
    }
    invalidate();
  }
}
