/*
 * Receives the download manager's query result and copies each download's status and progress onto
 * the matching recent games, then signals the activity with message 2200. Only the first
 * visibleCount games are updated. Games with no matching download are reset to state 1 and zero
 * progress. Errors that carry message text are forwarded as message 2211.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.open.downloadnew.DownloadQueryListener;

import java.util.List;

public class RecentGameQueryListener implements DownloadQueryListener {
  final RecentGameListActivity activity;
  final int visibleCount;
  
  public RecentGameQueryListener(RecentGameListActivity activity, int visibleCount) {
    this.activity = activity;
    this.visibleCount = visibleCount;
  }
  
  @Override
  public void onResult(List downloads) {
    int downloadCount = downloads.size();
    
    // visibleCount must not exceed the list size, or get throws.
    for (int i = 0; i < visibleCount; ++i) {
      RecentGameInfo gameInfo = (RecentGameInfo) activity.recentGameList.getGameList().get(i);
      boolean hasDownload = false;
      
      // The inner loop does not stop at a match, so with duplicate app ids the last matching
      // download wins.
      for (int j = 0; j < downloadCount; ++j) {
        DownloadInfo downloadInfo = (DownloadInfo) downloads.get(j);
        if (gameInfo.getAppId().equals(downloadInfo.appId)) {
          int status = downloadInfo.getStatus();
          double progress = downloadInfo.progress;
          gameInfo.setDownloadState(status);
          gameInfo.setProgress(progress);
          hasDownload = true;
        }
      }
      
      if (!hasDownload) {
        gameInfo.setProgress(0.0D);
        gameInfo.setDownloadState(1);
      }
    }
    
    activity.mHandler.sendEmptyMessage(2200);
  }
  
  @Override
  public void onException(int reason, String message) {
    // Failures with empty or null message text are not reported.
    if (!TextUtils.isEmpty(message)) {
      Message msg = Message.obtain();
      msg.obj = message;
      msg.what = 2211;
      activity.mHandler.sendMessage(msg);
    }
  }
}
