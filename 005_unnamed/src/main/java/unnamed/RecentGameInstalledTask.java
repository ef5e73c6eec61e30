/*
 * Runnable that finds a game by the DownloadInfo's appId, sets state 4 and progress 100.0, and
 * refreshes the adapter. Unlike the state-6 tasks, it leaves the installed flag unchanged. An
 * unknown appId does nothing.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class RecentGameInstalledTask implements Runnable {
    final RecentGameListActivity activity;
    final DownloadInfo downloadInfo;

    public RecentGameInstalledTask(RecentGameListActivity activity, DownloadInfo downloadInfo) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(downloadInfo.appId);
        if (gameInfo != null) {
            gameInfo.setState(4);
            gameInfo.setProgress(100.0);
            RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
        }

    }
}
