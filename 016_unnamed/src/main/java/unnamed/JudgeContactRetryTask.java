/*
 * Runnable run 1 s after a -3 result. If the device is still offline, it shows the link text.
 * Otherwise it asks the contact manager to judge targetUin again.
 */
package unnamed;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;

class JudgeContactRetryTask
  implements Runnable
{
  JudgeContactRetryTask(JudgeContactListener listener) { this.listener = listener; }
  
  final JudgeContactListener listener;
  
  public void run() {
    if (!NetworkUtil.isNetworkAvailable(this.listener.activity))
    {
      // Pending failure message 1 is removed so it cannot replace the link text shown next.
      this.listener.activity.handler.removeMessages(1);
      QlinkAdjudicationActivity.clearStatus(this.listener.activity);
      this.listener.activity.showLinkText(this.listener.activity.statusText);
    } else {
      QlinkAdjudicationActivity.getJudgeProxy(this.listener.activity).getContactManager().requestJudge(this.listener.activity.targetUin);
    }
  }
}
