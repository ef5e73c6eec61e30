/*
 * Runnable bound to an AVActivity; when run, it logs through PreciseLogCat and reads the video
 * controller's session info, taking no further action on the result.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

public class MatchStateCheckTask
  implements Runnable
{
  final AVActivity activity;
  
  public MatchStateCheckTask(AVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGnWPgNHQEwREYDxoZHYwRv7P797vTOmoEX7nH34I+QEMf/RE3t3PLo");
    if (this.activity.videoController == null || this.activity.videoController.getSessionInfo() != null) {
    }
  }
}
