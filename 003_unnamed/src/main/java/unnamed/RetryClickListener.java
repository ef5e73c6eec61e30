/*
 * Routes a tap on the retry control to the activity's handleBackPressed, so retry behaves the same
 * as pressing back; only a trace call runs before it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RetryClickListener
  implements View.OnClickListener
{
  final QlinkRecvDefaultActivity activity;

  public RetryClickListener(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity)
  {
    activity = paramQlinkRecvDefaultActivity;
  }
  
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMKrUM9b7PoXIn2G/uUoqIGcm49NcUcYQbhfrD7bSeUUvqIDFyiOK3RQCpEjnHhQ6Bp4rwPz+MVS9");
    activity.handleBackPressed();
  }
}
