/*
 * Timeout that abandons a pending session: it clears the controller's timeoutRunnable reference,
 * logs the old state, sets the current state to 0 and ends the session with code 16.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class ResetStateTimeoutRunnable
  implements Runnable
{
  final VideoController controller;
  final long sessionId;
  final int sessionType;
  
  /**
   * Arguments come as sessionType then sessionId; they are captured here, so endSession gets the
   * values given at scheduling, not the controller's values when it fires.
   */
  public ResetStateTimeoutRunnable(VideoController controller, int sessionType, long sessionId)
  {
    this.controller = controller;
    this.sessionType = sessionType;
    this.sessionId = sessionId;
  }
  
  @Override
  public void run()
  {
    this.controller.timeoutRunnable = null;
    QLog.d(VideoController.TAG, 1, "set state when mTimeOutRunnable, state[" + this.controller.sessionHolder.current().state);
    this.controller.sessionHolder.current().state = 0;
    this.controller.endSession(this.sessionType, this.sessionId, 16, 0);
  }
}
