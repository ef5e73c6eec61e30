package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/** Two taps within 300 ms whose downs lie within CLICK_AREA_SEC of each other. */
public class DoubleClickBehavior extends TouchBehavior
{
  private static final long DOUBLE_TAP_TIME = 300L;
  private float firstX;
  private float firstY;
  private long firstUpTime = -1L;

  public DoubleClickBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer);
    this.type = TouchAnalizer.BehaviorType.DOUBLE_CLICK;
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      if (this.firstUpTime != -1L && paramMotionEvent.getEventTime() - this.firstUpTime <= DOUBLE_TAP_TIME
          && distanceSquare(this.firstX, this.firstY, paramMotionEvent.getX(), paramMotionEvent.getY()) <= TouchAnalizer.CLICK_AREA_SEC)
        return 0;
      this.firstUpTime = -1L;
      this.firstX = paramMotionEvent.getX();
      this.firstY = paramMotionEvent.getY();
      return 0;
    case MotionEvent.ACTION_UP:
      if (distanceSquare(this.firstX, this.firstY, paramMotionEvent.getX(), paramMotionEvent.getY()) > TouchAnalizer.CLICK_AREA_SEC)
      {
        this.firstUpTime = -1L;
        return 1;
      }
      if (this.firstUpTime == -1L)
      {
        this.firstUpTime = paramMotionEvent.getEventTime();
        return 0;
      }
      this.firstUpTime = -1L;
      return 2;
    case MotionEvent.ACTION_MOVE:
      return 0;
    default:
      this.firstUpTime = -1L;
      return 1;
    }
  }
}
