/*
 * Sends one heartbeat through the controller and logs its heartBeatInterval. It does not repost
 * itself, so any repetition comes from whoever schedules it.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class HeartBeatRunnable
  implements Runnable
{
  final VideoController controller;
  
  public HeartBeatRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    this.controller.sendHeartBeat();
    if (QLog.isColorLevel())
    {
      QLog.d(VideoController.TAG + "Q.nearby.video_chat.heart_beat", 2, "heartBeat, Interval:" + this.controller.heartBeatInterval);
    }
  }
}
