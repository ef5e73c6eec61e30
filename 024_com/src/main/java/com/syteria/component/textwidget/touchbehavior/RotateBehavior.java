package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

/** Two fingers whose connecting line turns by more than 15 degrees from where the second went down. */
public class RotateBehavior extends TouchBehavior
{
  private static final double ROTATE_DEGREES = 15.0D;
  private double startAngle = Double.NaN;

  public RotateBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer);
    this.type = TouchAnalizer.BehaviorType.ROTATE;
  }

  private static double angle(MotionEvent paramMotionEvent)
  {
    return Math.toDegrees(Math.atan2(paramMotionEvent.getY(1) - paramMotionEvent.getY(0), paramMotionEvent.getX(1) - paramMotionEvent.getX(0)));
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.startAngle = Double.NaN;
      return 0;
    case MotionEvent.ACTION_POINTER_DOWN:
      if (paramMotionEvent.getPointerCount() == 2)
        this.startAngle = angle(paramMotionEvent);
      return 0;
    case MotionEvent.ACTION_MOVE:
      if (Double.isNaN(this.startAngle) || paramMotionEvent.getPointerCount() < 2)
        return 0;
      double turned = Math.abs(angle(paramMotionEvent) - this.startAngle) % 360.0D;
      return Math.min(turned, 360.0D - turned) > ROTATE_DEGREES ? 2 : 0;
    case MotionEvent.ACTION_POINTER_UP:
      this.startAngle = Double.NaN;
      return 1;
    default:
      this.startAngle = Double.NaN;
      return 1;
    }
  }
}
