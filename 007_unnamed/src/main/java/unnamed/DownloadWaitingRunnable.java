/*
 * Runnable that sets the matching game to download state 3 with the download's progress and
 * redraws the list, which is the same update DownloadProgressRunnable makes.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class DownloadWaitingRunnable implements Runnable {
  final RecentGameListActivity activity;
  final DownloadInfo downloadInfo;
  
  public DownloadWaitingRunnable(RecentGameListActivity activity, DownloadInfo downloadInfo) {
    this.activity = activity;
    this.downloadInfo = downloadInfo;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
    // Unmatched app ids are ignored.
    if (gameInfo != null) {
      gameInfo.setDownloadState(3);
      gameInfo.setProgress((double) downloadInfo.progress);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
