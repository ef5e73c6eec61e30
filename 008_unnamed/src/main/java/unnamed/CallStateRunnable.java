/*
 * Task that reports state code 12 to the controller for the peer id of the controller's current
 * session, read when the task runs rather than when it is created.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

public class CallStateRunnable
  implements Runnable
{
  final VideoController controller;
  
  public CallStateRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    VideoController videoController = this.controller;
    String peerId = this.controller.sessionHolder.current().peerId;
    videoController.notifyState(peerId, 12);
  }
}
