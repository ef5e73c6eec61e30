/*
 * Timeout for switching to a multi-party call: it logs at debug level and requests state 2 for the
 * room's peer id, read when the timeout fires.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class SwitchMultiTimeoutRunnable
  implements Runnable
{
  final VideoController controller;
  
  public SwitchMultiTimeoutRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d(VideoController.TAG, 2, "mSwitchToMultiRunnable timeOut ");
    }
    VideoController videoController = this.controller;
    String peerId = this.controller.getRoomInfo().peerId;
    videoController.requestState(peerId, 2);
  }
}
