/*
 * Posts event 33 through the app runtime with the room's peer id and false, both read when the
 * task runs.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

public class SendMeetingStateRunnable
  implements Runnable
{
  final VideoController controller;
  
  public SendMeetingStateRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    this.controller.appRuntime.notifyEvent(new Object[] { Integer.valueOf(33), this.controller.getRoomInfo().peerId, Boolean.valueOf(false) });
  }
}
