/*
 * Drives banner auto-scrolling. Message 0 advances to the next screen and schedules the next
 * message 0 on the handler from WorkSpaceView._access$000. Message 1 removes pending 0 messages,
 * which stops the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.struct.PushBanner;
import com.tencent.mobileqq.widget.WorkSpaceView;

public class WorkspaceAutoScrollHandler extends Handler
{
  final WorkSpaceView view;

  public WorkspaceAutoScrollHandler(WorkSpaceView paramWorkSpaceView)
  {
    this.view = paramWorkSpaceView;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
    {
      // The interval comes from the PushBanner tag of the banner being left, read before snapping;
      // for example, 5 seconds gives 5000 ms. A child whose tag is not a PushBanner throws
      // ClassCastException.
      int i = 1000 * ((PushBanner)this.view.getChildAt(this.view.currentScreen).getTag()).intervalSeconds;
      // There is no snap with a single child or before layout (width 0), but the next message 0 is
      // still scheduled below, so the loop keeps polling.
      if ((this.view.getChildCount() > 1) && (this.view.getWidth() > 0))
        this.view.snapToScreen(1 + this.view.getCurrentScreen());
      WorkSpaceView._access$000(this.view).sendEmptyMessageDelayed(0, i);
      break;
    }
    case 1:
      WorkSpaceView._access$000(this.view).removeMessages(0);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
