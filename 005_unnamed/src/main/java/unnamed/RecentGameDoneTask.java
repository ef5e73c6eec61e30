/*
 * Runnable that takes the game findGameInfo returns for a package name, sets its state to 6, marks
 * it installed and sets its progress to 100.0, then refreshes the list adapter. When no game
 * matches, nothing changes and the adapter is not refreshed.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;

public class RecentGameDoneTask implements Runnable {
	final RecentGameListActivity activity;
	final String packageName;

	public RecentGameDoneTask(RecentGameListActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}
	
	@Override
	public void run() {
        RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(packageName);
        if (gameInfo != null) {
            gameInfo.setState(6);
            gameInfo.setInstalled(true);
            gameInfo.setProgress(100.0);
            RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
        }
	}

}
