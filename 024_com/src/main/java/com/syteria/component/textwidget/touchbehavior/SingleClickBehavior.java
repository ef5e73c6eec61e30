/*
 * Tells a single click from other touches by remembering where the finger went down and testing
 * later moves and the release against a squared-distance limit; that down position is kept in the
 * fields between calls.
 */
package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

public class SingleClickBehavior extends TouchBehavior
{
  /**
   * Read when this class is initialised, so later changes to TouchAnalizer.CLICK_AREA do not reach
   * it.
   */
  private static final int CLICK_AREA = TouchAnalizer.CLICK_AREA;
  private float downX = -1.0F;
  private float downY = -1.0F;

  public SingleClickBehavior(TouchAnalizer analizer)
  {
    super(analizer);
    this.type = TouchAnalizer.BehaviorType.SINGLE_CLICK;
  }

  private boolean isOutsideClickArea(MotionEvent event)
  {
    if ((event == null) || (this.downX == -1.0F) || (this.downY == -1.0F))
      return true;
    float dx = this.downX - event.getX();
    float dy = this.downY - event.getY();
    // Squared distances avoid a square root: with down at (10,10) and up at (22,26), 144 + 256 =
    // 400 is not over the limit, so the release returns 2.
    return dx * dx + dy * dy > CLICK_AREA;
  }

  @Override
  public final int onTouchEvent(MotionEvent event)
  {
    int result = 0;
    switch (event.getAction())
    {
    case 0:
      this.downX = event.getX();
      this.downY = event.getY();
      if (this.handler != null)
        result = this.handler.onTouchDown();
      break;
    case 1:
      if (isOutsideClickArea(event))
        result = 1;
      else
        result = 2;
      break;
    // A move inside the area keeps result 0, so the down position survives for the coming release.
    case 2:
      if (isOutsideClickArea(event))
        result = 1;
      break;
    default:
      result = 1;
      break;
    }
    // Forget the down position once the gesture has been decided
    if ((result == 1) || (result == 2))
    {
      this.downY = -1.0F;
      this.downX = -1.0F;
    }
    return result;
  }
}
