package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/**
 * A move that leaves CLICK_AREA of the down point; every later move of the drag is reported. With
 * singlePoint set, a second finger ends it.
 */
public class DragBehavior extends TouchBehavior
{
  private final boolean singlePoint;
  private float downX;
  private float downY;
  private boolean dragging;
  private boolean down;

  public DragBehavior(TouchAnalizer paramTouchAnalizer)
  {
    this(paramTouchAnalizer, false);
    this.type = TouchAnalizer.BehaviorType.DRAG;
  }

  protected DragBehavior(TouchAnalizer paramTouchAnalizer, boolean singlePoint)
  {
    super(paramTouchAnalizer);
    this.singlePoint = singlePoint;
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      this.dragging = false;
      this.down = true;
      return 0;
    case MotionEvent.ACTION_POINTER_DOWN:
      if (this.singlePoint)
      {
        this.down = false;
        return 1;
      }
      return 0;
    case MotionEvent.ACTION_MOVE:
      if (!this.down)
        return 1;
      if (!this.dragging && distanceSquare(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY()) > TouchAnalizer.CLICK_AREA)
        this.dragging = true;
      return this.dragging ? 2 : 0;
    default:
      this.down = false;
      this.dragging = false;
      return 1;
    }
  }
}
