/*
 * Animator listener for the end of the connect animation. It logs the session id, attaches a
 * draw-finish listener to the close layout and starts its drawing, so the steps in
 * DrawFinishListener run only after that drawing completes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;

class ConnectAnimEndListener
  extends AnimatorListenerAdapter
{
  final VideoChatController controller;

  ConnectAnimEndListener(VideoChatController paramVideoChatController)
  {
    this.controller = paramVideoChatController;
  }
  
  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zYkp/7/cN3IRQfjLQhfv6KwOsTxRoQTYA4TPtWobqFmKNkdE2YATDnUFpN3prMXAwND2d5rxDVuCKjETcwON28WIqgj9Y9RfOpnivA/P4xVL0=");
    if (QLog.isColorLevel()) {
      QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 2, new StringBuilder().append("onConnected Animation End, mSessionId:").append(this.controller.activity.sessionId).toString());
    }
    // The listener is attached before startDraw, so it is in place even if drawing finishes at
    // once.
    this.controller.activity.closeLayout.setOnDrawFinishListener(new DrawFinishListener(this));
    this.controller.activity.closeLayout.startDraw();
  }
}
