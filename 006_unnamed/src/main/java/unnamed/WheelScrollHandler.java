/*
 * Advances a WheelScroller's fling or scroll by one frame for each message it receives. It reports
 * each change in position to the wheel's listener, and it posts the same what again until the
 * scroller finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.widget.wheel.WheelScroller;

public class WheelScrollHandler
  extends Handler
{
  final WheelScroller scroller;
  
  public WheelScrollHandler(WheelScroller paramWheelScroller)
  {
    this.scroller = paramWheelScroller;
  }
  
  public void handleMessage(Message paramMessage)
  {
    WheelScroller.getScroller(this.scroller).computeScrollOffset();
    int i = WheelScroller.getScroller(this.scroller).getCurrY();
    // The step is the previous offset minus the current Y. For example, offset 50 and Y 40 give a
    // step of 10.
    int j = WheelScroller.getOffset(this.scroller) - i;
    WheelScroller.setOffset(this.scroller, i);
    if (j != 0) {
      WheelScroller.getListener(this.scroller).onScroll(j);
    }
    // Forces the scroller to finish once it is within one pixel of its target, so a fling does not
    // crawl to the end.
    if (Math.abs(i - WheelScroller.getScroller(this.scroller).getFinalY()) < 1)
    {
      WheelScroller.getScroller(this.scroller).getFinalY();
      WheelScroller.getScroller(this.scroller).forceFinished(true);
    }
    if (WheelScroller.getScroller(this.scroller).isFinished())
    {
      // When finished, what 0 ends through onScrollFinished, and any other what calls stop.
      if (paramMessage.what == 0) {
        WheelScroller.onScrollFinished(this.scroller);
      } else {
        this.scroller.stop();
      }
    }
    else {
      WheelScroller.getHandler(this.scroller).sendEmptyMessage(paramMessage.what);
    }
  }
}
