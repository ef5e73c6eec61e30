/*
 * Refreshes the ongoing-call notification with the nick, mode and formatted chat duration, then
 * schedules itself again.
 */
package unnamed;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.QAVNotification;

public class NotificationTickRunnable
  implements Runnable
{
  final VideoController controller;
  
  public NotificationTickRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    // Checked on each tick, so setting isStopped lets an already-posted tick run once more and
    // then stop reposting.
    if (!this.controller.isStopped)
    {
      String timeText = UITools.formatTime(this.controller.getChatDuration());
      QAVNotification.getInstance(this.controller.appRuntime).update(this.controller.sessionHolder.current().nick, this.controller.sessionHolder.current().mode, timeText);
      // Reschedules itself every second until the controller is stopped
      this.controller.appRuntime.getHandler().postDelayed(this, 1000L);
    }
  }
}
