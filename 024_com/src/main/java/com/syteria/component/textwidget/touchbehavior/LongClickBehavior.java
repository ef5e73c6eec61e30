package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/** A press held 600 ms within CLICK_AREA of its down point; reported on the first event after that. */
public class LongClickBehavior extends TouchBehavior
{
  private static final long LONG_CLICK_TIME = 600L;
  private float downX;
  private float downY;
  private long downTime = -1L;

  public LongClickBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer);
    this.type = TouchAnalizer.BehaviorType.LONG_CLICK;
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      this.downTime = paramMotionEvent.getEventTime();
      return 0;
    case MotionEvent.ACTION_MOVE:
    case MotionEvent.ACTION_UP:
      if (this.downTime == -1L)
        return 1;
      if (distanceSquare(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY()) > TouchAnalizer.CLICK_AREA)
      {
        this.downTime = -1L;
        return 1;
      }
      if (paramMotionEvent.getEventTime() - this.downTime >= LONG_CLICK_TIME)
      {
        this.downTime = -1L;
        return 2;
      }
      return paramMotionEvent.getActionMasked() == MotionEvent.ACTION_UP ? 1 : 0;
    default:
      this.downTime = -1L;
      return 1;
    }
  }
}
