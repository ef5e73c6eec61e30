/*
 * Runnable that looks up a game with findGameInfo using a package name. On a match it sets state
 * 6, the installed flag and progress 100.0, then refreshes the adapter. On no match it does
 * nothing.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;

public class RecentGameFinishTask implements Runnable {
	final RecentGameListActivity activity;
	final String packageName;

	public RecentGameFinishTask(RecentGameListActivity activity, String packageName) {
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
