/*
 * Runnable that, given a package name, marks the found game as installed with download state 6 and
 * full progress, then redraws the list; PackageCompletedRunnable makes identical updates.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class PackageInstalledRunnable implements Runnable {
  final RecentGameListActivity activity;
  final String packageName;
  
  public PackageInstalledRunnable(RecentGameListActivity activity, String packageName) {
    this.activity = activity;
    this.packageName = packageName;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(packageName);
    if (gameInfo != null) {
      gameInfo.setDownloadState(6);
      gameInfo.setInstalled(true);
      gameInfo.setProgress(100.0D);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
