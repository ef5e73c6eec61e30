package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/**
 * A quick stroke: lifted within 300 ms of the down and more than CLICK_AREA_SEC away from it,
 * made with exactly pointers fingers (1 for a slash).
 */
public class SlashBehavior extends TouchBehavior
{
  private static final long SLASH_TIME = 300L;
  private final int pointers;
  private float downX;
  private float downY;
  private long downTime = -1L;
  private int maxPointers;

  public SlashBehavior(TouchAnalizer paramTouchAnalizer)
  {
    this(paramTouchAnalizer, 1);
    this.type = TouchAnalizer.BehaviorType.SLASH;
  }

  protected SlashBehavior(TouchAnalizer paramTouchAnalizer, int pointers)
  {
    super(paramTouchAnalizer);
    this.pointers = pointers;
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
      this.maxPointers = 1;
      return 0;
    case MotionEvent.ACTION_POINTER_DOWN:
    case MotionEvent.ACTION_MOVE:
      this.maxPointers = Math.max(this.maxPointers, paramMotionEvent.getPointerCount());
      return this.downTime == -1L ? 1 : 0;
    case MotionEvent.ACTION_POINTER_UP:
      return 0;
    case MotionEvent.ACTION_UP:
      if (this.downTime == -1L)
        return 1;
      boolean quick = paramMotionEvent.getEventTime() - this.downTime <= SLASH_TIME;
      boolean far = distanceSquare(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY()) > TouchAnalizer.CLICK_AREA_SEC;
      boolean fingers = this.pointers == 1 ? this.maxPointers == 1 : this.maxPointers >= this.pointers;
      this.downTime = -1L;
      return quick && far && fingers ? 2 : 1;
    default:
      this.downTime = -1L;
      return 1;
    }
  }
}
