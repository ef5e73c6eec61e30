/*
 * Runnable that marks the game for a package as installed, with state 6, the installed flag set
 * and progress 100, then refreshes the list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class MarkPackageInstalledTask implements Runnable {
    final RecentGameListActivity activity;
    final String packageName;

    public MarkPackageInstalledTask(RecentGameListActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The lookup is by package name through getGameInfo. With no match nothing changes and no
        // refresh happens.
        RecentGameInfo gameInfo = RecentGameListActivity._access$000(activity).getGameInfo(packageName);
        if (gameInfo != null) {
            gameInfo.setState(6);
            gameInfo.setInstalled(true);
            gameInfo.setProgress(100.0d);
            RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
        }
    }
}
