/*
 * Recognises a single tap from raw touch events. A down records its position and passes the
 * handler's result through. An up inside the click radius yields 2. Leaving that radius, an up
 * outside it, or any other action yields 1, which also clears the recorded position.
 */
package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

public class SingleClickBehavior extends TouchBehavior
{
  private static final int CLICK_AREA = TouchAnalizer.CLICK_AREA;
  private float downX = -1.0F;
  private float downY = -1.0F;

  public SingleClickBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer);
    this.type = TouchAnalizer.BehaviorType.SINGLE_CLICK;
  }

  private boolean isOutsideClickArea(MotionEvent paramMotionEvent)
  {
    // The -1 sentinels mean no down is recorded, so an unmatched up or move counts as outside.
    if ((paramMotionEvent == null) || (this.downX == -1.0F) || (this.downY == -1.0F))
      return true;
    float f1 = this.downX - paramMotionEvent.getX();
    float f2 = this.downY - paramMotionEvent.getY();
    // Squared distance is compared without a square root: offsets 12 and 16 give 144 + 256 = 400,
    // which is not above 400, so the tap is still inside.
    return f1 * f1 + f2 * f2 > CLICK_AREA;
  }

  @Override
  public final int onTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = 0;
    // Action values 0, 1 and 2 are down, up and move; any other value, including pointer actions,
    // ends the gesture with 1.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      if (this.handler != null)
        i = this.handler.onTouchDown();
      break;
    case 1:
      if (isOutsideClickArea(paramMotionEvent))
        i = 1;
      else
        i = 2;
      break;
    case 2:
      if (isOutsideClickArea(paramMotionEvent))
        i = 1;
      break;
    default:
      i = 1;
      break;
    }
    // Forget the down position once the gesture has been decided
    if ((i == 1) || (i == 2))
    {
      this.downY = -1.0F;
      this.downX = -1.0F;
    }
    return i;
  }
}
