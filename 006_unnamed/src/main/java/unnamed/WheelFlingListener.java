/*
 * Starts a WheelScroller's fling from a reset offset and consumes every scroll gesture, so that
 * only flings move the wheel.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.widget.wheel.WheelScroller;

public class WheelFlingListener
  extends GestureDetector.SimpleOnGestureListener
{
  final WheelScroller scroller;
  
  public WheelFlingListener(WheelScroller paramWheelScroller)
  {
    this.scroller = paramWheelScroller;
  }
  
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // The offset is reset to 0 because the fling starts at 0. WheelScrollHandler then measures
    // each step from this offset.
    WheelScroller.setOffset(this.scroller, 0);
    // Flings vertically with the Y velocity negated and almost the full int range as bounds, so
    // the wheel is not clamped.
    WheelScroller.getScroller(this.scroller).fling(0, WheelScroller.getOffset(this.scroller), 0, (int)-paramFloat2, 0, 0, -2147483647, 2147483647);
    WheelScroller.setState(this.scroller, 0);
    return true;
  }
  
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return true;
  }
}
