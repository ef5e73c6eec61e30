package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/** Two fingers whose distance changes by more than 30 px from where the second finger went down. */
public class PinchBehavior extends TouchBehavior
{
  private static final float PINCH_DISTANCE = 30.0F;
  private float startSpan = -1.0F;

  public PinchBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer);
    this.type = TouchAnalizer.BehaviorType.PINCH;
  }

  private static float span(MotionEvent paramMotionEvent)
  {
    return (float) Math.sqrt(distanceSquare(paramMotionEvent.getX(0), paramMotionEvent.getY(0), paramMotionEvent.getX(1), paramMotionEvent.getY(1)));
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.startSpan = -1.0F;
      return 0;
    case MotionEvent.ACTION_POINTER_DOWN:
      if (paramMotionEvent.getPointerCount() == 2)
        this.startSpan = span(paramMotionEvent);
      return 0;
    case MotionEvent.ACTION_MOVE:
      if (this.startSpan < 0.0F || paramMotionEvent.getPointerCount() < 2)
        return 0;
      return Math.abs(span(paramMotionEvent) - this.startSpan) > PINCH_DISTANCE ? 2 : 0;
    case MotionEvent.ACTION_POINTER_UP:
      this.startSpan = -1.0F;
      return 1;
    default:
      this.startSpan = -1.0F;
      return 1;
    }
  }
}
