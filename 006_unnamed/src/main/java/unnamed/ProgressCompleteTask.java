/*
 * Runnable that sets the row for the downloader's package to state 4 with progress 100 and then
 * refreshes the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.open.download.api.Downloader;

/**
 * 下载进度完成任务
 */
public class ProgressCompleteTask implements Runnable
{
    final RecentGameListActivity activity;
    final Downloader downloader;

    public ProgressCompleteTask(RecentGameListActivity activity, Downloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The game is found by the downloader's package name. An unknown package leaves every row
        // as it was.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(downloader.packageName);
        if (gameInfo != null) {
            gameInfo.setState(4);
            // Progress is fixed at 100 here rather than read from the downloader.
            gameInfo.setProgress(100.0d);
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
