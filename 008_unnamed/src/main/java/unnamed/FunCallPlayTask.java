/*
 * Runnable that starts playback of a named fun call in the activity's full-screen VIP view, using
 * the name, id and mode captured at construction. Playback events go to the activity's
 * funCallListener, and a failed start is only logged.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.vipav.VipFunCallManager;
import com.tencent.qphone.base.util.QLog;

public class FunCallPlayTask
  implements Runnable
{
  final AVActivity activity;
  
  final String funCallName;
  
  final int funCallId;
  
  final int funCallMode;
  
  public FunCallPlayTask(AVActivity activity, String funCallName, int funCallId, int funCallMode)
  {
    this.activity = activity;
    this.funCallName = funCallName;
    this.funCallId = funCallId;
    this.funCallMode = funCallMode;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHczmhv+6C7vJv2iSLB6kjDB74bWucLQTCMQiXJ2u/GadL0CmUzafTa");
    // Playback needs a live controller, a chat state other than 4, session type 1, the caller
    // side, a full-screen view already attached to a parent, and a business type other than 2;
    // otherwise the task does nothing.
    if ((this.activity.videoController == null) || (this.activity.videoController.getSessionInfo().chatState == 4) || (this.activity.sessionType != 1) || (this.activity.isReceiver) || (this.activity.vipFullScreenView == null) || (this.activity.vipFullScreenView.getParent() == null) || (this.activity.businessType == 2)) {
      return;
    }
    if (this.activity.videoLayerUi != null) {
      // Loading is shown before play is attempted and is not reverted here if play returns false.
      this.activity.videoLayerUi.showLoading();
    }
    if (!VipFunCallManager.play(this.activity, this.activity.vipFullScreenView, this.funCallName, this.funCallId, this.activity.funCallListener, this.funCallMode, false)) {
      QLog.e("AVActivityQ.nearby.video_chat", 1, "funcall --> play false :" + this.funCallName);
    }
  }
}
