/*
 * Background thread that only asks the activity to download one game's icon, keeping that work off
 * the thread that starts it.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class RecentGameStartThread extends Thread {
  final RecentGameListActivity activity;
  final RecentGameInfo gameInfo;
  
  public RecentGameStartThread(RecentGameListActivity activity, RecentGameInfo gameInfo) {
    this.activity = activity;
    this.gameInfo = gameInfo;
  }
  
  @Override
  public void run() {
    activity.downloadGameIcon(gameInfo);
  }
}
