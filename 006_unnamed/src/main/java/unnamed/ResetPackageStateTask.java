/*
 * Runnable that resets a game found by a stored package name, rather than a downloader, to state
 * 1, not installed and progress 0, then refreshes the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class ResetPackageStateTask implements Runnable {
    final RecentGameListActivity activity;
    final String packageName;

    public ResetPackageStateTask(RecentGameListActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The lookup uses getInstalledGameInfo instead of getGameInfo. A null result skips both
        // the reset and the refresh.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getInstalledGameInfo(packageName);
        if (gameInfo != null) {
            gameInfo.setState(1);
            gameInfo.setInstalled(false);
            gameInfo.setProgress(0.0d);
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
