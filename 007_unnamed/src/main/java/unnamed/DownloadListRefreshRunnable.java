/*
 * Runnable that applies a batch of download records to the recent game list, giving each matching
 * game state 2 and the record's progress.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

import java.util.List;

public class DownloadListRefreshRunnable implements Runnable {
  final RecentGameListActivity activity;
  final List downloads;
  
  public DownloadListRefreshRunnable(RecentGameListActivity activity, List downloads) {
    this.activity = activity;
    this.downloads = downloads;
  }
  
  @Override
  public void run() {
    int len = downloads.size();
    
    for (int i = 0; i < len; ++i) {
      // Elements are cast to DownloadInfo, so the list must hold only that type.
      DownloadInfo downloadInfo = (DownloadInfo) downloads.get(i);
      RecentGameInfo gameInfo = activity.recentGameList.findGame(downloadInfo.appId);
      
      if (gameInfo != null) {
        gameInfo.setDownloadState(2);
        gameInfo.setProgress((double) downloadInfo.progress);
      }
    }
    
    // Runs once after the loop, even when nothing matched or the list was empty.
    activity.adapter.notifyDataSetChanged();
  }
}
