/*
 * Runnable that finds the recent-list game whose app id matches the download, sets download state
 * 20 on it, copies the download's progress and redraws the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class DownloadCompleteRunnable implements Runnable {
  final RecentGameListActivity activity;
  final DownloadInfo downloadInfo;
  
  public DownloadCompleteRunnable(RecentGameListActivity activity, DownloadInfo downloadInfo) {
    this.activity = activity;
    this.downloadInfo = downloadInfo;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
    // A download for an app that is not in the recent list changes nothing and leaves the adapter
    // alone.
    if (gameInfo != null) {
      gameInfo.setDownloadState(20);
      gameInfo.setProgress((double) downloadInfo.progress);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
