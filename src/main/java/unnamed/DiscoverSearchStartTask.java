package unnamed;

import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.util.QlinkUtil;

public class DiscoverSearchStartTask
  implements Runnable
{
  final QlinkDiscoverActivity activity;
  
  public DiscoverSearchStartTask(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Starts the engine's search for phones nearby (010's auto-discover) once the location checks
   * have passed, with the screen's search animation and its two timers.
   */
  public void run() {
    QlinkUtil.setNewFlag(this.activity.currentUin, false);
    this.activity.startSearch();
    this.activity.appInterface.getQlinkLogicEngine().startAutoDiscover();
    
    // Schedules the ten-minute automatic end; message 8 can push it back later.
    this.activity.handler.sendEmptyMessageDelayed(7, 600000L);
    // After ten seconds with no phone, message 9 tells so.
    this.activity.handler.sendEmptyMessageDelayed(9, 10000L);
  }
}
