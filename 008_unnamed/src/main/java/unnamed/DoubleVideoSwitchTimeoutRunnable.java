/*
 * Timeout for switching a double video room: logs, announces event 28 for the room id with true,
 * then resets the controller.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class DoubleVideoSwitchTimeoutRunnable
  implements Runnable
{
  final VideoController controller;
  
  public DoubleVideoSwitchTimeoutRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d(VideoController.TAG, 2, "mDoubleVideoMeetingSwitchMulti timeOut ");
    }
    // The room id is read here, before reset() runs on the following line.
    this.controller.appRuntime.notifyEvent(new Object[] { Integer.valueOf(28), String.valueOf(this.controller.getRoomInfo().roomId), Boolean.valueOf(true) });
    this.controller.reset();
  }
}
