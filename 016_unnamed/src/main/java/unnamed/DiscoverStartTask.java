/*
 * Marks discovery and search timing as active, clears the current user's new flag and starts the
 * contact manager's search. It schedules the rescan dialog (message 7) for 10 minutes later, then
 * calls startSearch with discovering already true.
 */
package unnamed;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.util.QlinkUtil;

public class DiscoverStartTask
  implements Runnable
{
  final QlinkDiscoverActivity activity;
  
  public DiscoverStartTask(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.discovering = true;
    this.activity.trackSearchTime = true;
    QlinkUtil.setNewFlag(this.activity.currentUin, false);
    QlinkDiscoverActivity.getSearchRuntime(this.activity).getContactManager().startSearch();
    
    this.activity.handler.sendEmptyMessageDelayed(7, 600000L);
    this.activity.startSearch();
    // Without a network, it sets retryPending and sends 9 so DiscoverHandler can restart
    // discovery.
    if (!NetworkUtil.isNetworkAvailable(this.activity)) {
      this.activity.retryPending = true;
      this.activity.handler.sendEmptyMessage(9);
    }
  }
}
