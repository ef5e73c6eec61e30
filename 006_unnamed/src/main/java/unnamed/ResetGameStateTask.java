/*
 * Runnable that returns the row for a downloader's package to state 1, marks it not installed and
 * sets progress 0 before refreshing. Its steps match ResetGameStateOnCancelTask.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.download.api.Downloader;

public class ResetGameStateTask implements Runnable
{
    final RecentGameListActivity activity;
    final Downloader downloader;

    public ResetGameStateTask(RecentGameListActivity activity, Downloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // getGameInfo looks the row up by package name. When it returns null, the task ends
        // without touching the adapter.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(downloader.packageName);
        if (gameInfo != null) {
            gameInfo.setState(1);
            gameInfo.setInstalled(false);
            gameInfo.setProgress(0.0d);
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }

}
