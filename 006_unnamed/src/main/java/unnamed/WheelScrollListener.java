/*
 * Applies WheelScroller events to WheelView's scroll state through its accessors. Start sets the
 * scrolling flag and notifies listeners. Each scroll step passes the delta to _access$100, then
 * clamps the offset from _access$200 to plus or minus the view height. Justify scrolls back any
 * offset beyond 1, and finish sends the end notification and resets the offset.
 */
package unnamed;

import com.tencent.mobileqq.widget.wheel.WheelScroller;
import com.tencent.mobileqq.widget.wheel.WheelView;

public class WheelScrollListener
  implements WheelScroller.ScrollingListener
{
  final WheelView wheelView;
  
  public WheelScrollListener(WheelView paramWheelView)
  {
    wheelView = paramWheelView;
  }
  
  public void onFinished()
  {
    // The flag check sends the end notification only for a scroll that onStarted opened, and
    // clearing it prevents a second one.
    if (WheelView._access$000(wheelView))
    {
      wheelView.notifyScrollingListenersAboutEnd();
      WheelView._access$002(wheelView, false);
    }
    WheelView._access$202(wheelView, 0);
    wheelView.invalidate();
  }
  
  public void onJustify()
  {
    // Offsets of -1, 0 or 1 are left in place, with no corrective scroll.
    if (Math.abs(WheelView._access$200(wheelView)) > 1) {
      WheelView._access$300(wheelView).scroll(WheelView._access$200(wheelView), 0);
    }
  }
  
  @Override
  public void onScroll(int paramInt)
  {
    WheelView._access$100(wheelView, paramInt);
    int i = wheelView.getHeight();
    // Example: with a height of 300, an offset of 350 is cut to 300 and scrolling stops; -350
    // becomes -300 the same way.
    if (WheelView._access$200(wheelView) > i)
    {
      WheelView._access$202(wheelView, i);
      WheelView._access$300(wheelView).stopScrolling();
    }
    else if (WheelView._access$200(wheelView) < -i)
    {
      WheelView._access$202(wheelView, -i);
      WheelView._access$300(wheelView).stopScrolling();
    }
  }
  
  public void onStarted()
  {
    WheelView._access$002(wheelView, true);
    wheelView.notifyScrollingListenersAboutStart();
  }
}
