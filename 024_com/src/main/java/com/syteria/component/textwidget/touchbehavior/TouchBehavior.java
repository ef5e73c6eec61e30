package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/**
 * One gesture recogniser of a TouchAnalizer. onTouchEvent answers each event with 0 (still
 * undecided), 1 (not this gesture, or it ended) or 2 (recognised); a recognised gesture is passed
 * to the analizer's listener for its type. A suppressed behavior sits out until the next down.
 */
public abstract class TouchBehavior
{
  protected final TouchAnalizer analizer;
  public TouchAnalizer.BehaviorType type;
  public TouchDownHandler handler;
  public boolean suppressed;

  public TouchBehavior(TouchAnalizer paramTouchAnalizer)
  {
    this.analizer = paramTouchAnalizer;
  }

  public abstract int onTouchEvent(MotionEvent paramMotionEvent);

  public final boolean processTouchEvent(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
      this.suppressed = false;
    if (this.suppressed)
      return false;
    if (onTouchEvent(paramMotionEvent) == 2)
      return this.analizer.dispatchToListener(this.type);
    return false;
  }

  static float distanceSquare(float x1, float y1, float x2, float y2)
  {
    return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
  }
}
