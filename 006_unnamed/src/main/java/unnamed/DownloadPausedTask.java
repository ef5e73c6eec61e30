/*
 * Runnable that puts one game row into state 2 and stores the downloader's current progress before
 * redrawing the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.download.api.Downloader;

public class DownloadPausedTask implements Runnable
{
    final RecentGameListActivity activity;
    final Downloader downloader;

    public DownloadPausedTask(RecentGameListActivity activity, Downloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The lookup is by package name, and an unknown package leaves the list untouched.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(downloader.packageName);
        if (gameInfo != null) {
            gameInfo.setState(2);
            gameInfo.setProgress(downloader.getProgress());
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
