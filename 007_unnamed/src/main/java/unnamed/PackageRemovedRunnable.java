/*
 * Runnable for a removed package: the game found by that package name goes back to uninstalled,
 * download state 1 and zero progress, and the list is redrawn.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class PackageRemovedRunnable implements Runnable {
  final RecentGameListActivity activity;
  final String packageName;
  
  public PackageRemovedRunnable(RecentGameListActivity activity, String packageName) {
    this.activity = activity;
    this.packageName = packageName;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGameByPackage(packageName);
    if (gameInfo != null) {
      gameInfo.setDownloadState(1);
      gameInfo.setInstalled(false);
      gameInfo.setProgress(0.0D);
      activity.adapter.notifyDataSetChanged();
    } else if (packageName.equals("com.tencent.android.qqdownloader")) {
      activity.queryDownloadStatus();
    }
  }
}
