/*
 * Runs after the close layout finishes drawing, at the end of the connect sequence started by
 * ConnectAnimEndListener. It reaches the activity through that listener's controller and resets
 * the gift panel, then refills it from the current session. Finally it refreshes the views, moves
 * the activity to state 4 and clears its waiting flag.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.CenterCloseLayout$OnDrawFinishListener;
import com.tencent.qphone.base.util.QLog;

class DrawFinishListener
  implements CenterCloseLayout$OnDrawFinishListener
{
  final ConnectAnimEndListener animEndListener;

  DrawFinishListener(ConnectAnimEndListener paramConnectAnimEndListener)
  {
    this.animEndListener = paramConnectAnimEndListener;
  }
  
  @Override
  public void onDrawFinish()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zYkp/7/cN3IRQfjLQhfv6KwOsTxRoQTYA4TPtWobqFmKNkdE2YATDnUFpN3prMXAwND2d5rxDVuCKjETcwON28WIqgj9Y9RfOpEIeIAcbojCtHVo4EHwJiozoZfzSMCIUVvXuQyQ7/UIHFMIbmZRA3HcghXSTrt49Ynqez3Q5GcEI=");
    if (QLog.isColorLevel()) {
      QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 2, new StringBuilder().append("setOnDrawFinishListener onDrawFinish, mSessionId:").append(this.animEndListener.controller.activity.sessionId).toString());
    }
    // The panel is reset before the update, so the new text and flags apply to a cleared panel.
    if (this.animEndListener.controller.activity.giftPanel != null) {
      this.animEndListener.controller.activity.giftPanel.reset();
    }
    if (this.animEndListener.controller.activity.giftPanel != null)
    {
      String str = this.animEndListener.controller.activity.videoController.getSessionInfo().giftPanelText;
      boolean bool1 = this.animEndListener.controller.activity.videoController.getSessionInfo().forbidBean;
      // The last panel flag is true only when the peer's state is 5.
      boolean bool2 = this.animEndListener.controller.activity.videoController.getPeerState(this.animEndListener.controller.activity.peerUin) == 5;
      this.animEndListener.controller.activity.giftPanel.update(str, 1, bool1, true, bool2);
    }
    this.animEndListener.controller.activity.updateViews();
    this.animEndListener.controller.activity.setState(4);
    this.animEndListener.controller.activity.setWaiting(false);
  }
}
