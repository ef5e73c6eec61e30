/*
 * Same steps as ResetStateTimeoutRunnable: it clears timeoutRunnable, logs, and zeroes the current
 * state, but ends the captured session with code 17 instead of 16.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class StartGAudioChatRunnable
  implements Runnable
{
  final VideoController controller;
  final long sessionId;
  final int sessionType;
  
  /**
   * Values are captured at construction, so the session ended is the one given here, even if the
   * controller has moved on.
   */
  public StartGAudioChatRunnable(VideoController controller, int sessionType, long sessionId)
  {
    this.controller = controller;
    this.sessionType = sessionType;
    this.sessionId = sessionId;
  }
  
  @Override
  public void run()
  {
    this.controller.timeoutRunnable = null;
    QLog.d(VideoController.TAG, 1, "set state when startGAudioChat, state[" + this.controller.sessionHolder.current().state);
    this.controller.sessionHolder.current().state = 0;
    this.controller.endSession(this.sessionType, this.sessionId, 17, 0);
  }
}
