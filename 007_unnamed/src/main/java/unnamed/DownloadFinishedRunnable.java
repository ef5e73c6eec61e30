/*
 * Runnable that finds the recent-list game for the download's app id, sets download state 4 and
 * full progress on it, then redraws the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class DownloadFinishedRunnable implements Runnable {
  final RecentGameListActivity activity;
  final DownloadInfo downloadInfo;
  
  public DownloadFinishedRunnable(RecentGameListActivity activity, DownloadInfo downloadInfo) {
    this.activity = activity;
    this.downloadInfo = downloadInfo;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
    if (gameInfo != null) {
      gameInfo.setDownloadState(4);
      // Progress is forced to 100 here instead of being read from the download info.
      gameInfo.setProgress(100.0D);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
