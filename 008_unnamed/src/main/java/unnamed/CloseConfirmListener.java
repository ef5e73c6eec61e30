/*
 * Dialog click handler that, depending on two flags fixed at construction, may hang up the
 * controller's session and may release audio, then records a statistics report.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.statistics.ReportController;

public class CloseConfirmListener
  implements DialogInterface.OnClickListener
{
  final VideoController controller;
  final boolean notifyPeer;
  final boolean releaseAudio;
  
  public CloseConfirmListener(VideoController controller, boolean notifyPeer, boolean releaseAudio)
  {
    this.controller = controller;
    this.notifyPeer = notifyPeer;
    this.releaseAudio = releaseAudio;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The hang-up path runs only when notifyPeer is false: sendHangUp gets the controller's
    // session id at click time, then event 108 goes out only if an app runtime exists.
    if (!this.notifyPeer)
    {
      VideoController videoController = this.controller;
      long sessionId = this.controller.sessionId;
      videoController.sendHangUp(sessionId, true, false);
      if (this.controller.appRuntime != null)
      {
        this.controller.appRuntime.notifyEvent(new Object[] { Integer.valueOf(108) });
      }
    }
    if (this.releaseAudio) {
      this.controller.traeHelper.releaseAudio();
    }
    // Reported on every click, whichever branches ran before it.
    ReportController.report(null, "CliOper", "", "", "0x8006993", "0x8006993", 0, 0, "", "", "", "");
  }
}
