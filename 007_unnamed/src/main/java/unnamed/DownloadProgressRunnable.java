/*
 * Runnable that copies a download's current progress onto its game in the recent list, sets state
 * 3 and redraws the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class DownloadProgressRunnable implements Runnable {
  final RecentGameListActivity activity;
  final DownloadInfo downloadInfo;
  
  public DownloadProgressRunnable(RecentGameListActivity activity, DownloadInfo downloadInfo) {
    this.activity = activity;
    this.downloadInfo = downloadInfo;
  }
  
  @Override
  public void run() {
    RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
    // An app id with no game in the list changes nothing and skips the redraw.
    if (gameInfo != null) {
      gameInfo.setDownloadState(3);
      gameInfo.setProgress((double) downloadInfo.progress);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
