package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.widget.wheel.WheelScroller;

public class WheelFlingListener
  extends GestureDetector.SimpleOnGestureListener
{
  final WheelScroller scroller;
  
  public WheelFlingListener(WheelScroller wheelScroller)
  {
    this.scroller = wheelScroller;
  }
  
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    WheelScroller.setOffset(this.scroller, 0);
    // Starts at offset 0 with x fixed at 0, negates the vertical velocity, and sets y bounds that
    // span nearly the whole int range.
    WheelScroller.getScroller(this.scroller).fling(0, WheelScroller.getOffset(this.scroller), 0, (int)-velocityY, 0, 0, -2147483647, 2147483647);
    WheelScroller.setState(this.scroller, 0);
    return true;
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return true;
  }
}
