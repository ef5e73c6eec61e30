/*
 * Runnable posted by FunCallMediaListener once fun-call media is prepared. It turns the activity's
 * video layer off and, for a DoubleVideoCtrlUI, hides the placeholder and shows remote video, but
 * only while an outgoing session is still live.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

class DelayedUiRestoreTask
  implements Runnable
{
  final FunCallMediaListener listener;
  
  DelayedUiRestoreTask(FunCallMediaListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHFE5wBQsg/9vQXPBUyLFoiRTvg7qGzkbsJL/DCtg+vVs1RUgw+ohE+GoaUEpiYUmtT8Jih/BYrXQ==");
    // The task exits when the controller is gone, the chat state is 4, the session type is not 1,
    // this side is the receiver, or the business type is 2; FunCallPlayTask checks the same
    // conditions.
    if ((this.listener.activity.videoController == null) || (this.listener.activity.videoController.getSessionInfo().chatState == 4) || (this.listener.activity.sessionType != 1) || (this.listener.activity.isReceiver) || (this.listener.activity.businessType == 2)) {
      return;
    }
    this.listener.activity.setVideoLayerActive(false);
    this.listener.activity.setVideoLayerEnabled(false);
    if ((this.listener.activity.videoControlUi != null) && ((this.listener.activity.videoControlUi instanceof DoubleVideoCtrlUI)))
    {
      ((DoubleVideoCtrlUI)this.listener.activity.videoControlUi).hideVideoPlaceholder();
      ((DoubleVideoCtrlUI)this.listener.activity.videoControlUi).setRemoteVideo(true);
    }
  }
}
