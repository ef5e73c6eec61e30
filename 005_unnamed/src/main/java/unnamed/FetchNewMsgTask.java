/*
 * Runnable that asks the session activity's message manager to fetch new messages, after logging
 * the attempt at color level. It skips the fetch when the manager is null or no network is
 * available.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

public class FetchNewMsgTask
  implements Runnable
{
  final SecMsgSessionAIOActivity activity;

  public FetchNewMsgTask(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity)
  {
    this.activity = paramSecMsgSessionAIOActivity;
  }

  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("SecMsgSessionAIOActivity", 2, "try to fetch new msg");
    }
    if (this.activity.msgManager != null) {
      if (NetworkUtil.isNetworkAvailable(this.activity))
        this.activity.msgManager.fetchNewMsg();
    }
  }
}
