/*
 * Runnable that re-checks connectivity and exits the activity when NetworkUtil reports network
 * type 0; any other type leaves the session untouched.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

public class NetworkCheckTask
  implements Runnable
{
  final AVActivity activity;
  
  public NetworkCheckTask(AVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGRtf0PfzFOKOMXnD70GtyKBI3SlkicGgHH/0RN7dzy6A==");
    // The application is reached through appInterface, so appInterface must be non-null when this
    // runs.
    if (NetworkUtil.getNetworkType(this.activity.appInterface.getApplication()) == 0)
    {
      QLog.d("AVActivityQ.nearby.video_chatQ.nearby.video_chat", 1, "netNoneDoubleCheck, doExit");
      this.activity.doExit();
    }
  }
}
