/*
 * Runnable that ends the video session through the controller's exit. No null check is made, so
 * videoController must be set when it runs.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

public class SessionStopTask
  implements Runnable
{
  final AVActivity activity;
  
  public SessionStopTask(AVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGxpKFICbEZqPzb7KHcdpnYfvkskuoGpxcdl+wwQQztpJ4rwPz+MVS9");
    this.activity.videoController.exit();
  }
}
