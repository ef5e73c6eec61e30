/*
 * Cycles through a WorkSpaceView's banner pages on a timer. Message 0 moves to the next page and
 * schedules itself again, and message 1 cancels the pending page change.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.struct.PushBanner;
import com.tencent.mobileqq.widget.WorkSpaceView;

public class WorkSpaceHandler
  extends Handler
{
  final WorkSpaceView view;
  
  public WorkSpaceHandler(WorkSpaceView paramWorkSpaceView)
  {
    this.view = paramWorkSpaceView;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      break;
    case 1: 
      WorkSpaceView.getHandler(this.view).removeMessages(0);
      break;
    case 0: 
      // The delay comes from the current page's PushBanner showTime in seconds. For example, 5
      // gives 5000 ms. Each child's tag must be a PushBanner.
      int i = ((PushBanner)this.view.getChildAt(this.view.currentPage).getTag()).showTime * 1000;
      // Pages turn only when there is more than one page and the view has been laid out, but the
      // timer is still rescheduled.
      if ((this.view.getChildCount() > 1) && (this.view.getWidth() > 0)) {
        this.view.setCurrentPage(this.view.getCurrentPage() + 1);
      }
      WorkSpaceView.getHandler(this.view).sendEmptyMessageDelayed(0, i);
    }
    super.handleMessage(paramMessage);
  }
}
