/*
 * Runnable that, when run, logs a fixed message through the PreciseLogCat_raven singleton and then
 * marks the given AVActivity's window as focused.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

public class ActivityFlagSetter
  implements Runnable
{
  final AVActivity activity;

  public ActivityFlagSetter(AVActivity paramAVActivity)
  {
    this.activity = paramAVActivity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHNAN2Y3FBTCZCeHL0mDu2F7kspI/FT0/vd1QOb877RF0SnIkjHRStfnivA/P4xVL0=");
    // Written after the log call, on whatever thread runs this task.
    this.activity.windowFocused = true;
  }
}
