/*
 * Runnable that returns the matching recent-list game to download state 1 with zero progress and
 * redraws the list, ignoring the progress the download info carries.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class DownloadResetRunnable implements Runnable {
  final RecentGameListActivity activity;
  final DownloadInfo downloadInfo;
  
  public DownloadResetRunnable(RecentGameListActivity activity, DownloadInfo downloadInfo) {
    this.activity = activity;
    this.downloadInfo = downloadInfo;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
    // A missing game leaves the adapter untouched.
    if (gameInfo != null) {
      gameInfo.setDownloadState(1);
      gameInfo.setProgress(0.0D);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
