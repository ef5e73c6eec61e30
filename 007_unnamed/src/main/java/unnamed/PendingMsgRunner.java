/*
 * Shows the next queued message: takes the oldest from pendingMsgs, handles it, and schedules the
 * hide in 3 s and the dismissal in 10 s. With an empty queue it only cancels the hide.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.service.RecvMsg;

public class PendingMsgRunner
implements Runnable
{
final VideoChatActivity activity;

public PendingMsgRunner(VideoChatActivity vca)
{
	this.activity = vca;
}

  public void run()
  {
    if (this.activity.pendingMsgs.size() > 0)
    {
      // Clears earlier timers so each runnable is queued once, timed from this message.
      this.activity.mainHandler.removeCallbacks(this.activity.hideMsgRunnable);
      this.activity.mainHandler.removeCallbacks(this.activity.msgDismissRunnable);
      RecvMsg recv = (RecvMsg)this.activity.pendingMsgs.remove(0);
      this.activity.handleMsg(recv);
      this.activity.mainHandler.postDelayed(this.activity.hideMsgRunnable, 3000L);

      this.activity.mainHandler.postDelayed(this.activity.msgDismissRunnable, 10000L);
    }
    else
    {
      this.activity.mainHandler.removeCallbacks(this.activity.hideMsgRunnable);
    }
  }
}
