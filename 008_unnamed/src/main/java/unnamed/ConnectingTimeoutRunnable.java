/*
 * Connection timeout: when it runs and the current session is still not connected, it sets that
 * peer's state to 0 and requests state 5; a connected session is left untouched.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class ConnectingTimeoutRunnable
  implements Runnable
{
  final VideoController controller;
  
  public ConnectingTimeoutRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d(VideoController.TAG, 2, "connectingRunnable");
    }
    if (!this.controller.sessionHolder.current().isConnected())
    {
      VideoController videoController = this.controller;
      String peerId = this.controller.sessionHolder.current().peerId;
      videoController.updateState(peerId, 0);
      // The peer id is fetched from current() again after updateState, not reused from the line
      // above.
      this.controller.requestState(this.controller.sessionHolder.current().peerId, 5);
    }
  }
}
