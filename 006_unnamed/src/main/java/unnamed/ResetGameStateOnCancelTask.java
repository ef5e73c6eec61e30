/*
 * Runnable that puts the row for the downloader's package back to state 1, clears its installed
 * flag and sets progress 0, then refreshes the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.download.api.Downloader;

public class ResetGameStateOnCancelTask implements Runnable
{
    final RecentGameListActivity activity;
    final Downloader downloader;

    public ResetGameStateOnCancelTask(RecentGameListActivity activity, Downloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The row is found by the downloader's package name. No match means no change and no
        // refresh.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(downloader.packageName);
        if (gameInfo != null) {
            gameInfo.setState(1);
            gameInfo.setInstalled(false);
            gameInfo.setProgress(0.0d);
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
