/*
 * Runnable that moves one game row to state 3, copies the downloader's current progress onto it
 * and refreshes the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.download.api.Downloader;

public class DownloadFinishedTask implements Runnable
{
    final RecentGameListActivity activity;
    final Downloader downloader;

    public DownloadFinishedTask(RecentGameListActivity activity, Downloader downloader)
    {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The row is found by the downloader's package name. If no game matches, nothing changes
        // and the list is not refreshed.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(downloader.packageName);
        if (gameInfo != null) {
            gameInfo.setState(3);
            gameInfo.setProgress(downloader.getProgress());
            // The adapter must be told of the change for the row to redraw.
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
