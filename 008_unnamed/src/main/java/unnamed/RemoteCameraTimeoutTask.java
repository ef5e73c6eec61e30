/*
 * Timeout task for the two-person video UI that runs when the peer has not opened a camera in
 * time.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;
import com.tencent.qphone.base.util.QLog;

public class RemoteCameraTimeoutTask
  implements Runnable
{
  final DoubleVideoCtrlUI ui;

  public RemoteCameraTimeoutTask(DoubleVideoCtrlUI paramDoubleVideoCtrlUI)
  {
    this.ui = paramDoubleVideoCtrlUI;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 2, "5s has past, remote has not open camera!");
    }
    // Acts only if the remote camera is still closed and the video state is 2; it then shows tip
    // 14 and refreshes the layout.
    if ((!this.ui.remoteCameraOpened) && (this.ui.videoController.getSessionInfo().videoState == 2))
    {
      this.ui.tipsController.showTip(14, true);
      // When audio is forced or there is no local video, both the session and the UI drop to video
      // state 1.
      if ((this.ui.videoController.getSessionInfo().forceAudio) || (!this.ui.videoController.getSessionInfo().hasLocalVideo))
      {
        this.ui.videoController.getSessionInfo().videoState = 1;
        this.ui.updateVideoState(1);
      }
      this.ui.refreshLayout();
    }
  }
}
